/*
 * Stand-in for the baidu mobads SDK's express interstitial container listener, as the app's copy of that ad
 * (InterstitialAdController) names it: the container's window and touch events reach no ad view, since the
 * stand-in loads none.
 */
package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.baidu.mobads.sdk.internal.cs;

public class PopupAdCallback implements cs.a {
    public PopupAdCallback(PopupConfig ad) {
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void a(int width, int height) {
    }
}
