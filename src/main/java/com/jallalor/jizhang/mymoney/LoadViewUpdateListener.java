/*
 * Moves the load view's bottom margin along with a running animation, one margin update for each
 * animation frame.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.ValueAnimator;

import com.talnevo.recycler.a.LoadRefreshRecyclerView;

/**
 * Applies the animated value to the load view's bottom margin.
 */
public class LoadViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadRefreshRecyclerView recyclerView;

    public LoadViewUpdateListener(LoadRefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; the int cast then truncates, so 12.7 becomes a margin
        // of 12.
        float value = (Float) animation.getAnimatedValue();
        recyclerView.setLoadViewMarginBottom((int) value);
    }
}
