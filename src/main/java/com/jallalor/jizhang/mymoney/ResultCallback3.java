/*
 * Callback contract with a completion signal and an error that carries a text description.
 */
package com.jallalor.jizhang.mymoney;

public interface ResultCallback3 {
    void onComplete();

    void onError(String errorInfo);
}
