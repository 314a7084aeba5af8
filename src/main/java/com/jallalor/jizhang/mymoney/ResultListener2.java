/*
 * Reports a request's outcome: the response text on success, or an int code and a message on
 * failure.
 */
package com.jallalor.jizhang.mymoney;

public interface ResultListener2 {
    void onSuccess(String response);

    void onFailed(int code, String msg);
}
