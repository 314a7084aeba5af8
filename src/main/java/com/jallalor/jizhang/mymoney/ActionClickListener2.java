package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The record-bills task button: the same check and navigation as the presenter's task1Listener.
 */
public class ActionClickListener2 implements View.OnClickListener {
    public final WelfareFragmentPresenter owner;

    public ActionClickListener2(WelfareFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WelfareFragmentPresenter.onLoginButtonClicked(owner);
    }
}
