package com.jallalor.jizhang.mymoney;

/**
 * Result of one request as a screen sees it: data on success, messages on failure, an exception,
 * and onComplete when the request ends without an answer (no network).
 */
public interface ResultCallback4<T> {
    void onSuccess(T data, Object... extras);

    void onFailure(String... messages);

    void onError(Exception e);

    default void onComplete() {
        CallbackHelper.onComplete(this);
    }
}
