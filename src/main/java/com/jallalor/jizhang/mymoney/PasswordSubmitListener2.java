/*
 * Handles the submit tap on the forgot-password screen. The trimmed input must pass an empty check
 * and a validity check, and each failure ends in a toast. A valid code hides the keyboard and is
 * sent to the server with the requester's two stored values. A PasswordSettingCallback receives
 * the outcome.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class PasswordSubmitListener2 implements View.OnClickListener {
    public final DataProtForgetPresenter owner;


    public PasswordSubmitListener2(DataProtForgetPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onClick(View view) {
        DataProtForgetPresenter mPresenter = this.owner;
        final String text = AppUtils.trimmedText(mPresenter.inputField);
        if (!TextUtils.isEmpty(text)) {
            if (ErrorHandler.isValidCode(mPresenter.context, text)) {
                CollectionUtil.hideKeyboardForAll(new EditText[]{mPresenter.inputField});
                PinStore setter = mPresenter.pinStore;
                PasswordSettingCallback callback = new PasswordSettingCallback(mPresenter);
                // pinStore must be an ApiRequester, or this cast throws ClassCastException.
                ApiRequester requester = (ApiRequester) setter;
                // The request needs primaryValue in phone format and a non-empty secondaryValue.
                // Otherwise onFailure gets titleText and nothing is sent.
                if (StringUtils2.isPhoneFormat(requester.primaryValue) && !TextUtils.isEmpty(requester.secondaryValue)) {
                    try {
                        requester.serverRequester.requestWithString(requester.primaryValue, requester.secondaryValue, text, new ResponseHandler2(requester, callback));
                        return;
                    } catch (Exception ex) {
                        // Only exceptions thrown while starting the request land here. Later
                        // results reach the callback through ResponseHandler2.
                        ex.printStackTrace();
                        callback.onError(ex);
                        return;
                    }
                }
                callback.onFailure(new String[]{requester.titleText});
                return;
            }
            CollectionUtil.showToast(mPresenter.context, mPresenter.invalidInputMessage);
            return;
        }
        CollectionUtil.showToast(mPresenter.context, mPresenter.emptyInputMessage);
    }
}
