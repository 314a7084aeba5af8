/*
 * Forwards every click on the view it is attached to into MineFragmentPresenter.onDataRefresh for
 * the owner given at construction.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener9 implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public ActionClickListener9(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MineFragmentPresenter.onDataRefresh(owner);
    }
}
