/*
 * Handles submitting a phone number for binding: reads and validates it, rejects one equal to the
 * phoneArg passed in, and otherwise hides the keyboard for both inputs and opens bindPhoneDialog.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class PasswordSubmitListener implements View.OnClickListener {
    public final PhoneCodeVerifyPresenter owner;

    public PasswordSubmitListener(PhoneCodeVerifyPresenter phoneCodeVerifyPresenter) {
        this.owner = phoneCodeVerifyPresenter;
    }

    @Override
    public void onClick(View view) {
        // Stored on the owner even when validation then fails.
        this.owner.phone = AppUtils.trimmedText(this.owner.phoneInput);
        if (this.owner.isValidPhone(this.owner.phone)) {
            // An empty phoneArg never counts as a match, so any valid number goes on to the
            // dialog.
            boolean samePhone = !TextUtils.isEmpty(this.owner.phoneArg) && TextUtils.equals(this.owner.phone, this.owner.phoneArg);
            if (samePhone) {
                CollectionUtil.showToast(this.owner.context, this.owner.samePhoneHint);
            } else {
                CollectionUtil.hideKeyboardForAll(new EditText[]{this.owner.phoneInput, this.owner.codeInput});
                this.owner.bindPhoneDialog.show();
            }
        }
    }
}
