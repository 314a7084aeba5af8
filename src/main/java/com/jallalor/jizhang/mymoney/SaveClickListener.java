package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Saves the bill and keeps the page open for the next one (BillQueryCallback clears the keypad).
 */
public class SaveClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public SaveClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.submit(true);
    }
}
