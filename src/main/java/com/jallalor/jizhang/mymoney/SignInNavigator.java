/*
 * Callback with granted and denied outcomes for the welfare fragment presenter. When granted it
 * opens SignInActivity from the fragment's activity with flag false; when denied it does nothing.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;

public class SignInNavigator implements ActionCallback3 {
    public final WelfareFragmentPresenter owner;

    public SignInNavigator(WelfareFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        CollectionUtil.startActivityAndFinish(owner.fragment.getActivity(), SignInActivity.class, false);
    }
}
