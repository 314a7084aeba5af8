/*
 * Handles the submit tap on VerifyCodeFragment. In mode one with isHonor set, an unchecked
 * agreement box shows emptyHintText and stops. Otherwise the trimmed phone input is stored on the
 * page, and the captcha dialog opens only when loginHelper.validatePassword accepts that value.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class SubmitClickListener6 implements View.OnClickListener {
    public final VerifyCodeFragment page;

    public SubmitClickListener6(VerifyCodeFragment VerifyCodeFragment) {
        page = VerifyCodeFragment;
    }

    @Override
    public void onClick(View view) {
        if (BillTypeUtils.isModeOne(page.mode) && page.isHonor && !page.agreeCheckBox.isChecked()) {
            CollectionUtil.showToast(page.appContext, page.emptyHintText);
            return;
        }
        VerifyCodeFragment verifyCodeFragment = page;
        verifyCodeFragment.phoneValue = AppUtils.trimmedText(verifyCodeFragment.phoneInput);
        VerifyCodeFragment verifyCodeFragment2 = page;
        if (verifyCodeFragment2.loginHelper.validatePassword(verifyCodeFragment2.phoneValue)) {
            VerifyCodeFragment verifyCodeFragment3 = page;
            verifyCodeFragment3.captchaDialog.show();
        }
    }
}
