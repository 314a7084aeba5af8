package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The equals key: works out a pending sum, and once the key shows the done label, saves the bill
 * and leaves the page.
 */
public class EqualsClickListener implements View.OnClickListener {
    public final AmountInputPanel host;

    public EqualsClickListener(AmountInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.submit(false);
    }
}
