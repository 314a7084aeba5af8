package com.jallalor.jizhang.mymoney;

/**
 * Body of ResponseListener's default onError(Exception), which does nothing. Implementers that
 * keep the default call it here under several names; every name is the same call.
 */
public class ErrorHandler2 {

    public static void onError(ResponseListener listener, Exception e) {
    }

    public static void handle(ResponseListener listener, Exception e) {
        onError(listener, e);
    }

    public static void handleError(ResponseListener listener, Exception e) {
        onError(listener, e);
    }

    public static void handleException(ResponseListener listener, Exception e) {
        onError(listener, e);
    }

    public static void dispatchError(ResponseListener listener, Exception e) {
        onError(listener, e);
    }

    public static void onFailure(ResponseListener listener, Exception e) {
        onError(listener, e);
    }
}
