/*
 * A tap on key 9 hands the text "9" to AmountInputPanel.onKeyInput, which handles it for the host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 9 of the amount keypad.
 */
public class Key9ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key9ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, "9");
    }
}
