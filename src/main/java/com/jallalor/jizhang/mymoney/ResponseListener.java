package com.jallalor.jizhang.mymoney;

/**
 * ResponseCallback5 plus onComplete, which ServerDataLoader calls when a request ends without an
 * answer, and onError for an exception thrown while handling the response.
 */
public interface ResponseListener extends ResponseCallback5 {
    default void onComplete() {
    }

    default void onError(Exception e) {
        ErrorHandler2.onError(this, e);
    }
}
