/*
 * Animator listener that applies each animated value, truncated to an int, as the bottom margin of
 * the recycler view's load view.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.ValueAnimator;

import com.jallalor.jizhang.mymoney.cus.HomeBillRecyclerView;

public class HomeBillMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final HomeBillRecyclerView recyclerView;

    public HomeBillMarginAnimator(HomeBillRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values, and the int cast drops the
        // fraction, so 12.9 becomes 12.
        float offset = (Float) animation.getAnimatedValue();
        this.recyclerView.setLoadViewMarginBottom((int) offset);
    }
}
