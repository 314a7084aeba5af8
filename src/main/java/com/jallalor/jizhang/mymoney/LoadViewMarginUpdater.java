/*
 * Applies each animation frame's value to the load view's bottom margin. The animator must produce
 * Float values; any other type makes the cast throw ClassCastException.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.ValueAnimator;

import com.jallalor.jizhang.mymoney.cus.PullRefreshAndLoadMoerRecyclerView;

/**
 * 把属性动画的数值实时应用到加载布局的底部间距
 */
public class LoadViewMarginUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PullRefreshAndLoadMoerRecyclerView view;

    public LoadViewMarginUpdater(PullRefreshAndLoadMoerRecyclerView target) {
        this.view = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) (animation.getAnimatedValue());
        // 使用动画实时返回值对 margin_bottom 进行赋值
        view.setLoadViewMarginBottom((int)value);
    }

}
