/*
 * A tap on key 4 hands the text "4" to AmountInputPanel.onKeyInput, which handles it for the host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 4 of the amount keypad.
 */
public class Key4ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key4ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, "4");
    }
}
