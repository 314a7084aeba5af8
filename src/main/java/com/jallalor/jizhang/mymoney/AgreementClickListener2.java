package com.jallalor.jizhang.mymoney;

import android.view.View;

public class AgreementClickListener2 implements View.OnClickListener {

    public final VerifyCodeFragment fragment;

    public AgreementClickListener2(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the fixed agreement page in the host activity, titled with the fragment's
     * agreementTitle.
     */
    @Override
    public void onClick(View v) {
        UiHelper.openWebs(fragment.hostActivity, fragment.agreementTitle, "https://ledger.example/agreement");
    }
}
