/*
 * Dismisses the owning BroadcastHelper's dialogHelper dialog through UiHelper when the bound view
 * is clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickListener implements View.OnClickListener {
    public final BroadcastHelper owner;

    public ClickListener(BroadcastHelper receiver) {
        this.owner = receiver;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(this.owner.dialogHelper);
    }
}
