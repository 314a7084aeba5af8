/*
 * A tap on key 0 passes ErrorMessages.ZERO to AmountInputPanel.onKeyInput, which handles the input
 * for the host panel.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Key 0 of the amount keypad.
 */
public class Key0ClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public Key0ClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, ErrorMessages.ZERO);
    }
}
