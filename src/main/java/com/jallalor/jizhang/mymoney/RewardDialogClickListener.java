package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;

/**
 * The action of the dialog after the reward video when days of the month were missed: opens the
 * sign-in calendar, where they can be made up.
 */
public class RewardDialogClickListener implements View.OnClickListener {
    public final SignInPresenter2 presenter;

    public RewardDialogClickListener(SignInPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(presenter.dialog);
        CollectionUtil.startActivityAndFinish(presenter.fragment.getActivity(), SignInActivity.class, false);
    }
}
