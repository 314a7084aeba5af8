/*
 * Feeds the minus sign into the amount keypad through the static onKeyInput, with this panel as
 * host.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The minus key of the amount keypad.
 */
public class MinusClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public MinusClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(host, AmountInputPanel.MINUS_SIGN);
    }
}
