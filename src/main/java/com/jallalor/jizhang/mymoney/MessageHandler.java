package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler bound to the given Looper whose handleMessage does nothing, so sent messages are dropped
 * while posted Runnables still run.
 */
public class MessageHandler extends Handler {
    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
