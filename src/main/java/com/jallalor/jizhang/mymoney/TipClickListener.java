/*
 * On a tap, copies the trimmed service account text from the owner's view to the owner's clipboard
 * as plain text under copyLabel, then toasts copySuccessText; an empty account or a null clipboard
 * toasts copyFailText and copies nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ClipData;
import android.text.TextUtils;
import android.view.View;

/**
 * The service account text: copies it to the clipboard.
 */
public class TipClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public TipClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String account = AppUtils.trimmedText(owner.serviceAccountView);
        if (TextUtils.isEmpty(account) || owner.clipboard == null) {
            CollectionUtil.showToast(owner.context, owner.copyFailText);
            return;
        }
        owner.clipboard.setPrimaryClip(ClipData.newPlainText(owner.copyLabel, account));
        CollectionUtil.showToast(owner.context, owner.copySuccessText);
    }
}
