/*
 * Runnable that passes a stored string and callback to UiHelper.parseResponse when run. The
 * ServerDataLoader argument is not kept.
 */
package com.jallalor.jizhang.mymoney;

public class StringTaskRunnable implements Runnable {
    public final String key;
    public final ResponseCallback5 listener;

    public StringTaskRunnable(ServerDataLoader serverDataLoader, String str, ResponseCallback5 responseCallback) {
        this.key = str;
        this.listener = responseCallback;
    }

    @Override
    public void run() {
        UiHelper.parseResponse(this.key, this.listener);
    }
}
