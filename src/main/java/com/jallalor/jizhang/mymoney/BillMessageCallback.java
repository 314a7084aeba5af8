/*
 * Ends the loading state for both known messages before it reports success or cancellation; any
 * other what code is ignored.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * BillListPresenter's main-thread messages: 2 carries the month's bills for the callback, 5 says
 * a background load failed.
 */
public class BillMessageCallback implements Handler.Callback {
    public final BillListPresenter owner;

    public BillMessageCallback(BillListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2) {
            owner.hideLoading();
            if (owner.callback != null) {
                // obj is cast without a check, so a message 2 must carry a List.
                owner.callback.onSuccess((List) message.obj);
            }
        } else if (message.what == 5) {
            owner.hideLoading();
            JsonArrayUtil.cancelRequest(owner.callback);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
