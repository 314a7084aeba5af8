/*
 * Drives the refresh view's top margin from a ValueAnimator, setting it on every animation frame.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.ValueAnimator;

import com.jallalor.jizhang.mymoney.cus.PullRefreshAndLoadMoerRecyclerView;

public class RefreshMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final PullRefreshAndLoadMoerRecyclerView recyclerView;

    public RefreshMarginAnimatorListener(PullRefreshAndLoadMoerRecyclerView pullRefreshAndLoadMoerRecyclerView) {
        this.recyclerView = pullRefreshAndLoadMoerRecyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values. Each value is truncated toward zero, so 12.9f
        // sets 12 and -3.7f sets -3.
        this.recyclerView.setRefreshViewMarginTop((int) (((Float) valueAnimator.getAnimatedValue()).floatValue()));
    }
}
