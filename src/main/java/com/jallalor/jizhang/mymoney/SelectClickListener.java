package com.jallalor.jizhang.mymoney;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
    public final VerifyPhonePresenter owner;

    public SelectClickListener(VerifyPhonePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        VerifyPhonePresenter p = owner;
        // Returns false with the current phone, then closes the page.
        p.returnResult(false,p.phone);
        this.owner.loadingDialog.finishDelayed();
    }
}
