/*
 * Turns ad playback, click, creative and download events into calls on TrackingSender,
 * PingbackManager and AdEventLogger, keyed by event type and the ad's own state. onProgress
 * converts a play position into quartile and trueview events on the tracking scheduler and feeds
 * them to dispatchAdEvent. dispatchAdEvent merges caller extras into the ad before its switch, so
 * the senders see them. Impression and roll completion also go through dispatchImpressions for the
 * strategy's empty ads. After the switch, when the last-click switch is on, impression or click
 * events for direct-download ads insert or update a download record.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Routes ad playback, click and lifecycle events to TrackingSender, PingbackManager and the event log.
 * Each send is guarded by markTracked or markStatistic, so a repeated event sends each kind at
 * most once per ad.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventDispatcher {

    /**
     * Volatile is needed for the double-checked locking in getInstance: a thread that sees a
     * non-null value also sees a fully built object.
     */
    public static volatile AdEventDispatcher instance;

    public AdEventDispatcher() {
    }

    /**
     * The first check avoids the lock once the instance exists. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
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
     * The progress is stored at once on the calling thread, so getPlayProgress sees it before the
     * scheduled checks run. Each threshold is a strict greater-than and is rechecked on every
     * call, so repeated calls re-dispatch passed events; the markTracked and markStatistic guards
     * in dispatchAdEvent absorb the repeats. Example: durationMs 10000 and progress 5200 pass 2500
     * and 5000 but not 7500, so 1Q and MID are dispatched.
     */
    public final void onProgress(@NonNull final AdInfo adInfo, final int progress) {
        adInfo.playProgress.set(progress);
        AdUtils.TrackingSchedulerHolder.instance.execute(new Runnable() {
            @Override
            public void run() {
                // The thresholds use integer division, so a duration of 10 gives 2, 5 and 7. With
                // a duration of 0, any positive progress passes all three quartiles.
                final int duration = adInfo.durationMs;
                if (progress > duration / 4) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_1Q, null);
                }

                if (progress > duration / 2) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_MID, null);
                }

                if (progress > 3 * duration / 4) {
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_3Q, null);
                }

                // non-roll ads without a trueview time fall back to a value that depends on whether the ad was clicked
                if (progress > (!AdType.ROLL.equals(adInfo.adType) && adInfo.trueViewTime < 0
                        ? adInfo.clicks > 0 ? adInfo.clickedTrueViewTime : adInfo.defaultTrueViewTime
                        : adInfo.trueViewTime)) {
                    // A roll ad, or one whose trueViewTime is 0 or more, compares against
                    // trueViewTime itself. Example: a non-roll ad with trueViewTime -1 and no
                    // clicks uses defaultTrueViewTime, and after a click it uses
                    // clickedTrueViewTime.
                    dispatchAdEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW, null);
                }
            }
        });
    }

    /**
     * Only the first call for an ad passes markTracked. It is reached from AD_EVENT_IMPRESSION
     * and, for roll ads, from AD_EVENT_START, and whichever comes first sends. Passing 0 means the
     * empty-ad pass does not treat this as a completion.
     */
    public static void onAdImpression(@NonNull AdInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_IMPRESSION)) {
            Logger2.log("ssp_ad_event_handler", "onAdImpression: ad info: ", adInfo.requestId,
                    ",onAdImpression view_rect:", adInfo.getExtraValue(ExtraKey.KEY_AD_VIEW_RECT), ",coordinate:", adInfo.getExtraValue(ExtraKey.KEY_TOKEN_VIEW_COORDINATE));
            TrackingSender.getInstance().track(TrackingType.TRACKING_IMPRESSION, adInfo);
            dispatchImpressions(adInfo, 0);
            AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_IMPRESSION);
        }
    }

    /**
     * Tracking and statistics have separate guards, so either can still go out after the other
     * has. The roll-ad empty-ad pass runs on every call; duplicates there are stopped by each
     * empty ad's own markTracked.
     */
    public static void onAdComplete(@NonNull AdInfo adInfo) {
        if (adInfo.markTracked(TrackingType.TRACKING_COMPLETE)) {
            TrackingSender.getInstance().track(TrackingType.TRACKING_COMPLETE, adInfo);
        }

        if (adInfo.markStatistic(AdCallbackType.AD_COMPLETE)) {
            PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_COMPLETE, adInfo);
            AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_COMPLETE);
        }

        if (AdType.ROLL.equals(adInfo.adType)) {
            dispatchImpressions(adInfo, 1);
        }
    }

    /**
     * The extras are written into adInfo.extraValues before the switch, so every sender and logger
     * below reads the merged values.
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
        switch (adEvent) {
            case AD_EVENT_IMPRESSION: {
                onAdImpression(adInfo);
                break;
            }
            case AD_EVENT_1Q: {
                if (adInfo.markTracked(TrackingType.TRACKING_1Q)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_1Q, adInfo);
                }

                if (adInfo.markStatistic(AdCallbackType.AD_1Q)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_1Q, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_1Q);
                }
                break;
            }
            case AD_EVENT_MID: {
                if (adInfo.markTracked(TrackingType.TRACKING_MID)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_MID, adInfo);
                }

                if (adInfo.markStatistic(AdCallbackType.AD_MID)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_MID, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_MID);
                }
                break;
            }
            case AD_EVENT_3Q: {
                if (adInfo.markTracked(TrackingType.TRACKING_3Q)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_3Q, adInfo);
                }

                if (adInfo.markStatistic(AdCallbackType.AD_3Q)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_3Q, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_3Q);
                }
                break;
            }
            case AD_EVENT_COMPLETE: {
                onAdComplete(adInfo);
                break;
            }
            case AD_EVENT_CLICK: {
                ControlType controlType = adInfo.getClickArea();
                // A click counts only when there is a click area, its code is non-zero and the
                // click type is known; otherwise nothing is sent or logged.
                if (controlType != null && controlType.screenOrientation != 0 && !ActionType.UNKNOWN.equals(adInfo.clickType)) {
                    // The timestamp is updated only for an accepted click, so the window runs from
                    // the last accepted click. Example: last update 1000 and now 1400 gives 400,
                    // which is ignored; at 1600 the gap is 600, and the click is accepted and
                    // stored.
                    final long updateTime = System.currentTimeMillis();
                    // ignore clicks repeated within 500 ms
                    if (updateTime - adInfo.getUpdateTime() > 500L) {
                        adInfo.setUpdateTime(updateTime);
                        // The click count feeds the trueview fallback in onProgress. Only one
                        // branch below runs: a code with bits 1 and 4 both set sends only click
                        // tracking, and the close or negative check is reached only when neither
                        // bit is set.
                        adInfo.clicks++;

                        // type code bits: 1 = tracking, 4 = statistics, 2 = trueview
                        if ((controlType.screenOrientation & 1) != 0) {
                            TrackingSender.getInstance().track(TrackingType.TRACKING_CLICK, adInfo);
                        } else if ((controlType.screenOrientation & 4) != 0) {
                            PingbackManager.getInstance().recordStatisticsEvent(AdCallbackType.ST_CLICK, adInfo);
                        } else if(ControlType.CLOSE.equals(controlType) || ControlType.NEGATIVE.equals(controlType)){
                            if(AdType.SPLASH.equals(adInfo.adType)){
                                PingbackManager.getInstance().recordStatisticsEvent(AdCallbackType.ST_CLOSE, adInfo);
                            }else{
                                TrackingSender.getInstance().track(TrackingType.TRACKING_CLOSE, adInfo);
                            }
                        }
                        // Logged for every accepted click, whichever branch ran. Click tracking
                        // itself is not guarded by markTracked, so every accepted click sends it.
                        AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_CLICK);
                        // A click-driven trueview shares the TRACKING_TRUEVIEW guard with the
                        // progress-driven one, so only the first of the two sends.
                        if (adInfo.isPreRollSkippable() && (controlType.screenOrientation & 2) != 0) {
                            if (adInfo.markTracked(TrackingType.TRACKING_TRUEVIEW)) {
                                // A null type removes the key, so a trueview type left over from
                                // an earlier event is not sent.
                                Integer trueViewType = StringUtil.toTrueViewType(controlType);
                                if (trueViewType == null) {
                                    adInfo.extraValues.remove(ExtraKey.KEY_TRUEVIEW_TYPE);
                                } else {
                                    adInfo.extraValues.put(ExtraKey.KEY_TRUEVIEW_TYPE, trueViewType);
                                }
                                TrackingSender.getInstance().track(TrackingType.TRACKING_TRUEVIEW, adInfo);
                                AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW);
                            }
                            break;
                        }
                        adInfo.isPreRollSkippable();
                    }
                }
                break;
            }

            case AD_EVENT_TRUEVIEW: {
                if (adInfo.markTracked(TrackingType.TRACKING_TRUEVIEW)) {
                    // Trueview from progress or from an explicit event always carries type 1,
                    // which overwrites any type set by a click.
                    adInfo.extraValues.put(ExtraKey.KEY_TRUEVIEW_TYPE, 1);
                    TrackingSender.getInstance().track(TrackingType.TRACKING_TRUEVIEW, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_TRUEVIEW);
                }
                break;
            }

            case AD_EVENT_INCENTIVETASK: {
                if (adInfo.markTracked(TrackingType.TRACKING_INCENTIVETASK)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_INCENTIVETASK, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_INCENTIVETASK);
                }
                break;
            }

            case AD_EVENT_CLOSE: {
                if (adInfo.markTracked(TrackingType.TRACKING_CLOSE)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_CLOSE, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_CLOSE);
                }
                break;
            }

            case AD_EVENT_DEEPLINK: {
                if (adInfo.markTracked(TrackingType.TRACKING_CONVERSION)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_CONVERSION, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_DEEPLINK);
                }
                break;
            }

            case AD_EVENT_START: {
                // Roll ads count their impression at start. The guard in onAdImpression keeps a
                // later AD_EVENT_IMPRESSION from sending it again.
                if (AdType.ROLL.equals(adInfo.adType)) {
                    onAdImpression(adInfo);
                }
                if (adInfo.markTracked(TrackingType.TRACKING_START)) {
                    TrackingSender.getInstance().track(TrackingType.TRACKING_START, adInfo);
                }

                if (adInfo.markStatistic(AdCallbackType.AD_START)) {
                    PingbackManager.getInstance().recordAdEvent(AdCallbackType.AD_START, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_START);
                }
                break;
            }
            case AD_EVENT_STOP: {
                int currTime = adInfo.getPlayProgress();
                int buffer = 1000;
                // Example: duration 15000 and progress 14200 gives 15000 <= 15200, so completion
                // is sent; progress 13900 gives 14900, so it is not.
                if (adInfo.durationMs <= currTime + buffer) { // only send complete callback when play time reaches video duration
                    onAdComplete(adInfo);
                }

                // The play-duration statistic is guarded like the others. Non-roll ads then call
                // resetStatFlags after every stop, while roll ads keep their flags.
                if (adInfo.markStatistic(AdCallbackType.ST_VIDEO_PLAY_DURATION)) {
                    adInfo.getPlayProgress();
                    PingbackManager.getInstance().recordStatisticsEvent(AdCallbackType.ST_VIDEO_PLAY_DURATION, adInfo);
                    AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, AdEvent.AD_EVENT_STOP);
                }
                if (!AdType.ROLL.equals(adInfo.adType)) {
                    adInfo.resetStatFlags();
                }
                break;
            }
            default:
                break;
        }

        // This block runs after every event, even when the guards above sent nothing. It acts only
        // on an impression with trackMode 0 or a click with trackMode 5. It also needs a
        // direct-download ad with non-empty tunnel data, and an apkName in the extra JSON for a
        // package that is not installed.
        final int trackMode = adInfo.trackMode;
        if (AdUtils.isLastClickSwitchOn()) {
            if (trackMode == 0 && adEvent == AdEvent.AD_EVENT_IMPRESSION) {
                if (ActionType.DIRECT_DOWNLOAD.equals(adInfo.clickType) && !TextUtils.isEmpty(adInfo.buildTunnelData())) {

                    JSONObject json = adInfo.getExtraJsonOrEmpty();
                    // optString returns an empty string when the key is absent, so the isEmpty
                    // test below covers a missing apkName.
                    String apkName = json.optString("apkName");
                    if (!TextUtils.isEmpty(apkName) && !AdUtils.isPackageInstalled(apkName)) { // app not installed before download
                        // A new record gets the name, the click-through URL, the tunnel data and
                        // the trackMode as its event type. An existing record is updated from a
                        // config parsed only from the tunnel data.
                        if (DownloadRecordDao.getInstance(AppContextHolder.appContext).queryRecord(apkName) == null) { // no download record in database
                            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                            builder.apkName = apkName;
                            builder.downloadUrl = adInfo.clickThroughUrl;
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
                // Same steps as the impression branch; only the stored event type differs.
                if (ActionType.DIRECT_DOWNLOAD.equals(adInfo.clickType) && !TextUtils.isEmpty(adInfo.buildTunnelData())) {

                    JSONObject json = adInfo.getExtraJsonOrEmpty();
                    String apkName = json.optString("apkName");
                    if (!TextUtils.isEmpty(apkName) && !AdUtils.isPackageInstalled(apkName)) { // app not installed before download
                        if (DownloadRecordDao.getInstance(AppContextHolder.appContext).queryRecord(apkName) == null) { // no download record in database
                            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                            builder.apkName = apkName;
                            builder.downloadUrl = adInfo.clickThroughUrl;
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
     * The inventory report is sent on every call, before the empty-ad list is checked, so it goes
     * out even when there are no empty ads. completed is 0 from onAdImpression and 1 from roll
     * completion.
     */
    public static void dispatchImpressions(@NonNull AdInfo playingAd, @IntRange(from = 0, to = 1) int completed) {
        PingbackManager.getInstance().reportInventory(playingAd.getAdLoadInfo());
        String playingOrder = playingAd.orderId;
        AdStrategy adSource = playingAd.adSource;
        List<AdInfo> emptyAds = adSource.emptyTrackingAds;
        if (emptyAds == null) {
            return;
        }

        // trackAll is set only for the last roll ad once it has completed, or for the last
        // inner-native-reward ad at any point. Any other ad type sets no compare flag, so only
        // empty ads with the same order as the playing ad are tracked.
        final boolean isEmptyRoll = AdType.ROLL.equals(playingAd.adType);
        boolean trackAll = false;
        boolean compareRollOrder = false;
        boolean compareRewardOrder = false;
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

        // Only the part of the order id before the first comma is compared. For example, "3,7"
        // becomes "3".
        if (playingOrder != null) {
            int index = playingOrder.indexOf(",");
            if (-1 != index) {
                playingOrder = playingOrder.substring(0, index);
            }
        }

        String order;
        for (final AdInfo ad : emptyAds) {
            order = ad.orderId;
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
                    || !ad.markTracked(TrackingType.TRACKING_IMPRESSION)) {
                // Because || short-circuits, markTracked runs only for ads that pass the
                // order test. A skipped ad stays unsent, and a later call can still track it. With
                // a null playing order nothing is skipped.
                continue;
            }

            // Example with a roll ad playing at order "2" and not last: an empty ad at "3" is
            // skipped, because "2".compareTo("3") <= 0. An empty ad at "1" reaches markTracked and
            // is sent on its first pass. The comparison is on strings, so "10" sorts before "9".
            TrackingSender.getInstance().track(TrackingType.TRACKING_IMPRESSION, ad);
        }
    }

    /**
     * Only the three download event types are tracked, keyed by the APK file path. Every event,
     * matched or not, is logged on the log scheduler instead of the caller's thread.
     */
    public static void reportDownloadEvent(String apkName, @NonNull String apkFilePath, AdEvent adEvent, Map<ExtraKey, Object> extValues) {
        switch (adEvent) {
            case AD_EVENT_DOWNLOAD:
                TrackingSender.getInstance().trackDownloadEvent(TrackingType.TRACKING_DOWNLOAD, apkFilePath, extValues);
                break;

            case AD_EVENT_DOWNLOADED:
                TrackingSender.getInstance().trackDownloadEvent(TrackingType.TRACKING_DOWNLOADED, apkFilePath, extValues);
                break;

            case AD_EVENT_INSTALLED:
                TrackingSender.getInstance().trackDownloadEvent(TrackingType.TRACKING_INSTALLED, apkFilePath, extValues);
                break;

            default:
                break;
        }
        AdEventLogger eventLogger = AdEventLogger.InstanceHolder.INSTANCE;
        AdUtils.LogSchedulerHolder.instance.execute(new DownloadEventLogger(eventLogger, apkName, adEvent, extValues));
    }

    /**
     * Failure events pass the caller's extras through, while loading and success pass null. Every
     * event is logged, including types with no pingback.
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
        AdEventLogger.InstanceHolder.INSTANCE.logEvent(adInfo, adEvent);
    }
}
