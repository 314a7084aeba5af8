package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The rules action of the title bar: scrolls the page to the sign-in rules.
 */
public class SignInAvatarClickListener implements View.OnClickListener {
    public final SignInPresenter presenter;

    public SignInAvatarClickListener(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.calendarScrollView != null && presenter.signRuleText != null) {
            presenter.calendarScrollView.smoothScrollTo(0, presenter.signRuleText.getTop());
        }
    }
}
