/*
 * On click, reports a false result with no data through ReminderEditDialog.finishWithResult, then
 * finishes the dialog's activity; the result is sent first.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ChangeListener implements View.OnClickListener {
    public final ReminderEditDialog owner;

    public ChangeListener(ReminderEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ReminderEditDialog.finishWithResult(owner, false, null);
        CollectionUtil.finishActivity(owner.activity);
    }
}
