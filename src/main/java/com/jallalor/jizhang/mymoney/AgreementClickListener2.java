package com.jallalor.jizhang.mymoney;

import android.view.View;

public class AgreementClickListener2 implements View.OnClickListener {

    public final VerifyCodeFragment fragment;

    public AgreementClickListener2(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the fixed agreement page in the host activity, titled with the fragment's
     * privacyText (the agreement's title, R.string.a1p).
     */
    @Override
    public void onClick(View v) {
        UiHelper.openWebs(fragment.activity, fragment.privacyText, "https://ledger.example/agreement");
    }
}
