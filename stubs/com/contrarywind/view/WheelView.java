/*
 * Stand-in for com.contrarywind.view.WheelView (library not served), shaped after the app's callers,
 * obfuscated members included: a picker wheel that shows its adapter's items (with an optional
 * label after them), scrolls by drag and fling, snaps to an item and tells its listener (field e)
 * when the selected item changed.
 * Handler messages (getHandler()): 1000 redraw, 2000 snap after a fling, 3000 report the selection.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    /** Why a scroll ends in a snap. */
    public enum a {
        /**
         * Only FLING exists here, and taps and drags also end a scroll with it; the library's
         * action type also has CLICK and DAGGLE.
         */
        FLING
    }

    /** How the divider lines are drawn. */
    public enum b {
        FILL
    }

    public WheelAdapter adapter;
    /** The selection listener. */
    public OnItemSelectedListener e;
    /** Cyclic: the items repeat and the scroll has no bounds. */
    public boolean z;
    /** Label only beside the middle item (else beside every item). */
    public boolean g = true;
    public boolean isOptions;
    public String label;
    public int textXOffset;
    public boolean alphaGradient;
    public int initPosition;
    public float totalScrollY;
    public int itemsVisible = 7;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorOut = 0xffa8a8a8;
    public int textColorCenter = 0xff2a2a2a;
    public int dividerColor = 0xffd5d5d5;
    public b dividerType = b.FILL;

    private int reportedItem = -1;
    private float velocity;
    private float lastY;
    private float downY;
    private VelocityTracker tracker;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                WheelView.this.a(a.FLING);
            } else if (msg.what == 3000) {
                reportSelection();
            }
        }
    };

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(velocity) <= 20f) {
                handler.sendEmptyMessage(2000);
                return;
            }
            setTotalScrollY(totalScrollY - velocity / 100f);
            if (!z && clampScroll()) {
                velocity = 0f;
            }
            velocity += velocity < 0 ? 20f : -20f;
            invalidate();
            handler.postDelayed(this, 10);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.e = listener;
    }

    public void setIsOptions(boolean options) {
        this.isOptions = options;
    }

    public void setCyclic(boolean cyclic) {
        this.z = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            requestLayout();
            invalidate();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextXOffset(int offset) {
        this.textXOffset = offset;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            this.itemsVisible = count;
            requestLayout();
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerType(b type) {
        this.dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            this.lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    /** Shows the given item in the middle; the listener is not told (only a user scroll tells it). */
    public void setCurrentItem(int item) {
        a();
        this.initPosition = item;
        this.totalScrollY = 0f;
        this.reportedItem = getCurrentItem();
        invalidate();
    }

    /** The item in the middle of the wheel. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int position = initPosition + Math.round(totalScrollY / getItemHeight());
        if (z) {
            position %= count;
            return position < 0 ? position + count : position;
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** Stops a running fling. */
    public void a() {
        handler.removeCallbacks(flingStep);
    }

    /** Ends a scroll: snaps to the nearest item, then reports the selection if it changed. */
    public void a(a action) {
        a();
        float itemHeight = getItemHeight();
        // The offset jumps straight onto the nearest item, so a tap or a slow release snaps at
        // once; the library scrolls there smoothly over several frames.
        totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        if (!z) {
            clampScroll();
        }
        invalidate();
        handler.sendEmptyMessage(3000);
    }

    private boolean clampScroll() {
        float itemHeight = getItemHeight();
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        if (totalScrollY < top) {
            totalScrollY = top;
            return true;
        }
        if (totalScrollY > bottom) {
            totalScrollY = Math.max(top, bottom);
            return true;
        }
        return false;
    }

    private void reportSelection() {
        int item = getCurrentItem();
        // The listener hears only when the middle item differs from the last one reported; the
        // library posts its callback on every stop, about 200 ms later, even for the same item.
        if (item != reportedItem) {
            reportedItem = item;
            if (e != null) {
                e.onCode(item);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a();
                lastY = downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                if (!z) {
                    clampScroll();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewConfiguration config = ViewConfiguration.get(getContext());
                tracker.computeCurrentVelocity(1000);
                float v = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(event.getY() - downY) <= config.getScaledTouchSlop()) {
                    // a tap moves the tapped row to the middle
                    float rows = (event.getY() - getHeight() / 2f) / getItemHeight();
                    totalScrollY += Math.round(rows) * getItemHeight();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    a(a.FLING);
                } else if (Math.abs(v) > config.getScaledMinimumFlingVelocity()) {
                    velocity = Math.max(-5000f, Math.min(5000f, v));
                    handler.post(flingStep);
                } else {
                    a(a.FLING);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textAt(int position) {
        int count = getItemsCount();
        if (z) {
            position = ((position % count) + count) % count;
        } else if (position < 0 || position >= count) {
            return null;
        }
        Object item = adapter.getItem(position);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float center = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(1f);
        // Both dividers always span the whole width, whatever dividerType holds; the library can
        // also draw WRAP and CIRCLE dividers.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        if (getItemsCount() == 0) {
            return;
        }
        int shift = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - shift * itemHeight;
        int half = itemsVisible / 2 + 1;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int row = -half; row <= half; row++) {
            String text = textAt(initPosition + shift + row);
            if (text == null) {
                continue;
            }
            float y = center + row * itemHeight - offset;
            boolean middle = Math.abs(y - center) < itemHeight / 2f;
            if (label != null && (middle || !g)) {
                text = text + label;
            }
            paint.setColor(middle ? textColorCenter : textColorOut);
            if (alphaGradient && !middle) {
                float fade = 1f - Math.abs(y - center) / (half * itemHeight);
                paint.setAlpha((int) (255 * Math.max(0.2f, Math.min(1f, fade))));
            }
            canvas.drawText(text, getWidth() / 2f + textXOffset, y + baseline, paint);
        }
    }
}
