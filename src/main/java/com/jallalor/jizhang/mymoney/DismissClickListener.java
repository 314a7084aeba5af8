package com.jallalor.jizhang.mymoney;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PhoneCodeVerifyPresenter owner;
    public DismissClickListener(PhoneCodeVerifyPresenter owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        // The result is reported as false before the screen closes.
        owner.finishWithResult(false);
        owner.activity.finish();
    }
}
