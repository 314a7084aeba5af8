/*
 * Plays roll video ads from an AdStrategy in order within a total time budget, serving as the
 * IQyRoll handle and assigning itself to the roll view it builds. The constructor picks the first
 * ad with a video URL. Player events then call refreshRoll, which advances through moveToNextAd,
 * or finishRoll, which releases the session, notifies the listener and flushes pingbacks. adIndex,
 * currentAd, elapsedDuration, errorCount and lastStartedIndex are shared across these calls. All
 * reports go through AdEventDispatcher.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyRoll;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.event.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RollAdAgent implements IQyRoll, OrderActionListener {
    public Context context = null;
    /**
     * Ads in play order from the strategy; it stays null when adCount is 0 or less. It is expected
     * to hold at least adCount entries.
     */
    public List<AdInfo> adList = null;

    /**
     * Upper bound on adIndex in moveToNextAd, even if adList is longer.
     */
    public int adCount = 0;
    /**
     * Index of the next ad to take. After a pick it is one past currentAd, so listener callbacks
     * receive a 1-based ad number.
     */
    public int adIndex = 0;

    /**
     * Budget for the whole roll; no new ad starts once elapsedDuration reaches it.
     */
    public int totalDuration = 0;
    /**
     * 可跳过时间线
     */
    public int durationLimit = 0;
    /**
     * Running sum of durations of ads moved past. Skippable pre-rolls add duration plus
     * extraDuration.
     */
    public int elapsedDuration = 0;

    /**
     * Player errors since the last start event; a second one ends the roll.
     */
    public int errorCount = 0;

    /**
     * 防止多次回调onAdStart
     */
    public int lastStartedIndex = -1;

    /**
     * Ad currently handed to the view; it stays null until the first successful pick.
     */
    public AdInfo currentAd = null;
    /**
     * Returned by getRollView; it stays null when no first ad was found, which also makes
     * refreshRoll a no-op.
     */
    public com.norvabex.sspsdk.component.e.i rollView = null;
    public k adView = null;

    /**
     * 监听器
     */
    public IQyRoll.IRollAdInteractionListener rollListener = null;

    /**
     * 是否在落地页自动下载
     */
    public boolean autoDownloadInLanding = true;

    /**
     * 是否静音
     */
    public boolean muted = false;

    public RollAdAgent(@NonNull Context context, @NonNull AdStrategy adStrategy,
                QyAdSlot adSlot) {
        this.context = context;
        adIndex = 0;

        totalDuration = adStrategy.totalDuration;
        durationLimit = adStrategy.skippableDuration;
        adCount = adStrategy.adCount;

        this.autoDownloadInLanding = adSlot.isAutoDownloadInLandingPage();
        muted = adSlot.isMute();

        // With no ads, adList, currentAd and rollView all stay null.
        boolean continueWhenNoSkipAd = (adCount <= 0);
        if (continueWhenNoSkipAd) {
            return;
        }

        adList = adStrategy.ads;
        if (adList == null) {
            return;
        }
        // Applied to adView only after the first ad is loaded.
        boolean showCount = adStrategy.hasPreRollSkippable;

        /*
         * NOTE 播放第一条广告
         */
        boolean canContinue = moveToNextAd();
        // The first pick adds nothing to elapsedDuration. It fails only when totalDuration is 0 or
        // less, or when none of the first adCount ads has a video URL.
        if (canContinue) {
            rollView = new com.norvabex.sspsdk.component.e.i(this.context);
            adView = new k(this.context, muted);
            rollView.s = RollAdAgent.this;
            rollView.a(adView);

            // The first ad gets the full budget and full skip limit because nothing has elapsed
            // yet.
            rollView.a(currentAd, totalDuration,
                    durationLimit);
            adView.z = showCount;
        }
    }

    /**
     * Adds the outgoing ad's length to elapsedDuration, then takes ads in order until one has a
     * video URL. For example, with totalDuration 30, a skippable pre-roll of 15 plus 5 extra
     * brings elapsed to 20, so another ad is taken; a following 10-long ad brings it to 30 and
     * ends the roll.
     */
    private boolean moveToNextAd() {
        while (adIndex < adCount) {
            // 若超过总时长则返回false
            int totalTime = this.elapsedDuration;
            totalTime += (currentAd != null)
                    ? (currentAd.deliverType == DeliverType.DELIVER_SKIPPABLE_PRE_ROLL
                            ? currentAd.duration + currentAd.extraDuration
                            : currentAd.duration)
                    : 0;
            this.elapsedDuration = totalTime;
            // Reaching the budget exactly also stops the roll.
            if (totalTime >= this.totalDuration) {
                return false;
            }

            currentAd = this.adList.get(adIndex++);
            // Runs for every picked ad, including one then skipped for having no video URL.
            currentAd.buildTunnelData();
            // A skipped ad still becomes currentAd, so its duration is added on the next loop
            // pass.
            if (!AdUtils.isEmpty(currentAd.videoUrl)) {
                return true;
            }
        }
        // Also returned at once when adIndex already equals adCount, leaving elapsedDuration
        // unchanged.
        return false;
    }

    /**
     * 刷新轮播
     */
    private void refreshRoll() {
        // No view means the constructor found no first ad, so there is nothing to advance.
        if (rollView == null) {
            return;
        }

        boolean success = moveToNextAd();
        if (success) {
            try {
                if (rollView != null) {
                    rollView.e();
                    // The next ad gets only what remains, e.g. total 60, limit 30 and elapsed 20
                    // give 40 and 10.
                    rollView.a(currentAd,
                            this.totalDuration - this.elapsedDuration,
                            this.durationLimit - this.elapsedDuration);
                }
            } catch (Exception e) {
                // A failure while swapping ads is only logged; the roll is not finished here.
                Logger2.error("ssp_sdk", "ssp_roll", e);
            }
        } else {
            // Running out of playable ads or budget counts as normal completion, reported as code
            // 1.
            finishRoll(1);
        }
    }

    /**
     * Releases the session on the main thread, then reports onAllComplete for code 1 and
     * onAdSkipped for any other code, then flushes pending pingbacks.
     */
    private void finishRoll(@IntRange(from = 1, to = 2) int errorCode) {

        try {
            // Posting errors are logged so that the listener is still told and events are still
            // flushed.
            AdUtils.MainThreadPoster.runOnMainThread(new SessionReleaseTask(this));
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "ssp_roll", e);
        }

        if (rollListener != null) {
            if (errorCode == 1) {
                rollListener.onAllComplete();
            } else {
                rollListener.onAdSkipped();
            }
        }

        /*
         * NOTE flush all events
         */
        PingbackManager.getInstance().flushAll();
    }

    /**
     * Does the same release and flush as finishRoll but calls no listener method.
     */
    @Override
    public final void destroy() {
        try {
            AdUtils.MainThreadPoster.runOnMainThread(new SessionReleaseTask(this));
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "ssp_roll", e);
        }

        /*
         * NOTE flush all events
         */
        PingbackManager.getInstance().flushAll();
    }

    @Override
    public final int getAdCount() {
        return adCount;
    }

    @Nullable
    @Override
    public final View getRollView() {
        // Null when no playable first ad was found.
        return rollView;
    }

    @Override
    public final int getTotalDuration() {
        return totalDuration;
    }

    @Override
    public final void setRollInteractionListener(@NonNull IQyRoll.IRollAdInteractionListener listener) {
        // Holds a single listener, so a new call replaces the old one. Events that arrive before
        // it is set reach no listener.
        this.rollListener = listener;
    }

    /**
     * Stores progress on the current ad and queues a progress check on
     * AdUtils.SingleSchedulerHolder's executor. A current ad must exist by then.
     */
    @Override
    public final void onProgress(int progress) {
        AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
        // The ad is read once, so the queued task keeps this ad even if the roll advances.
        AdInfo ad = currentAd;
        /*
         * NOTE update progress
         */
        ad.progress.set(progress);
        AdUtils.SingleSchedulerHolder.instance.execute(
                new AdEventDispatcher.ProgressCheckTask(dispatcher, ad, progress));
    }

    /**
     * Event 8 reports a stop, 11 advances to the next ad, -1 counts an error, 12 reports a close
     * and ends the roll as skipped, and 4 reports a start. Other codes are ignored.
     */
    @Override
    public final void onPlayerEvent(int event) {
        // Captured before refreshRoll moves adIndex, so onAdComplete and onAdError name the ad
        // that just ended.
        int index = adIndex;
        switch (event) {
            case 8:
                AdEventDispatcher.getInstance()
                        .dispatchAdEvent(currentAd, AdEvent.AD_EVENT_STOP, null);
                break;

            case 11:
                // The roll advances before onAdComplete fires. On the last ad, finishRoll's
                // onAllComplete is called before onAdComplete.
                refreshRoll();

                if (rollListener != null) {
                    rollListener.onAdComplete(index);
                }
                break;

            case -1:
                errorCount++;
                // Two errors with no start between them end the roll as complete; a single error
                // skips to the next ad.
                if (errorCount >= 2) {
                    finishRoll(1);
                } else {
                    refreshRoll();

                    if (rollListener != null) {
                        rollListener.onAdError(index);
                    }
                }
                break;

            case 12:
                AdEventDispatcher.getInstance()
                        .dispatchAdEvent(currentAd, AdEvent.AD_EVENT_CLOSE, null);
                finishRoll(2);
                break;

            case 4:
                // Each start clears the count, so only consecutive errors end the roll.
                errorCount = 0;
                Map<ExtraKey, Object> eventExtras = new HashMap<>(2);
                try {
                /*
                 * NOTE
                 * 1. 显示坐标
                 * 2. 广告尺寸
                 */
                    eventExtras.put(ExtraKey.KEY_VIEW_COORDINATE,
                            DeviceInfo3.getViewCoordinate(adView));
                    // Size is sent as width_height, e.g. 640_360.
                    eventExtras.put(ExtraKey.KEY_AD_VIEW_RECT,
                            adView.getWidth() + "_" + adView.getHeight());
                } catch (Exception e) {
                    // Measuring failures are logged, and the start is still reported with whatever
                    // extras were already added.
                    Logger2.error("ssp_sdk", "", e);
                }
                AdEventDispatcher.getInstance()
                        .dispatchAdEvent(currentAd, AdEvent.AD_EVENT_START,
                                eventExtras);

                // Event 4 can repeat for one ad, and this guard limits onAdStart to one call per
                // ad. Without a listener lastStartedIndex never changes, and onClick depends on
                // it.
                if (rollListener != null && lastStartedIndex != index) {
                    lastStartedIndex = index;
                    rollListener.onAdStart(index);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reports the click against the last started ad, runs the click action with the slot's
     * auto-download setting, and then tells the listener.
     */
    @Override
    public final void onClick(@NonNull AdClickEvent event) {
        int start = adIndex;
        AdInfo info = currentAd;
        // If the view already holds an ad that has not started, the click goes to the last started
        // one, e.g. lastStartedIndex 2 maps to adList.get(1). With nothing started yet, the click
        // is dropped.
        if (lastStartedIndex != start) {
            if (lastStartedIndex <= 0) {
                return;
            }
            start = lastStartedIndex;
            info = adList.get(start - 1);
        }

        event.getClickInfo();

        Map<ExtraKey, Object> extras = DeviceInfo3.buildClickExtras(event, adView);
        /*
         * NOTE 上报点击
         */
        AdEventDispatcher.getInstance()
                .dispatchAdEvent(info, AdEvent.AD_EVENT_CLICK, extras);
        // 设置自动下载
        info.autoDownloadInLanding = autoDownloadInLanding;
        // 执行点击
        int result = AdUtils.handleClick(context, info, event);
        // A result of -1 stops here, before the listener is told.
        if (result == -1) {
            return;
        }
        // A result of 4 also reports a deeplink event.
        if (result == 4) {
            AdEventDispatcher.getInstance()
                    .dispatchAdEvent(info, AdEvent.AD_EVENT_DEEPLINK, null);
        }

        if (rollListener != null) {
            rollListener.onAdClick(start, event.getClickInfo().clickArea);
        }
    }
}
