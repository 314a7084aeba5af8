/*
 * Runnable that stores a result code, error, response and message array when built, and when run
 * passes all four unchanged to the ServerDataLoader's notifyResult.
 */
package com.jallalor.jizhang.mymoney;

public class ResultNotifier implements Runnable {
    public final int resultCode;
    public final Exception error;
    public final ResponseCallback5 response;
    public final String[] messages;
    public final ServerDataLoader listener;

    public ResultNotifier(ServerDataLoader listener, int resultCode, Exception error, ResponseCallback5 response, String[] messages) {
        this.listener = listener;
        this.resultCode = resultCode;
        this.error = error;
        this.response = response;
        this.messages = messages;
    }

    @Override
    public void run() {
        this.listener.notifyResult(this.resultCode, this.error, this.response, this.messages);
    }
}
