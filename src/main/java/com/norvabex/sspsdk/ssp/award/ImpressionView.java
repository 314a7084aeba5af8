/*
 * Zero-size marker view that polls an AdViewConfig's target view on a WeakMessageHandler until it
 * meets the impression rule, then posts an ImpressionNotifier to the main thread. Polling needs
 * startChecking first: the attach, temporary-detach and focus callbacks only start or stop the
 * poll once started is set. The started and pending flags together prevent double scheduling. Each
 * check re-posts itself after checkIntervalMs until it succeeds or stopChecking clears pending. A
 * separate flag turns attach and detach into single onVisible and onInvisible calls.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.AdViewConfig;
import com.jallalor.jizhang.mymoney.Logger2;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.StringUtil;
import com.jallalor.jizhang.mymoney.ThreadUtils;
import com.jallalor.jizhang.mymoney.WeakMessageHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImpressionView extends View implements WeakMessageHandler.MessageListener {

    // 曝光监测配置参数
    public final AdViewConfig impressionChecker;

    public Listener listener;
    /**
     * Set by startChecking and cleared once the impression is reached, so after one impression no
     * callback restarts polling until startChecking is called again.
     */
    public boolean started;
    /**
     * True while a check message is queued or running; read and written under this object's lock.
     */
    public boolean pending;
    public final Handler handler;
    /**
     * Starts true so the first notifyVisible fires onVisible; notifyVisible and notifyInvisible
     * each fire only when they flip it.
     */
    public final AtomicBoolean windowVisible = new AtomicBoolean(true);

    public ImpressionView(Context context, AdViewConfig checker) {
        super(context);
        this.handler = new WeakMessageHandler(ThreadUtils.getEmptyViewLooper(), this);
        setId(IdRes.qy_empty_view_id);
        impressionChecker = checker;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCheck();
        notifyVisible();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopChecking();
        notifyInvisible();
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        scheduleCheck();
        notifyVisible();
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopChecking();
        notifyInvisible();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onFocusChanged(hasWindowFocus);
        }
        if (hasWindowFocus) {
            scheduleCheck();
        } else {
            stopChecking();
        }
    }

    @Override
    public final void onMessage(Message msg) {
        // Messages arriving after the impression was reached are ignored because started is
        // already false.
        if (msg.what == 1 && started) {
            AdViewConfig checker = impressionChecker;
            boolean reached;
            try {
                View target = checker.targetView;
                // 0 表示满足曝光条件，其他值为未满足的原因
                int result;
                if (!(target != null && target.isShown())) {
                    result = 1;
                } else if (!AdUtils.isScreenOn(target.getContext())) {
                    result = 4;
                } else {
                    int minSize = checker.minSize;
                    if (!(target.getWidth() >= minSize && target.getHeight() >= minSize)) {
                        result = 6;
                    } else {
                        View view = checker.targetView;
                        boolean visible = false;
                        // Example: with minVisiblePercent 50, a 100 by 200 view showing a 100 by
                        // 100 rect compares 10000 * 100 against 50 * 20000; they are equal, so it
                        // counts. Areas are longs so large views do not overflow int.
                        if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
                            Rect rect = new Rect();
                            if (view.getGlobalVisibleRect(rect)) {
                                long visibleArea = (long) rect.height() * rect.width();
                                int height = view.getHeight();
                                int width = view.getWidth();
                                long totalArea = (long) height * width;
                                // A zero-size view never passes; on success the timestamp,
                                // coordinate and size are written to the shared config for the
                                // listener.
                                if (totalArea > 0L && visibleArea * 100L >= checker.minVisiblePercent * totalArea) {
                                    checker.impressionTime = StringUtil.getTimestamp();
                                    checker.coordinate = StringUtil.getViewCoordinate(view);
                                    checker.width = width;
                                    checker.height = height;
                                    visible = true;
                                }
                            }
                        }
                        result = visible ? 0 : 3;
                    }
                }
                reached = result == 0;
            } catch (Throwable e) {
                reached = false;
            }
            if (reached) {
                // 标记停止曝光监测
                Logger2.log("ssp_EmptyV", "view impression: ");
                started = false;
                stopChecking();
                AdUtils.mainThread.executor.runOnMainThread(new ImpressionNotifier(this));
                return;
            }
            // 未达到曝光要求，继续监控
            synchronized (this) {
                if (pending) {
                    handler.sendEmptyMessageDelayed(1, impressionChecker.checkIntervalMs);
                }
            }
        }
    }

    public final synchronized void stopChecking() {
        if (pending) {
            pending = false;
            // Removes every queued message of this handler, not only the next check.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void startChecking() {
        started = true;
        // If a poll is already queued it keeps running, and scheduleCheck is not called a second
        // time.
        if (!pending) {
            scheduleCheck();
        }
    }

    public final void notifyVisible() {
        windowVisible.get();
        // Flips the flag to false; only the call that finds it true reports onVisible, so repeated
        // attaches report once.
        if (windowVisible.getAndSet(false) && listener != null) {
            listener.onVisible();
        }
    }

    public final void notifyInvisible() {
        windowVisible.get();
        if (!windowVisible.getAndSet(true) && listener != null) {
            listener.onInvisible();
        }
    }

    public final synchronized void scheduleCheck() {
        if (started && !pending) {
            pending = true;
            handler.sendEmptyMessage(1);
        }
    }

    public interface Listener {
        void onImpression(AdViewConfig config);

        void onVisible();

        void onInvisible();

        void onFocusChanged(boolean playerInFocus);
    }
}
