/*
 * Enlarges a view's tappable area by installing a TouchDelegate on its parent that covers the
 * view's hit rectangle grown on each side. Left and right growth come from the constructor and top
 * and bottom are fixed at 20. The rectangle is read when the runnable executes, and nothing
 * happens if the view has no parent.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaRunnable implements Runnable {
    public final View target;
    public final int leftExpand;
    public final int topExpand;
    public final int rightExpand;
    public final int bottomExpand;

    public TouchAreaRunnable(View view, int i, int i2) {
        target = view;
        leftExpand = i;
        // Top and bottom growth ignore the arguments and are always 20, in the same pixel units as
        // getHitRect.
        topExpand = 20;
        rightExpand = i2;
        bottomExpand = 20;
    }

    @Override
    public final void run() {
        View view = (View) target.getParent();
        if (view != null) {
            Rect rect = new Rect();
            target.getHitRect(rect);
            rect.left -= leftExpand;
            rect.top -= topExpand;
            rect.right += rightExpand;
            rect.bottom += bottomExpand;
            // A parent holds a single TouchDelegate, so this replaces any delegate that was set on
            // it before.
            view.setTouchDelegate(new TouchDelegate(rect, target));
        }
    }
}
