/*
 * Stand-in for com.seri.gesture's GestureLockLayout (library not served): a 3 x 3 gesture lock of
 * QQLockView dots. A pattern is the string of the dot numbers (0-8) in the order the finger joined
 * them. With an answer set it checks each pattern against it, counting remainingAttempts down from
 * maxAttempts; with a reset listener set it takes a new pattern, asked for twice. The drawn pattern
 * stays shown until clearPattern() or the next touch.
 */
package com.seri.gesture.u;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GestureLockLayout extends FrameLayout {

    /** Told the outcome of each checked pattern. */
    public interface OnLockVerifyListener {
        default void onVerified(boolean matched, int remainingAttempts) {
        }

        default void onAttemptsUsedUp() {
        }
    }

    /** Told the steps of setting a new pattern. */
    public interface OnLockResetListener {
        default void onTooShort(int dotCount, int minDotCount) {
        }

        default void onFirstPattern(String pattern) {
        }

        default void onPatternSet(boolean confirmed, String pattern) {
        }
    }

    public int maxAttempts = 5;
    public int remainingAttempts = 5;
    public int minDotCount = 4;

    private final List<QQLockView> dots = new ArrayList<>();
    private final List<Integer> pattern = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchable = true;
    private boolean resetMode;
    private String answer;
    private String firstPattern;
    private OnLockVerifyListener verifyListener;
    private OnLockResetListener resetListener;
    private float fingerX = -1f;
    private float fingerY = -1f;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 9; i++) {
            QQLockView dot = new QQLockView(context);
            dots.add(dot);
            addView(dot);
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        this.resetMode = false;
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        this.verifyListener = listener;
        this.resetMode = false;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        this.resetListener = listener;
        this.resetMode = true;
    }

    /**
     * Clears the dots after a step of setting a pattern; the first pattern is kept until the
     * second has been drawn (the set screen calls this right after the first).
     */
    public void reset() {
        clearPattern();
    }

    public void clearPattern() {
        pattern.clear();
        fingerX = fingerY = -1f;
        for (QQLockView dot : dots) {
            dot.setSelected(false);
            dot.setActivated(false);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(width, height);
        int dotSize = side / 5;
        int spec = MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY);
        for (QQLockView dot : dots) {
            dot.measure(spec, spec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int side = Math.min(right - left, bottom - top);
        int cell = side / 3;
        int offsetX = (right - left - side) / 2;
        int offsetY = (bottom - top - side) / 2;
        for (int i = 0; i < dots.size(); i++) {
            View dot = dots.get(i);
            int cx = offsetX + (i % 3) * cell + cell / 2;
            int cy = offsetY + (i / 3) * cell + cell / 2;
            int half = dot.getMeasuredWidth() / 2;
            dot.layout(cx - half, cy - half, cx + half, cy + half);
        }
    }

    private int dotAt(float x, float y) {
        for (int i = 0; i < dots.size(); i++) {
            View dot = dots.get(i);
            if (x >= dot.getLeft() && x <= dot.getRight() && y >= dot.getTop() && y <= dot.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int hit = dotAt(fingerX, fingerY);
                if (hit >= 0 && !pattern.contains(hit)) {
                    pattern.add(hit);
                    dots.get(hit).setSelected(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fingerX = fingerY = -1f;
                if (!pattern.isEmpty()) {
                    finishPattern();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    private String patternText() {
        StringBuilder text = new StringBuilder();
        for (int dot : pattern) {
            text.append(dot);
        }
        return text.toString();
    }

    private void showError() {
        for (int dot : pattern) {
            dots.get(dot).setActivated(true);
        }
    }

    private void finishPattern() {
        String text = patternText();
        if (resetMode) {
            if (pattern.size() < minDotCount) {
                showError();
                if (resetListener != null) {
                    resetListener.onTooShort(pattern.size(), minDotCount);
                }
            } else if (firstPattern == null) {
                firstPattern = text;
                if (resetListener != null) {
                    resetListener.onFirstPattern(text);
                }
            } else {
                boolean confirmed = firstPattern.equals(text);
                if (!confirmed) {
                    showError();
                }
                firstPattern = null;
                if (resetListener != null) {
                    resetListener.onPatternSet(confirmed, text);
                }
            }
            return;
        }
        boolean matched = answer != null && answer.equals(text);
        if (!matched) {
            showError();
            remainingAttempts = Math.max(0, remainingAttempts - 1);
        }
        if (verifyListener != null) {
            verifyListener.onVerified(matched, remainingAttempts);
        }
        if (!matched && remainingAttempts == 0) {
            touchable = false;
            if (verifyListener != null) {
                verifyListener.onAttemptsUsedUp();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pattern.isEmpty()) {
            return;
        }
        QQLockView first = dots.get(pattern.get(0));
        linePaint.setColor(first.isActivated() ? first.errorColor : first.selectedColor);
        float lastX = 0f;
        float lastY = 0f;
        for (int i = 0; i < pattern.size(); i++) {
            View dot = dots.get(pattern.get(i));
            float x = (dot.getLeft() + dot.getRight()) / 2f;
            float y = (dot.getTop() + dot.getBottom()) / 2f;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            lastX = x;
            lastY = y;
        }
        if (fingerX >= 0) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, linePaint);
        }
    }
}
