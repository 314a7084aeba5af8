package com.talnevo.recycler.n;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.jallalor.jizhang.mymoney.Dismissible;

/**
 * Asks for the next page (pager.dismiss()) when the scroll view is scrolled down to its end.
 * loading stays true until the pager clears it, so one page is asked for at a time.
 */
public class NestedRefreshScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final Dismissible pager;
    public boolean loading;

    public NestedRefreshScrollListener(Dismissible pager) {
        this.pager = pager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View content = v.getChildAt(0);
        if (content == null || loading || scrollY <= oldScrollY) {
            return;
        }
        if (scrollY >= content.getMeasuredHeight() - v.getMeasuredHeight()) {
            loading = true;
            pager.dismiss();
        }
    }
}
