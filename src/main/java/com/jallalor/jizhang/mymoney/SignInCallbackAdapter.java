/*
 * Reacts to the result of a sign-in state request on a SignInPresenter. A null result, onComplete,
 * onFailure and onError each set signInEnabled to false and hide the loading layout. A non-null
 * result sets it to true first, then either hides the loading layout, shows the signed state and
 * issues requestSignIn, or sets the action button and calls submitSignIn.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.SignInResBean;
import com.jallalor.jizhang.mymoney.enti.SignInStateResBean;

public class SignInCallbackAdapter implements ResultCallback4 {

    public final SignInPresenter presenter;

    public SignInCallbackAdapter(SignInPresenter signInPresenter) {
        this.presenter = signInPresenter;
    }

    @Override
    public void onSuccess(Object obj, Object[] objArr) {
        SignInStateResBean signInStateResBean = (SignInStateResBean) obj;
        SignInPresenter signInPresenter = this.presenter;
        // A null result counts as failure, with dateLabel as the toast text.
        if (signInStateResBean == null) {
            signInPresenter.signInEnabled.set(false);
            CollectionUtil.showToast(signInPresenter.appContext, signInPresenter.dateLabel);
            SystemUtils.makeGone(this.presenter.loadingLayout);
            return;
        }
        signInPresenter.signInEnabled.set(true);
        if (signInStateResBean.isSignStatus()) {
            SystemUtils.makeGone(this.presenter.loadingLayout);
            this.presenter.showSignState((SignInResBean) null);
            this.presenter.requestSignIn(null, new String[0]);
            return;
        }
        // When the sign status is false, the loading layout stays visible while submitSignIn runs;
        // the button gets 1 and prefixLabel.
        signInPresenter.setActionButton(1, signInPresenter.prefixLabel);
        this.presenter.submitSignIn();
    }

    @Override
    public void onComplete() {
        this.presenter.signInEnabled.set(false);
        SystemUtils.makeGone(this.presenter.loadingLayout);
    }

    @Override
    public void onFailure(String... strArr) {
        // The toast text is built by joinArgs from pointsLabel, signedTitle and the failure
        // messages.
        CollectionUtil.showToast(this.presenter.activity, UiHelper.joinArgs(this.presenter.pointsLabel, this.presenter.signedTitle, strArr));
        this.presenter.signInEnabled.set(false);
        SystemUtils.makeGone(this.presenter.loadingLayout);
    }

    @Override
    public void onError(Exception exc) {
        SignInPresenter signInPresenter = this.presenter;
        CollectionUtil.showToast(signInPresenter.activity, signInPresenter.signedPrefix + this.presenter.pointsLabel);
        this.presenter.signInEnabled.set(false);
        SystemUtils.makeGone(this.presenter.loadingLayout);
    }
}
