package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Each click passes the agreement address and the presenter's loginTip to UiHelper.openWebs.
 */
public class AgreementClickListener implements View.OnClickListener {
    public final ActivityRef presenter;

    public AgreementClickListener(ActivityRef presenter) {
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        UiHelper.openWebs(this.presenter.activity, this.presenter.loginTip, "https://ledger.example/agreement");
    }
}
