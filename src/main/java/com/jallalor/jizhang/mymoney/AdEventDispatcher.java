package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Routes ad playback, click and lifecycle events to AdTracker, PingbackManager and the event log.
 * Each send is guarded by markTrackingSent or markStatSent, so a repeated event sends each kind at
 * most once per ad.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventDispatcher {

    /**
     * Volatile so the unlocked read in getInstance never sees a half-built instance.
     */
    public static volatile AdEventDispatcher instance;

    public AdEventDispatcher() {
    }

    /**
     * Double-checked locking: once the instance is set, callers return without taking the lock.
     */
    public static AdEventDispatcher getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AdEventDispatcher.class) {
            if (instance == null) {
                instance = new AdEventDispatcher();
            }
            return instance;
        }
    }

    /**
     * Progress is stored on the caller's thread, and the thresholds are checked on the tracking
     * executor. Each check is independent, so one jump past 3/4 dispatches 1Q, MID and 3Q in that
     * order. Repeats are dropped by the sent flags. For duration 10000 the thresholds are 2500,
     * 5000 and 7500.
     */
    public final void onProgress(@NonNull final AdInfo adInfo, final int progress) {
        adInfo.clickCounter.set(progress);
        AdUtils.TrackingExecutorHolder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                final int duration = adInfo.duration;
                if (progress > duration / 4) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_1Q, null);
                }

                if (progress > duration / 2) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_MID, null);
                }

                // Multiplying before dividing keeps precision: for duration 10 this gives 7, while
                // 3 * (10 / 4) gives 6.
                if (progress > 3 * duration / 4) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_3Q, null);
                }

                // non-roll ads without a trueview time fall back to a value that depends on whether the ad was clicked
                if (progress > (!AdType.ROLL.equals(adInfo.adType) && adInfo.trueViewTime < 0
                        ? adInfo.clicks > 0 ? adInfo.clickedTrueViewTime : adInfo.defaultTrueViewTime
                        : adInfo.trueViewTime)) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW, null);
                }
            }
        });
    }

    /**
     * Repeated calls, from IMPRESSION and from START on roll ads, are no-ops after the first
     * because of the flag. The empty-ad impressions are flushed with completed = 0.
     */
    public static void onAdImpression(@NonNull AdInfo adInfo) {
        if (adInfo.markTrackingSent(TrackingType.TRACKING_IMPRESSION)) {
            Logger2.log("ssp_ad_event_handler", "onAdImpression: ad info: ", adInfo.index,
                    ",onAdImpression view_rect:", adInfo.getExtraValue(ExtraKey.KEY_AD_VIEW_RECT), ",coordinate:", adInfo.getExtraValue(ExtraKey.KEY_TOKEN_VIEW_COORDINATE));
            AdTracker.getInstance().track(TrackingType.TRACKING_IMPRESSION, adInfo);
            dispatchImpressions(adInfo, 0);
            AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_IMPRESSION);
        }
    }

    /**
     * Tracking and stat have separate guards, so one can still be sent when the other already was.
     * Roll ads then flush empty-ad impressions with completed = 1, which lets the last roll ad
     * track all of them.
     */
    public static void onAdComplete(@NonNull AdInfo adInfo) {
        if (adInfo.markTrackingSent(TrackingType.TRACKING_COMPLETE)) {
            AdTracker.getInstance().track(TrackingType.TRACKING_COMPLETE, adInfo);
        }

        if (adInfo.markStatSent(AdCallbackType.AD_COMPLETE)) {
            PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_COMPLETE, adInfo);
            AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_COMPLETE);
        }

        if (AdType.ROLL.equals(adInfo.adType)) {
            dispatchImpressions(adInfo, 1);
        }
    }

    /**
     * extValues are merged into adInfo.extraValues before dispatch so trackers see them. Entries
     * with a null key are ignored. After the switch, the download-record step runs for every
     * event.
     */
    public static void dispatchAdEvent(@NonNull AdInfo adInfo, AdEvent adEvent, Map<ExtraKey, Object> extValues) {
        if (adInfo == null) {
            return;
        }
        // insert custom values; a null value removes the key
        if (extValues != null) {
            for (Map.Entry<ExtraKey, Object> entry : extValues.entrySet()) {
                ExtraKey key = entry.getKey();
                Object value = entry.getValue();
                if (key != null) {
                    if (value != null) {
                        adInfo.extraValues.put(key, value);
                    } else {
                        adInfo.extraValues.remove(key);
                    }
                }
            }
        }
        // A null adEvent throws NullPointerException here.
        switch (adEvent) {
            case AD_EVENT_IMPRESSION: {
                onAdImpression(adInfo);
                break;
            }
            case AD_EVENT_1Q: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_1Q)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_1Q, adInfo);
                }

                if (adInfo.markStatSent(AdCallbackType.AD_1Q)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_1Q, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_1Q);
                }
                break;
            }
            case AD_EVENT_MID: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_MID)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_MID, adInfo);
                }

                if (adInfo.markStatSent(AdCallbackType.AD_MID)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_MID, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_MID);
                }
                break;
            }
            case AD_EVENT_3Q: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_3Q)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_3Q, adInfo);
                }

                if (adInfo.markStatSent(AdCallbackType.AD_3Q)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_3Q, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_3Q);
                }
                break;
            }
            case AD_EVENT_COMPLETE: {
                onAdComplete(adInfo);
                break;
            }
            case AD_EVENT_CLICK: {
                ControlType controlType = adInfo.getClickArea();
                // A click counts only with a known click area (non-zero type code) and a click
                // type other than UNKNOWN.
                if (controlType != null && controlType.typeCode != 0 && !ActionType.UNKNOWN.equals(adInfo.clickType)) {
                    final long updateTime = System.currentTimeMillis();
                    // ignore clicks repeated within 500 ms
                    if (updateTime - adInfo.getUpdateTime() > 500L) {
                        // The window restarts only from an accepted click. The clicks count also
                        // selects clickedTrueViewTime in onProgress.
                        adInfo.setUpdateTime(updateTime);
                        adInfo.clicks++;

                        // type code bits: 1 = tracking, 4 = statistics, 2 = trueview
                        if ((controlType.typeCode & 1) != 0) {
                            AdTracker.getInstance().track(TrackingType.TRACKING_CLICK, adInfo);
                        } else if ((controlType.typeCode & 4) != 0) {
                            PingbackManager.getInstance().recordStatisticsEvent(AdCallbackType.ST_CLICK, adInfo);
                        } else if(ControlType.CLOSE.equals(controlType) || ControlType.NEGATIVE.equals(controlType)){
                            if(AdType.SPLASH.equals(adInfo.adType)){
                                PingbackManager.getInstance().recordStatisticsEvent(AdCallbackType.ST_CLOSE, adInfo);
                            }else{
                                AdTracker.getInstance().track(TrackingType.TRACKING_CLOSE, adInfo);
                            }
                        }
                        AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_CLICK);
                        // A skippable pre-roll whose click area has bit 2 sends trueview once,
                        // tagged with a type derived from the control. A null type removes any
                        // stale tag.
                        if (adInfo.isPreRollSkippable() && (controlType.typeCode & 2) != 0) {
                            if (adInfo.markTrackingSent(TrackingType.TRACKING_TRUEVIEW)) {
                                Integer trueViewType = StringUtil.toTrueViewType(controlType);
                                if (trueViewType == null) {
                                    adInfo.extraValues.remove(ExtraKey.KEY_TRUEVIEW_TYPE);
                                } else {
                                    adInfo.extraValues.put(ExtraKey.KEY_TRUEVIEW_TYPE, trueViewType);
                                }
                                AdTracker.getInstance().track(TrackingType.TRACKING_TRUEVIEW, adInfo);
                                AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW);
                            }
                            break;
                        }
                        adInfo.isPreRollSkippable();
                    }
                }
                break;
            }

            case AD_EVENT_TRUEVIEW: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_TRUEVIEW)) {
                    // Trueview reached by progress is always tagged type 1.
                    adInfo.extraValues.put(ExtraKey.KEY_TRUEVIEW_TYPE, 1);
                    AdTracker.getInstance().track(TrackingType.TRACKING_TRUEVIEW, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW);
                }
                break;
            }

            case AD_EVENT_INCENTIVETASK: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_INCENTIVETASK)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_INCENTIVETASK, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_INCENTIVETASK);
                }
                break;
            }

            case AD_EVENT_CLOSE: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_CLOSE)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_CLOSE, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_CLOSE);
                }
                break;
            }

            case AD_EVENT_DEEPLINK: {
                if (adInfo.markTrackingSent(TrackingType.TRACKING_CONVERSION)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_CONVERSION, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_DEEPLINK);
                }
                break;
            }

            case AD_EVENT_START: {
                // For roll ads, start also counts as the impression; the guard in onAdImpression
                // keeps it single.
                if (AdType.ROLL.equals(adInfo.adType)) {
                    onAdImpression(adInfo);
                }
                if (adInfo.markTrackingSent(TrackingType.TRACKING_START)) {
                    AdTracker.getInstance().track(TrackingType.TRACKING_START, adInfo);
                }

                if (adInfo.markStatSent(AdCallbackType.AD_START)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_START, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_START);
                }
                break;
            }
            case AD_EVENT_STOP: {
                int currTime = adInfo.getClickCount();
                // Example: duration 15000 and current 14200 gives 15200 >= 15000, so complete is
                // sent.
                int buffer = 1000;
                if (adInfo.duration <= currTime + buffer) { // only send complete callback when play time reaches video duration
                    onAdComplete(adInfo);
                }

                if (adInfo.markStatSent(AdCallbackType.ST_VIDEO_PLAY_DURATION)) {
                    adInfo.getClickCount();
                    PingbackManager.getInstance().recordStatisticsEvent(AdCallbackType.ST_VIDEO_PLAY_DURATION, adInfo);
                    AdEventLogger.Holder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_STOP);
                }
                // Roll ads keep their delivery state across stop.
                if (!AdType.ROLL.equals(adInfo.adType)) {
                    adInfo.resetDeliveryState();
                }
                break;
            }
            default:
                break;
        }

        // This runs only while the last-click switch is on: trackMode 0 acts on impression,
        // trackMode 5 on click. It applies to direct-download ads with tunnel data whose apkName
        // is not installed. It inserts a new record tagged with the mode, or updates the existing
        // one from the tunnel data alone.
        final int trackMode = adInfo.trackMode;
        if (AdUtils.isLastClickSwitchOn()) {
            if (trackMode == 0 && adEvent == AdEvent.AD_EVENT_IMPRESSION) {
                if (ActionType.DIRECT_DOWNLOAD.equals(adInfo.clickType) && !TextUtils.isEmpty(adInfo.buildTunnelData())) {

                    JSONObject json = adInfo.getExtraJsonOrEmpty();
                    String apkName = json.optString("apkName");
                    if (!TextUtils.isEmpty(apkName) && !AdUtils.isPackageInstalled(apkName)) { // app not installed before download
                        if (DownloadRecordDao.getInstance(AppContextHolder.appContext).queryRecord(apkName) == null) { // no download record in database
                            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                            builder.appIcon = apkName;
                            builder.fileName = adInfo.fileName;
                            builder.parseJson(adInfo.buildTunnelData());
                            builder.dbEventType = 0;
                            DownloadRecordDao.getInstance(AppContextHolder.appContext).insertRecord(builder.build());
                        } else {
                            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                            builder.parseJson(adInfo.buildTunnelData());
                            DownloadRecordDao.getInstance(AppContextHolder.appContext).updateRecord(builder.build());
                        }
                    }
                }
            } else if (trackMode == 5 && adEvent == AdEvent.AD_EVENT_CLICK) {
                if (ActionType.DIRECT_DOWNLOAD.equals(adInfo.clickType) && !TextUtils.isEmpty(adInfo.buildTunnelData())) {

                    JSONObject json = adInfo.getExtraJsonOrEmpty();
                    String apkName = json.optString("apkName");
                    if (!TextUtils.isEmpty(apkName) && !AdUtils.isPackageInstalled(apkName)) { // app not installed before download
                        if (DownloadRecordDao.getInstance(AppContextHolder.appContext).queryRecord(apkName) == null) { // no download record in database
                            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                            builder.appIcon = apkName;
                            builder.fileName = adInfo.fileName;
                            builder.parseJson(adInfo.buildTunnelData());
                            builder.dbEventType = 5;
                            DownloadRecordDao.getInstance(AppContextHolder.appContext).insertRecord(builder.build());
                        } else {
                            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                            builder.parseJson(adInfo.buildTunnelData());

                            DownloadRecordDao.getInstance(AppContextHolder.appContext).updateRecord(builder.build());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports inventory, then sends impression tracking for the source's empty ads. Orders are
     * compared on the text before the first comma, as strings, so "10" sorts before "9". completed
     * is 1 only when a roll ad completes.
     */
    public static void dispatchImpressions(@NonNull AdInfo playingAd, @IntRange(from = 0, to = 1) int completed) {
        PingbackManager.getInstance().reportInventory(playingAd.getAdLoadInfo());
        String playingOrder = playingAd.orderText;
        AdStrategy adSource = playingAd.adSource;
        List<AdInfo> emptyAds = adSource.emptyTrackingAds;
        if (emptyAds == null) {
            return;
        }

        final boolean isEmptyRoll = AdType.ROLL.equals(playingAd.adType);
        boolean trackAll = false;
        boolean compareRollOrder = false;
        boolean compareRewardOrder = false;
        // Last roll ad tracks all only on completion; the last reward ad tracks all on any call.
        if (isEmptyRoll) {
            compareRollOrder = true;
            //check if it is the last roll ad.
            if (playingAd.order == adSource.lastOrder) {
                if (completed == 1) {
                    trackAll = true;
                }
            }
        } else if (AdType.INNERNATIVEREWARD.equals(playingAd.adType)) {
            compareRewardOrder = true;
            if (playingAd.order == adSource.lastOrder) {
                trackAll = true;
            }
        }

        if (playingOrder != null) {
            // Example: "3,7" becomes "3".
            int index = playingOrder.indexOf(",");
            if (-1 != index) {
                playingOrder = playingOrder.substring(0, index);
            }
        }

        String order;
        for (final AdInfo ad : emptyAds) {
            order = ad.orderText;
            if (order != null) {
                int index = order.indexOf(",");
                if (-1 != index) {
                    order = order.substring(0, index);
                }
            }

            /*
             * Unless all impressions are tracked, an empty ad whose order differs from the playing ad's
             * is skipped when the comparison flags require its order to lie before the playing ad's.
             */
            if (playingOrder != null
                    && !playingOrder.equals(order)
                    && !trackAll
                    && (!compareRollOrder || playingOrder.compareTo(order) <= 0)
                    && (!compareRewardOrder || playingOrder.compareTo(order) <= 0)
                    || !ad.markTrackingSent(TrackingType.TRACKING_IMPRESSION)) {
                // Because || short-circuits, markTrackingSent runs only for ads that pass the
                // order test. A skipped ad stays unsent, and a later call can still track it. With
                // a null playing order nothing is skipped.
                continue;
            }

            AdTracker.getInstance().track(TrackingType.TRACKING_IMPRESSION, ad);
        }
    }

    /**
     * Tracking is keyed by file path. Logging goes to the event-log executor for every event,
     * including types with no tracking.
     */
    public static void reportDownloadEvent(String apkName, @NonNull String apkFilePath, AdEvent adEvent, Map<ExtraKey, Object> extValues) {
        switch (adEvent) {
            case AD_EVENT_DOWNLOAD:
                AdTracker.getInstance().trackDownloadEvent(TrackingType.TRACKING_DOWNLOAD, apkFilePath, extValues);
                break;

            case AD_EVENT_DOWNLOADED:
                AdTracker.getInstance().trackDownloadEvent(TrackingType.TRACKING_DOWNLOADED, apkFilePath, extValues);
                break;

            case AD_EVENT_INSTALLED:
                AdTracker.getInstance().trackDownloadEvent(TrackingType.TRACKING_INSTALLED, apkFilePath, extValues);
                break;

            default:
                break;
        }
        AdEventLogger eventLogger = AdEventLogger.Holder.INSTANCE;
        AdUtils.EventLogExecutorHolder.INSTANCE.execute(new DownloadEventLogger(eventLogger, apkName, adEvent, extValues));
    }

    /**
     * Only the failure kinds pass extras on. Every event is logged, including those not matched.
     */
    public static void dispatchCreativeEvent(@NonNull AdInfo adInfo, AdEvent adEvent, Map<String, String> extras) {
        switch (adEvent) {
            case AD_EVENT_LOADING:
                PingbackManager.getInstance().recordCreativeEvent(AdCallbackType.CREATIVE_LOADING, adInfo, null);
                break;

            case AD_EVENT_SUCCESS:
                PingbackManager.getInstance().recordCreativeEvent(AdCallbackType.CREATIVE_SUCCESS, adInfo, null);
                break;

            case AD_EVENT_FAILURE_HTTP_ERROR:
                PingbackManager.getInstance().recordCreativeEvent(AdCallbackType.CREATIVE_HTTP_ERROR, adInfo, extras);
                break;

            case AD_EVENT_FAILURE_TIMEOUT:
                PingbackManager.getInstance().recordCreativeEvent(AdCallbackType.CREATIVE_HTTP_TIMEOUT, adInfo, extras);
                break;

            default:
                break;
        }
        AdEventLogger.Holder.INSTANCE.logEvent(adInfo, adEvent);
    }
}
