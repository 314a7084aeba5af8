/*
 * Opens the feedback screen from the mine tab when this entry is clicked; the activity that starts
 * it is taken from the owner presenter's fragment.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.FeedbackActivity;

/**
 * The feedback entry of the mine tab.
 */
public class ExpandClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public ExpandClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(owner.fragment.getActivity(), FeedbackActivity.class, false);
    }
}
