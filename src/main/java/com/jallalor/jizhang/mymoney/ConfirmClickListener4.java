/*
 * Handles the confirm tap on a verification-code login screen. It checks the phone with the
 * fragment's loginHelper, requires that a code was requested first, validates the code against
 * CODE_PATTERN, and then logs in through the AccountManager's request client.
 */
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
        // Order: phone, code sent, code pattern, login. An invalid phone ends the click here with
        // no toast.
        VerifyCodeFragment fragment = owner;
        String phone = AppUtils.trimmedText(fragment.phoneInput);
        boolean valid = fragment.loginHelper.validatePassword(phone);
        if (valid) {
            // Without a code sent first, accountHintText is shown and the click stops here.
            if (!fragment.requestPending) {
                CollectionUtil.showToast(fragment.appContext, fragment.accountHintText);
                return;
            }
            String code = AppUtils.trimmedText(fragment.codeInput);
            if (fragment.loginHelper == null) {
                throw null;
            }
            // An empty code, or one that does not match StringUtils2.CODE_PATTERN, shows
            // invalidInputMessage and sends no request.
            boolean validCode = !TextUtils.isEmpty(code) && CollectionUtil.regexMatch(code, StringUtils2.CODE_PATTERN);
            if (!validCode) {
                CollectionUtil.showToast(fragment.appContext, fragment.invalidInputMessage);
            } else {
                MessageDataSource source = fragment.dataSource;
                // ActivityLauncher receives the login result through ResponseCallbackAdapter and
                // is given the phone and code.
                ActivityLauncher callback = new ActivityLauncher(fragment, phone, code);
                AccountManager manager = (AccountManager) source;
                if (manager == null) {
                    throw null;
                }
                try {
                    manager.requestClient.loginWithCode(phone, code
                            , new ResponseCallbackAdapter(manager, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        }

    }
}
