/*
 * Stand-in for com.mcxtzhang.captchalib.SwipeCaptchaView (library not served), shaped after the
 * app's callers, obfuscated members included: an image with a square gap at a random place and a
 * piece that a slider moves sideways (setCurrentSwipeValue). The caller checks |p - e| < r on
 * release and starts u (match) or s (fail); u ends by telling listener y onMatch, s by moving the
 * piece back to the start and telling y onFail.
 */
package com.mcxtzhang.captchalib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {

    /** Told how a check ended; both do nothing unless overridden. */
    public interface b {
        default void onMatch(SwipeCaptchaView view) {
        }

        default void onFail(SwipeCaptchaView view) {
        }
    }

    /** The listener. */
    public b y;
    /** Where the piece is: its distance from the left edge, in px. */
    public int p;
    /** Where the gap is: its distance from the left edge, in px. */
    public int e;
    /** How close p must come to e to match, in px. */
    public int r;
    /** True while a check may run; false once matched. */
    public boolean q = true;
    /** Position of the light that sweeps the image after a match. */
    public int w = -1;
    /** Match animation. */
    public ValueAnimator u;
    /** Fail animation. */
    public ValueAnimator s;

    private int pieceSize;
    private int gapTop;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        r = Math.round(6 * context.getResources().getDisplayMetrics().density);

        u = ValueAnimator.ofInt(0, 1);
        u.setDuration(500);
        u.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                w = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        u.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                q = false;
                w = -1;
                invalidate();
                if (y != null) {
                    y.onMatch(SwipeCaptchaView.this);
                }
            }
        });

        s = ValueAnimator.ofFloat(0f, 1f);
        s.setDuration(100);
        s.setRepeatCount(3);
        s.setRepeatMode(ValueAnimator.REVERSE);
        s.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                p = 0;
                invalidate();
                if (y != null) {
                    y.onFail(SwipeCaptchaView.this);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        pieceSize = Math.max(1, Math.min(width, height) / 3);
        int lowest = Math.max(pieceSize, width / 3);
        int highest = Math.max(lowest, width - pieceSize);
        e = lowest + random.nextInt(highest - lowest + 1);
        gapTop = random.nextInt(Math.max(1, height - pieceSize + 1));
        u.setIntValues(0, width);
        p = 0;
        q = true;
    }

    /** The furthest the piece can go. */
    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        p = Math.max(0, Math.min(getMaxSwipeValue(), value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            canvas.drawColor(Color.rgb(200, 214, 229));
        }
        super.onDraw(canvas);
        if (pieceSize <= 1) {
            return;
        }
        if (q) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawRect(e, gapTop, e + pieceSize, gapTop + pieceSize, paint);

            int saved = canvas.save();
            canvas.clipRect(p, gapTop, p + pieceSize, gapTop + pieceSize);
            canvas.translate(p - e, 0);
            if (getDrawable() == null) {
                canvas.drawColor(Color.rgb(200, 214, 229));
            }
            super.onDraw(canvas);
            canvas.restoreToCount(saved);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(s.isRunning() ? Color.RED : Color.WHITE);
            canvas.drawRect(p, gapTop, p + pieceSize, gapTop + pieceSize, paint);
        }
        if (w >= 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x66ffffff);
            canvas.drawRect(w - pieceSize / 2f, 0, w, getHeight(), paint);
        }
    }
}
