package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

/**
 * Confirm on the bind-invitation screen: an empty code shows the input hint; otherwise the code
 * goes back to the caller as a positive result and the screen closes. No bind request exists.
 */
public class InvitationConfirmClickListener implements View.OnClickListener {

    public final ReminderEditDialog owner;

    public InvitationConfirmClickListener(ReminderEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String code = AppUtils.trimmedText(owner.inputView);
        if (TextUtils.isEmpty(code)) {
            CollectionUtil.showToast(owner.appContext, owner.inputHint);
            return;
        }
        ReminderEditDialog.finishWithResult(owner, true, code);
        owner.debouncer.finishDelayed();
    }
}
