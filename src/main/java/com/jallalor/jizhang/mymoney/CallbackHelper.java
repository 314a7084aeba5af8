package com.jallalor.jizhang.mymoney;

/**
 * ResultCallback4 under another name. Its static methods hold the body of ResultCallback4's
 * default onComplete(), which does nothing; implementers that keep the default call it here under
 * several names, and every name is the same call.
 */
public interface CallbackHelper<T> extends ResultCallback4<T> {

    static void onComplete(ResultCallback4 callback) {
    }

    static void complete(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void notifyComplete(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void onFinish(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void finish(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void handleDone(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void handleEmpty(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void notifyStart(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void onStart(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void onAuthFailed(ResultCallback4 callback) {
        onComplete(callback);
    }

    static void retry(ResultCallback4 callback) {
        onComplete(callback);
    }
}
