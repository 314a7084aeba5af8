/*
 * Stand-in for a baidu mobads SDK internal view (com.baidu.mobads.sdk.internal.cs, name as the app's code writes
 * it): a RelativeLayout that forwards its window and touch events to the listener in field a.
 */
package com.baidu.mobads.sdk.internal;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class cs extends RelativeLayout {
    public interface a {
        void dispatchTouchEvent(MotionEvent event);

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onWindowFocusChanged(boolean hasFocus);

        void onWindowVisibilityChanged(int visibility);

        void onAttachedToWindow();

        void onDetachedFromWindow();

        void a(int width, int height);
    }

    public a a;

    public cs(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (a != null) {
            a.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (a != null && a.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (a != null) {
            a.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (a != null) {
            a.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (a != null) {
            a.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (a != null) {
            a.onDetachedFromWindow();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (a != null) {
            a.a(w, h);
        }
    }
}
