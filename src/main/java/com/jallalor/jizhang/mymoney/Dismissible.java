/*
 * Single-method contract for objects that can be told to dismiss themselves.
 */
package com.jallalor.jizhang.mymoney;

public interface Dismissible {
    void dismiss();
}
