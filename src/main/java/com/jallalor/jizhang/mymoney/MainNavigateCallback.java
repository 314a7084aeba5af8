/*
 * Handler callback that opens MainNewActivity from the host presenter's activity when a message
 * with what 0x01 arrives. It calls CollectionUtil.startActivityAndFinish with flag true; other
 * messages are ignored.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;

import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

public class MainNavigateCallback implements Handler.Callback {

    public final LaunchPresenter host;

    public MainNavigateCallback(LaunchPresenter host) {
        this.host = host;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0x01: {
                CollectionUtil.startActivityAndFinish(this.host.activity, MainNewActivity.class, true);
                break;
            }
        }
        // Returning false lets the Handler still pass every message, including 0x01, on to its own
        // handleMessage.
        return false;
    }
}
