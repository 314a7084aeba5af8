/*
 * Empty interface; it declares no methods or constants.
 */
package com.jallalor.jizhang.mymoney;

public interface Marker2 {
}
