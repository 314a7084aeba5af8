package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The sign button once today is signed: offers the reward video, or the video centre once the
 * reward was answered.
 */
public class SignedClickListener implements View.OnClickListener {
    public final SignInPresenter2 presenter;

    public SignedClickListener(SignInPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.showSignRewardDialog();
    }
}
