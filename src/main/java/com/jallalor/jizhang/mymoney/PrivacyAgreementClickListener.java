package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

/**
 * The login button: checks the account, then the password, each with its own toast, and logs in;
 * LoginResultHandler takes the answer.
 */
public class PrivacyAgreementClickListener implements View.OnClickListener {
    public final ActivityRef presenter;

    public PrivacyAgreementClickListener(ActivityRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ActivityRef page = presenter;
        CollectionUtil.hideKeyboardForAll(new EditText[]{page.nameInput, page.passwordInput});
        String account = AppUtils.trimmedText(page.nameInput);
        if (!page.adapter.validatePassword(account)) {
            return;
        }
        String password = AppUtils.trimmedText(page.passwordInput);
        if (!page.adapter.validateCode(password)) {
            return;
        }
        ((AccountManager) page.dataSource).login(account, password, new LoginResultHandler(page));
    }
}
