package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

/**
 * The action of the dialog after the reward video when no day of the month is missed: closes it
 * and opens the video centre, as the reward prompt's action does.
 */
public class SignedDialogClickListener implements View.OnClickListener {
    public final SignInPresenter2 presenter;

    public SignedDialogClickListener(SignInPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(presenter.dialog);
        CollectionUtil.startActivityAndFinish(presenter.fragment.getActivity(), VideoCenterActivity.class, false);
    }
}
