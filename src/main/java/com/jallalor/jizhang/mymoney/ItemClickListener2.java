package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Forwards every click to the owning dialog's presenter through UiHelper.dismissDialog.
 */
public class ItemClickListener2 implements View.OnClickListener {
    public final ReminderEditDialog owner;

    public ItemClickListener2(ReminderEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        UiHelper.dismissDialog(this.owner.presenter);
    }
}
