package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The home list's main-thread messages: 1 carries an ACTION_BILL_CHANGED intent, handled like the
 * result of the bill keeping screen.
 */
public class HandlerCallback implements Handler.Callback {
    public final HomeBillController controller;

    public HandlerCallback(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1 && message.obj instanceof Intent) {
            controller.handleActivityResult((Intent) message.obj);
        }
        return false;
    }
}
