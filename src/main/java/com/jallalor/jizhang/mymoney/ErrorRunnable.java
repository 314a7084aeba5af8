/*
 * Delivers a stored error code to a NativeAdLoader's listener when run, and swallows any throwable
 * the listener throws.
 */
package com.jallalor.jizhang.mymoney;

public final class ErrorRunnable implements Runnable {

    public final NativeAdLoader loader;
    public final int code;

    public ErrorRunnable(NativeAdLoader loader, int code) {
        this.loader = loader;
        this.code = code;
    }

    @Override
    public final void run() {
        try {
            loader.listener.onError(code);
        } catch (Throwable e) {
            //do nothing
        }
    }
}
