package com.jallalor.jizhang.mymoney;

import android.content.ClipData;
import android.view.View;

/** The invite share sheet's copy option: the invite code goes to the clipboard under its label. */
public class InviteCopyClickListener implements View.OnClickListener {
    public final ShareClipboardPresenter owner;

    public InviteCopyClickListener(ShareClipboardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clipboard.setPrimaryClip(ClipData.newPlainText(owner.label, owner.title));
        CollectionUtil.showToast(owner.context, owner.context.getString(R.string.settings_invite_copied));
        owner.dialog.dismiss();
    }
}
