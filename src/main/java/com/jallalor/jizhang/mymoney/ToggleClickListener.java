/*
 * Click handler that asks the MineFragmentPresenter to refresh its data through the static
 * onDataRefresh call.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public ToggleClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MineFragmentPresenter.onDataRefresh(owner);
    }
}
