package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

/** The QR invite screen's code: shares the invite page through the system share chooser. */
public class ShareClickListener2 implements View.OnClickListener {
    public final QRCodeInvitePresenter owner;

    public ShareClickListener2(QRCodeInvitePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url = UrlUtils.buildH5Url(owner.baseUrl, owner.inviteCode);
        owner.activity.startActivity(Intent.createChooser(InviteMoreClickListener.shareIntent(url), null));
    }
}
