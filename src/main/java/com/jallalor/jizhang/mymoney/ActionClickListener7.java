package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Forwards clicks to the keypad as key input.
 */
public class ActionClickListener7 implements View.OnClickListener {
    public final AmountInputPanel host;

    public ActionClickListener7(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Every click sends the same AppConstants.INPUT_KEY, whichever view was clicked.
        AmountInputPanel.onKeyInput(host, AppConstants.INPUT_KEY);
    }
}
