/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.jallalor.jizhang.mymoney;

public interface Callback2 {
}
