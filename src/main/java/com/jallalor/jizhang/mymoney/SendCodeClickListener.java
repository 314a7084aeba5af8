/*
 * Click handler for PIN entry. It validates the typed code and sends it to the server with the
 * stored account values, reporting the outcome through a PinCheckCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class SendCodeClickListener implements View.OnClickListener {

    public final PinLockPresenter presenter;

    public SendCodeClickListener(PinLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Once state reaches 5, the click only passes 30000 to startCountdown and skips all
        // validation.
        if (this.presenter.state >= 5) {
            this.presenter.startCountdown(30000L);
            return;
        }
        CollectionUtil.hideKeyboard(this.presenter.passwordInput);
        String inputText = AppUtils.trimmedText(this.presenter.passwordInput);
        // Empty input shows cancelText and input that is not four digits shows retryText; neither
        // case sends a request.
        if (TextUtils.isEmpty(inputText)) {
            CollectionUtil.showToast(this.presenter.context, this.presenter.cancelText);
        } else if (!AppUtils2.isFourDigitNumber(inputText)) {
            CollectionUtil.showToast(this.presenter.context, this.presenter.retryText);
        } else {
            PinCheckCallback callback = new PinCheckCallback(this.presenter);
            ApiRequester model = (ApiRequester) this.presenter.pinHelper;
            // The request needs a phone-format primary value and a non-empty secondary value.
            // Otherwise onFailure receives titleText without any network call.
            if (StringUtils2.isPhoneFormat(model.primaryValue) && !TextUtils.isEmpty(model.secondaryValue)) {
                try {
                    model.serverRequester.requestWithIntAndStringTb(model.primaryValue, model.secondaryValue, 1, inputText, new ResponseCallbackAdapter2(model, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown while starting the request is passed to the callback's
                    // onError.
                    callback.onError(e);
                }
            } else {
                callback.onFailure(model.titleText);
            }
        }
    }
}
