/*
 * Forwards every click on the attached view to WelfareFragmentPresenter.onTaskButtonClicked for
 * the owning presenter, ignoring which view was clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final WelfareFragmentPresenter owner;

    public ViewClickListener(WelfareFragmentPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onClick(View v) {
        WelfareFragmentPresenter.onTaskButtonClicked(owner);
    }
}
