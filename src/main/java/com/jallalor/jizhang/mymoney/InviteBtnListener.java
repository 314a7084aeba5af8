package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/** The invite button: shares the invite code and link through the system share chooser. */
public class InviteBtnListener implements View.OnClickListener {
    public final BannerPresenter owner;

    public InviteBtnListener(BannerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.inviteCode)) {
            CollectionUtil.showToast(owner.appContext, owner.hintText);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, owner.inviteCode + " " + (owner.shareLink == null ? "" : owner.shareLink));
        owner.activity.startActivity(Intent.createChooser(intent, null));
    }
}
