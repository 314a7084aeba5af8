package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ShareClickListener3 implements View.OnClickListener {
    public final PersonalInfoPresenter owner;
    public ShareClickListener3(PersonalInfoPresenter owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        // Only closes the permission dialog; nothing is picked.
        UiHelper.dismissDialog(owner.permissionDialog);
    }
}
