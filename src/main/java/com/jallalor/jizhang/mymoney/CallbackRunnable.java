/*
 * Wraps a ProgressCallback so that its onComplete can be posted or run as a Runnable; the callback
 * must be non-null.
 */
package com.jallalor.jizhang.mymoney;

public final class CallbackRunnable implements Runnable {
    public final ProgressCallback callback;

    public CallbackRunnable(ProgressCallback progressCallback) {
        this.callback = progressCallback;
    }

    @Override
    public void run() {
        this.callback.onComplete();
    }
}
