/*
 * Stand-in for com.base.baseutil's FollowFingerCliImageView (library not served): an image button
 * that follows the finger while dragged and goes back to its origin bounds (origin* fields, set by
 * the app after layout) when let go; a tap without a drag is a click.
 */
package com.base.baseutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class FollowFingerCliImageView extends ImageView {
    public int originLeft;
    public int originTop;
    public int originRight;
    public int originBottom;

    private float downRawX;
    private float downRawY;
    private int startLeft;
    private int startTop;
    private boolean dragging;

    public FollowFingerCliImageView(Context context) {
        super(context);
    }

    public FollowFingerCliImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startLeft = getLeft();
                startTop = getTop();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(event.getRawX() - downRawX);
                int dy = Math.round(event.getRawY() - downRawY);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    layout(startLeft + dx, startTop + dy, startLeft + dx + getWidth(), startTop + dy + getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (originRight > originLeft && originBottom > originTop) {
                        layout(originLeft, originTop, originRight, originBottom);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
