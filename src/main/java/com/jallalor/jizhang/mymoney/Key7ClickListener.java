/*
 * A tap on key 7 hands the text "7" to AmountInputPanel.onKeyInput, which handles it for the host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 7 of the amount keypad.
 */
public class Key7ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key7ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, "7");
    }
}
