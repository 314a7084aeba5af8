package com.jallalor.jizhang.mymoney;

import android.view.ViewTreeObserver;

/**
 * Links pull-to-refresh to the scroll position of the owner's scroll view.
 */
public class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public ScrollVisibilityListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    // Refreshing is enabled only while the page is scrolled to the top
    @Override
    public void onScrollChanged() {
        owner.refreshLayout.setEnabled(owner.scrollView.getScrollY() == 0);
    }

    public final MineFragmentPresenter owner;
}
