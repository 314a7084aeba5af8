/*
 * On any click, opens the fixed privacy URL through UiHelper.openWebs, passing the fragment's
 * activity and agreementText.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PrivacyClickListener2 implements View.OnClickListener {
    public final VerifyCodeFragment host;

    public PrivacyClickListener2(VerifyCodeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        VerifyCodeFragment host = this.host;
        String privacyUrl = "https://ledger.example/privacy";
        UiHelper.openWebs(host.activity, host.agreementText, privacyUrl);
    }

}
