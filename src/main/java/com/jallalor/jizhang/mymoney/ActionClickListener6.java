/*
 * Forwards a click on its view to AmountInputPanel.onKeyInput for the panel it was built with,
 * passing ErrorMessages.A as the key.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener6 implements View.OnClickListener {
    private final AmountInputPanel host;

    public ActionClickListener6(AmountInputPanel amountInputPanel) {
        this.host = amountInputPanel;
    }

    @Override
    public void onClick(View view) {
        AmountInputPanel.onKeyInput(this.host, ErrorMessages.A);
    }
}
