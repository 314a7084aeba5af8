package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.util.AttributeSet;

import com.seri.gesture.u.GestureLockLayout;

/**
 * The app's gesture lock view, built on the gesture library's lock layout.
 */
public class MyGestureLockLayout extends GestureLockLayout {

    /** Told the outcome of each checked gesture. */
    public interface GestureCallback extends OnLockVerifyListener {
    }

    public MyGestureLockLayout(Context context) {
        super(context);
    }

    public MyGestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
