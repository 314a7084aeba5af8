/*
 * A tap on key 5 hands the text "5" to AmountInputPanel.onKeyInput, which handles it for the host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 5 of the amount keypad.
 */
public class Key5ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key5ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, "5");
    }
}
