/*
 * A tap on key 8 hands the text "8" to AmountInputPanel.onKeyInput, which handles it for the host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 8 of the amount keypad.
 */
public class Key8ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key8ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, "8");
    }
}
