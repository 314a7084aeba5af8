package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;

/**
 * The sign-in entry of the mine tab, once the permission check passes: opens the sign-in calendar.
 */
public class MinePermissionCallback implements ActionCallback3 {
    public final MineFragmentPresenter owner;

    public MinePermissionCallback(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        CollectionUtil.startActivityAndFinish(owner.fragment.getActivity(), SignInActivity.class, false);
    }

    @Override
    public void onDenied() {
    }
}
