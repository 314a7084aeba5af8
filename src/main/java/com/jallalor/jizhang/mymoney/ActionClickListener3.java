/*
 * Handles a click by loading categories only when the target's taskLoaded flag is unset, then
 * always loading commodities and refreshing everything on the presenter.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener3 implements View.OnClickListener {

    public final WelfareFragmentPresenter target;

    public ActionClickListener3(WelfareFragmentPresenter taskFragment) {
        this.target = taskFragment;
    }

    @Override
    public void onClick(View v) {
        if (!target.taskLoaded) {
            target.loadCategories();
        }
        target.loadCommodities(new boolean[0]);
        target.refreshAll();
    }
}
