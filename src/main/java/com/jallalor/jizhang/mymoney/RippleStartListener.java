package com.jallalor.jizhang.mymoney;

import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

/**
 * Listener on the ripple animation of AdUtils.createRippleViews; it holds the overlay. What it
 * did on the animation's events is not in the tree, so it does nothing more.
 */
public final class RippleStartListener extends AnimatorListenerAdapter {
    public final FrameLayout rippleHintsRoot;

    public RippleStartListener(FrameLayout rippleHintsRoot) {
        this.rippleHintsRoot = rippleHintsRoot;
    }
}
