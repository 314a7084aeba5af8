/*
 * Forwards every touch on the view to the given GestureDetector and reports the event as consumed
 * whenever the detector handled it.
 */
package com.jallalor.jizhang.mymoney;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 把触摸事件交给gestureDetector处理
 */
public class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(FragmentTabSwitcher.FragmentTabSwitcherBuilder builder,
                         GestureDetector detector) {
        this.gestureDetector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
