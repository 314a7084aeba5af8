/*
 * Callback whose grant opens BKeepingActivity in mode 9 from the welfare fragment's activity;
 * denial does nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;

public class BKeepingNavigator implements ActionCallback3 {
    public final WelfareFragmentPresenter host;

    public BKeepingNavigator(WelfareFragmentPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onGranted() {
        // getActivity() must return non-null at both calls, so the fragment has to be attached
        // when this runs.
        Intent intent = new Intent(host.fragment.getActivity(), BKeepingActivity.class);
        // mode 9, read by BKeepingActivity under EXTRA_DATA: the saved bill's detail opens next
        intent.putExtra(Constants.EXTRA_DATA, 9);
        host.fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onDenied() {
    }
}
