package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The action button before the sign-in state is known: tries to sign in, which only goes ahead
 * once signing is enabled.
 */
public class SignInRewardClickListener implements View.OnClickListener {
    public final SignInPresenter presenter;

    public SignInRewardClickListener(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.submitSignIn();
    }
}
