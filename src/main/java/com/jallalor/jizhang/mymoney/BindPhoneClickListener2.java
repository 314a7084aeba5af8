/*
 * Click handler that checks the phone number typed into the presenter's field. Each failed check
 * shows a toast. The screen opens only when the number matches the presenter's stored phone.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.BindPhoneActivity;

public class BindPhoneClickListener2 implements View.OnClickListener {
    public final VerifyPhonePresenter presenter;

    public BindPhoneClickListener2(VerifyPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        String phone = AppUtils.trimmedText(presenter.phoneInput);
        // Format is checked first, and a malformed number shows tipText.
        boolean validPhone = StringUtils2.isPhoneFormat(phone);
        if (!validPhone) {
            CollectionUtil.showToast(presenter.appContext, presenter.tipText);
        } else {
            // The context-aware check must return exactly 10, otherwise cancelText is shown.
            boolean checkResult = StringUtils2.validatePhoneWithContext(presenter.appContext, phone) == 10;
            if (!checkResult) {
                CollectionUtil.showToast(presenter.appContext, presenter.cancelText);
            } else {
                // The typed number must equal presenter.phone. Any difference shows confirmText
                // and nothing opens.
                boolean samePhone = TextUtils.equals(phone, presenter.phone);
                if (!samePhone) {
                    CollectionUtil.showToast(presenter.appContext, presenter.confirmText);
                } else {
                    CollectionUtil.showToast(presenter.appContext, presenter.errorText);
                    Intent intent = new Intent(presenter.activity, BindPhoneActivity.class);
                    // Opens BindPhoneActivity in bind mode 2 with the typed phone, using request
                    // code 100, so the result comes back to the presenter's activity.
                    intent.putExtra(Constants.EXTRA_BIND_MODE, 2);
                    intent.putExtra(Constants.PHONE_KEY, phone);
                    presenter.activity.startActivityForResult(intent, 100);
                }
            }
        }
    }
}
