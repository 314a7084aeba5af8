package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class ConfirmClickListener4 implements View.OnClickListener {
    public final VerifyCodeFragment owner;

    public ConfirmClickListener4(VerifyCodeFragment vcf) {
        owner = vcf;
    }

    @Override
    public void onClick(View view) {
        // Order: phone, agreement, code pattern, login. An invalid phone ends the click here with
        // no toast.
        VerifyCodeFragment fragment = owner;
        String phone = InputTextUtil.getText(fragment.phoneInput);
        boolean valid = fragment.validator.validatePhone(phone);
        if (valid) {
            // An unchecked agreement shows emptyPhoneMessage and stops before the code is read.
            if (!fragment.agreementChecked) {
                CollectionUtil.showToast(fragment.context, fragment.emptyPhoneMessage);
                return;
            }
            String code = InputTextUtil.getText(fragment.codeInput);
            if (fragment.validator == null) {
                throw null;
            }
            // The code must be non-empty and match CODE_PATTERN.
            boolean validCode = !TextUtils.isEmpty(code) && CollectionUtil.regexMatch(code, ValidationRules.CODE_PATTERN);
            if (!validCode) {
                CollectionUtil.showToast(fragment.context, fragment.emptyCodeMessage);
            } else {
                MessageDataSource source = fragment.submitter;
                ActivityLauncher callback = new ActivityLauncher(fragment, phone, code);
                AccountRepository manager = (AccountRepository) source;
                if (manager == null) {
                    throw null;
                }
                try {
                    manager.requestClient.loginWithCode(phone, code
                            , new ResponseForwarder(manager, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        }

    }
}
