/*
 * Forwards a swipe-to-refresh gesture to the mine fragment presenter's refresh and passes an empty
 * boolean array, so no flags are set.
 */
package com.jallalor.jizhang.mymoney;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MineFragmentPresenter target;

    public RefreshListener(MineFragmentPresenter target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        target.refresh(new boolean[0]);
    }
}
