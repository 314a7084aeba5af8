package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Keeps the agreement box's state under AGREEMENT_CHECKED_KEY, where bindViews restores it from.
 */
public class CheckedClickListener implements View.OnClickListener {
    public final VerifyCodeFragment owner;

    public CheckedClickListener(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.preferenceStore.putBoolean2(Constants.AGREEMENT_CHECKED_KEY, owner.agreeCheckBox.isChecked());
    }
}
