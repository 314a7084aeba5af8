/*
 * Confirms a phone binding from the presenter's phone and code inputs. Valid input is stored on
 * the presenter and sent through the account manager's request client, with this object as the
 * listener behind ResultCallback7, so the outcome comes back to onSuccess, onFailure or onError
 * here.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * The confirm button of the bind-phone screen: the new phone and the SMS code sent to it go to
 * the bind request (ServerApiClient.submitUserInfo, answered through ResultCallback7); on success
 * the screen returns the new phone with a positive flag and closes.
 */
public class BindConfirmClickListener implements View.OnClickListener, ResultCallback4 {
    public final PhoneCodeVerifyPresenter owner;

    public BindConfirmClickListener(PhoneCodeVerifyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhoneCodeVerifyPresenter p = owner;
        String phone = AppUtils.trimmedText(p.phoneInput);
        // An invalid phone ends the tap here, before the code is read or any view changes.
        if (!p.isValidPhone(phone)) {
            return;
        }
        // The code is stored before the empty check, so an empty code still replaces the
        // presenter's previous value.
        p.verifyCode = AppUtils.trimmedText(p.codeInput);
        if (TextUtils.isEmpty(p.verifyCode)) {
            CollectionUtil.showToast(p.context, p.errorText);
            return;
        }
        p.phone = phone;
        CollectionUtil.hideKeyboardForAll(new EditText[]{p.phoneInput, p.codeInput});
        // sendCodeLayout is shown for the duration of the request; each of the three callbacks
        // hides it again.
        SystemUtils.makeVisible(p.sendCodeLayout);
        // The cast happens outside the try, so a codeSender of another type throws instead of
        // reaching onError.
        AccountManager manager = (AccountManager) p.codeSender;
        // Both stored account values must be usable; otherwise no request is sent and titleText is
        // reported as a failure.
        if (StringUtils2.isPhoneFormat(manager.primaryValue) && !TextUtils.isEmpty(manager.secondaryValue)) {
            try {
                manager.requestClient.submitUserInfo(manager.primaryValue, manager.secondaryValue, p.verifyCode,
                        phone, new ResultCallback7(manager, this));
            } catch (Exception e) {
                e.printStackTrace();
                // Anything thrown while starting the request is reported like an error from the
                // request itself.
                onError(e);
            }
        } else {
            onFailure(manager.titleText);
        }
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        SystemUtils.makeGone(owner.sendCodeLayout);
        CollectionUtil.showToast(owner.context, owner.sendCodeLabel);
        // The result is set before the delayed finish, so the caller receives the positive flag.
        owner.finishWithResult(true);
        owner.delayedFinisher.finishDelayed();
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(owner.sendCodeLayout);
        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.retryLabel, owner.placeholderText, messages));
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(owner.sendCodeLayout);
        AppUtils.appendAndToast(new StringBuilder().append(owner.subtitleText), owner.retryLabel, owner.context);
    }
}
