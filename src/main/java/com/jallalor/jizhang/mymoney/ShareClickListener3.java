package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ShareClickListener3 implements View.OnClickListener {
    public final PersonalInfoPresenter owner;
    public ShareClickListener3(PersonalInfoPresenter owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        // Only closes the share dialog; this click does no sharing itself.
        UiHelper.dismissDialog(owner.shareDialog);
    }
}
