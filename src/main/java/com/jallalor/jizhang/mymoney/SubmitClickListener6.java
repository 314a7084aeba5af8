package com.jallalor.jizhang.mymoney;

import android.view.View;

public class SubmitClickListener6 implements View.OnClickListener {
    public final VerifyCodeFragment page;

    public SubmitClickListener6(VerifyCodeFragment VerifyCodeFragment) {
        page = VerifyCodeFragment;
    }

    @Override
    public void onClick(View view) {
        if (BillTypeUtils.isNotEmpty(page.phone) && page.agreeRequired && !page.agreeCheckBox.isChecked()) {
            CollectionUtil.showToast(page.context, page.message);
            return;
        }
        VerifyCodeFragment verifyCodeFragment = page;
        verifyCodeFragment.phoneValue = AppUtils.trimmedText(verifyCodeFragment.phoneInput);
        VerifyCodeFragment verifyCodeFragment2 = page;
        if (verifyCodeFragment2.validator.validate(verifyCodeFragment2.phoneValue)) {
            VerifyCodeFragment verifyCodeFragment3 = page;
            verifyCodeFragment3.submitter.submit();
        }
    }
}
