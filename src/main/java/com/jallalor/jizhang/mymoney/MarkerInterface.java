/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.jallalor.jizhang.mymoney;

public interface MarkerInterface {
}
