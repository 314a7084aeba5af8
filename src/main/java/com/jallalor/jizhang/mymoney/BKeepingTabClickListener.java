package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The close text beside the tabs: leaves the screen the way the back key does.
 */
public class BKeepingTabClickListener implements View.OnClickListener {
    public final BKeepingPresenter presenter;

    public BKeepingTabClickListener(BKeepingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.onBackPressed();
    }
}
