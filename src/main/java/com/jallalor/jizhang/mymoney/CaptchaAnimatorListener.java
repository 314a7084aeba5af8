/*
 * Drives a SwipeCaptchaView from a ValueAnimator: each frame writes the animated value into the
 * view's w field and redraws it.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.ValueAnimator;

import com.mcxtzhang.captchalib.SwipeCaptchaView;

public class CaptchaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeCaptchaView captchaView;

    public CaptchaAnimatorListener(SwipeCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes an Integer, so the animator must produce int values; a float animator
        // would throw ClassCastException here.
        captchaView.w = (int) animation.getAnimatedValue();
        // 刷新
        captchaView.invalidate();
    }
}
