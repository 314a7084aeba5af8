package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * When clicked, this sends the plus sign to the owning AmountInputPanel through its static
 * onKeyInput, like a typed key.
 */
public class SettingClickListener implements View.OnClickListener {
    public final AmountInputPanel owner;

    public SettingClickListener(AmountInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(this.owner, AmountInputPanel.PLUS_SIGN);
    }

}
