/*
 * A tap on key 3 hands the text "3" to AmountInputPanel.onKeyInput, which handles it for the host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 3 of the amount keypad.
 */
public class Key3ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key3ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, "3");
    }
}
