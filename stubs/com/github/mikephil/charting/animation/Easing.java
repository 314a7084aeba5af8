/*
 * Stand-in for MPAndroidChart's Easing (library not served): the easing function type and the one
 * curve the app uses, fed to a ValueAnimator by the chart's animate calls.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Quadratic: speeds up over the first half, slows down over the second. */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return 2f * t * t;
            }
            float u = 1f - t;
            return 1f - 2f * u * u;
        }
    };
}
