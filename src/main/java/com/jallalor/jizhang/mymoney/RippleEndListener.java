package com.jallalor.jizhang.mymoney;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Listener on the dot animation of AdUtils.createRippleViews; it holds the overlay, the text
 * color and the dot. What it did on the animation's events is not in the tree, so it does
 * nothing more.
 */
public final class RippleEndListener extends AnimatorListenerAdapter {
    public final FrameLayout rippleHintsRoot;
    public final int textColor;
    public final View dotView;

    public RippleEndListener(FrameLayout rippleHintsRoot, int textColor, View dotView) {
        this.rippleHintsRoot = rippleHintsRoot;
        this.textColor = textColor;
        this.dotView = dotView;
    }
}
