/*
 * Runnable that scrolls its NestedScrollView to the top with fullScroll(FOCUS_UP), which also
 * moves focus to the topmost focusable child.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ScrollToTopRunnable implements Runnable {

    public final NestedScrollView scrollView;

    public ScrollToTopRunnable(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_UP);
    }
}
