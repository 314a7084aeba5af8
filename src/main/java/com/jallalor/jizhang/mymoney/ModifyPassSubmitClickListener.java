/*
 * Checks the password change form and, when it passes, sends the change through the account
 * repository. The checks run in a fixed order and stop at the first failure, each with its own
 * toast: old password empty, then invalid, new password empty, then invalid, then the confirmation
 * empty or unequal. On a pass the loading block shows, and the outcome goes to a
 * PasswordChangeCallback, which hides the block again.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class ModifyPassSubmitClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public ModifyPassSubmitClickListener(ModifyPassPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onClick(View view) {
        boolean valid;
        String oldPassword = AppUtils.trimmedText(this.owner.oldPassInput);
        String newPassword = AppUtils.trimmedText(this.owner.newPassInput);
        String confirmPassword = AppUtils.trimmedText(this.owner.confirmPassInput);
        if (TextUtils.isEmpty(oldPassword)) {
            CollectionUtil.showToast(this.owner.context, this.owner.emptyOldPasswordHint);
            valid = false;
        } else if (!ErrorHandler.isValidPassword(oldPassword)) {
            CollectionUtil.showToast(this.owner.context, this.owner.invalidPasswordHint);
            valid = false;
        } else if (TextUtils.isEmpty(newPassword)) {
            CollectionUtil.showToast(this.owner.context, this.owner.emptyNewPasswordHint);
            valid = false;
        } else if (!ErrorHandler.isValidPassword(newPassword)) {
            CollectionUtil.showToast(this.owner.context, this.owner.invalidPasswordHint);
            valid = false;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            CollectionUtil.showToast(this.owner.context, this.owner.emptyConfirmPasswordHint);
            valid = false;
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            CollectionUtil.showToast(this.owner.context, this.owner.mismatchHint);
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            // The loading block shows before the request goes out, and every outcome of the
            // callback hides it again.
            SystemUtils.makeVisible(this.owner.loadingLayout);
            MessageDataSource messageDataSource = this.owner.dataSource;
            PasswordChangeCallback callback = new PasswordChangeCallback(this.owner);
            // This cast requires the data source to be an AccountManager. Any other type throws
            // ClassCastException.
            AccountManager repository = (AccountManager) messageDataSource;
            // The change is sent only when the stored primary value has phone format and the
            // secondary value is not empty; otherwise the failure path reports titleText.
            if (StringUtils2.isPhoneFormat(repository.primaryValue) && !TextUtils.isEmpty(repository.secondaryValue)) {
                try {
                    repository.requestClient.changePassword(repository.primaryValue, repository.secondaryValue, oldPassword, newPassword,
                            new ResponseCallbackAdapter(repository, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown while sending goes to onError, so the loading block is
                    // still hidden and a toast appears.
                    callback.onError(e);
                }
            } else {
                callback.onFailure(new String[]{repository.titleText});
            }
        }
    }
}
