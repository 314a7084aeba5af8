/*
 * Polls a view on a Handler and reports when it becomes visible enough and when it stops being so.
 * startMonitoring stores the listener and posts checkTask. Each run measures the view, calls the
 * listener on the first run and on every change, and then reposts itself. stopMonitoring clears
 * the handler's queue and reports invisible, and checkTask calls it once the view or the listener
 * is null.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

public final class ViewVisibilityMonitor{

    /**
     * Share of the view's area that must be on screen. Values above 1 are capped at 1, and zero or
     * negative values fall back to 0.5.
     */
    public float minRatio;

    public View watchedView;
    public long intervalMs;
    public Handler handler;
    public boolean firstCheck;
    public boolean lastVisible;
    public ViewVisibilityMonitor.VisibilityListener listener;

    public ViewVisibilityMonitor(View v, float minRatio) {
        handler = new Handler(FileUtils.getEmptyViewLooper());
        firstCheck = true;
        lastVisible = false;
        watchedView = v;
        this.minRatio = minRatio;
        // Checks run every 200 ms unless intervalMs is changed before startMonitoring.
        this.intervalMs = 200L;
    }

    public final void startMonitoring(ViewVisibilityMonitor.VisibilityListener visibilityListener) {
        this.listener = visibilityListener;
        long interval = this.intervalMs;
        // A negative interval is replaced with 300 ms. Zero is kept, which makes checks run back
        // to back on the handler.
        if (interval < 0L) {
            interval = 300L;
        }

        this.intervalMs = interval;
        handler.postDelayed(checkTask, this.intervalMs);
    }

    public final void stopMonitoring() {
        // A null token removes every pending callback and message on this handler, not just
        // checkTask.
        handler.removeCallbacksAndMessages((Object)null);
        // lastVisible is reset but firstCheck is not, so after a restart the listener hears only
        // changes away from invisible.
        this.lastVisible = false;
        this.notifyVisibility(false);
    }

    public final Runnable checkTask
            = new Runnable() {
        @Override
        public final void run() {
            boolean visibility = false;
            if (watchedView != null) {
                if (listener != null) {
                    View view = watchedView;
                    // A view is measured only when it is VISIBLE, attached to a parent and more
                    // than 90% opaque; otherwise the run counts it as invisible.
                    if (view.getVisibility() == View.VISIBLE
                            && view.getParent() != null
                            && view.getAlpha() > 0.9F) {

                        // 计算比例
                        Rect visiableRect = new Rect();
                        if (view.getGlobalVisibleRect(visiableRect)) {

                            // For example, a 100 x 200 view has 20000 px. With minRatio 0.5, at
                            // least 10000 px must lie in the global visible rect; with minRatio
                            // 1.5 the cap of 1 requires all 20000.
                            double dv1 = visiableRect.height() * visiableRect.width();
                            double dv2 = view.getHeight() * view.getWidth();

                            float minRatio = ViewVisibilityMonitor.this.minRatio;
                            double ratio;
                            if (minRatio > 0.0F) {
                                ratio = Math.min(1.0F, minRatio);
                            } else {
                                ratio = Math.min(1.0D, 0.5);
                            }

                            if (dv1 >= dv2 * ratio) {
                                visibility = true;
                            }
                        }
                    }

                    if (firstCheck) {
                        firstCheck = false;
                        lastVisible = visibility;
                        notifyVisibility(visibility);
                    } else if (lastVisible != visibility) {
                        lastVisible = visibility;
                        notifyVisibility(visibility);
                    }

                    // The task reposts itself only while both the view and the listener are set.
                    handler.postDelayed(checkTask, intervalMs);
                    return;
                }
            }

            stopMonitoring();
        }
    };

    public final void notifyVisibility(boolean visible) {
        if (visible) {
            listener.onVisible();
        } else {
            listener.onInvisible();
        }

    }

    public interface VisibilityListener {
        void onVisible();
        void onInvisible();
    }
}
