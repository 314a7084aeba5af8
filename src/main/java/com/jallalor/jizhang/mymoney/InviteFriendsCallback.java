/*
 * Callback for a grant decision on the welfare page. When granted, it opens InviteFriendsActivity
 * from the activity of the presenter's fragment; a denial does nothing.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.InviteFriendsActivity;

public class InviteFriendsCallback implements ActionCallback3 {

    public final WelfareFragmentPresenter fragment;

    public InviteFriendsCallback(WelfareFragmentPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        // 跳转页面
        CollectionUtil.startActivityAndFinish(
                fragment.fragment.getActivity(),
                InviteFriendsActivity.class,
                false);
    }

    @Override
    public void onDenied() {
        // do nothing

    }
}
