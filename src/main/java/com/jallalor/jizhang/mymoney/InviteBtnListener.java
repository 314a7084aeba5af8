package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.InviteBottomSheetFragment;

/** The invite button: opens the share sheet with the invite code and the invite text (code and link). */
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
        String text = owner.inviteCode + " " + (owner.shareLink == null ? "" : owner.shareLink);
        new InviteBottomSheetFragment(0, owner.inviteCode, text)
                .show(owner.activity.getSupportFragmentManager(), InviteBottomSheetFragment.class.getSimpleName());
    }
}
