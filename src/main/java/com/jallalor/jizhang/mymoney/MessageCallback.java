/*
 * Routes handler messages: what 1 calls onUploadSuccess on the owner's listener if one is set, and
 * what 2 refreshes the owner; other codes are ignored.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;

public class MessageCallback implements Handler.Callback {
    public final MessageHandlerHost owner;

    public MessageCallback(MessageHandlerHost m) {
        owner = m;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            PageListener listener = owner.listener;
            if (listener != null) {
                listener.onUploadSuccess();
            }
        } else if (message.what == 2) {
            owner.refresh();
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

}
