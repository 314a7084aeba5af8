package com.jallalor.jizhang.mymoney;

/**
 * Receives the code AdUtils2.reportErrorCode mapped an error message to.
 */
public interface ErrorCodeCallback {
    void onErrorCode(int code);
}
