package com.jallalor.jizhang.mymoney;

/**
 * Failure slot of a server request: the response code, its message, and the exception if any.
 */
public interface BaseCallback {
    void onFailure(String code, String message, Exception e);
}
