/*
 * Stores the SignInResBean on the presenter before any UI work, so later clicks can read it.
 * Success rebinds the root view so the next tap reaches SignedClickListener. The dialog's action
 * runs SubmitClickListener2. The failure, error and completion paths only show a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.SignInResBean;

/**
 * Answer of a sign-in from the sign button of the home or mine tab. On success the button turns to
 * the signed state, successMessage gets the points and a dialog offers the reward video.
 */
public class SignInRequestCallback implements ResultCallback4 {
    public final SignInPresenter2 presenter;

    public SignInRequestCallback(SignInPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        SignInResBean bean = (SignInResBean) result;
        presenter.signInResult = bean;
        // Without a root view the button is left alone, but the result is still stored and the
        // dialog still shown.
        if (presenter.rootView != null) {
            presenter.updateSignButton();
            // setOnClickListener on the next line makes an Android view clickable again, so taps
            // still reach SignedClickListener.
            presenter.rootView.setClickable(false);
            presenter.rootView.setOnClickListener(new SignedClickListener(presenter));
        }
        // A null bean gives empty points, and so does empty text from positiveText; then
        // successMessage is skipped and the dialog message is empty. Points "10", for example, are
        // formatted into rewardTitleFormat.
        String points = bean == null ? "" : AppUtils2.positiveText(bean.getSignPoints());
        if (presenter.successMessage != null && !TextUtils.isEmpty(points)) {
            presenter.successMessage.accept(points);
        }
        String message = TextUtils.isEmpty(points) ? "" : String.format(presenter.rewardTitleFormat, points);
        presenter.showDialog(presenter.labelSignWithPrefix, message, presenter.cancelButtonText,
                presenter.loginButtonText, new SubmitClickListener2(presenter));
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(presenter.context,
                UiHelper.joinArgs(presenter.labelSignedWithPrefix, presenter.labelSign, messages));
    }

    @Override
    public void onError(Exception e) {
        CollectionUtil.showToast(presenter.context, presenter.labelSigned + presenter.labelSignedWithPrefix);
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(presenter.context, presenter.adLoadErrorText);
    }
}
