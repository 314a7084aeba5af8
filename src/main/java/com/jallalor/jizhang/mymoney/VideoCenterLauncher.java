/*
 * Permission callback: once permission is granted, it opens VideoCenterActivity from the
 * presenter's fragment and passes presenter.task3Limit as EXTRA_TASK_LIMIT; a denial does nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

public class VideoCenterLauncher implements ActionCallback3 {

    public final WelfareFragmentPresenter presenter;

    public VideoCenterLauncher(WelfareFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGranted() {
        // The fragment must be attached, since Fragment.getActivity returns null otherwise.
        Intent intent = new Intent(presenter.fragment.getActivity(), VideoCenterActivity.class);
        intent.putExtra(Constants.EXTRA_TASK_LIMIT, presenter.task3Limit);
        presenter.fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onDenied() {

    }
}
