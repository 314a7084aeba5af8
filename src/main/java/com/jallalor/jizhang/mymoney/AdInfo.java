/*
 * Holds one ad's parsed fields, counters and flags, and builds the text reported for its tracking
 * and statistics events. Tracking URLs for each TrackingType come from three sources: the cupid
 * and adx parameter maps that parseTrackingEvents fills from server JSON, and the thirdPartyUrls
 * lists. buildTrackingJson joins them, and buildTunnelData packs the download, downloaded and
 * installed sets into a cached JSON string. trackingFlags and statFlags are bit sets that
 * markTracked and markStatistic update under the instance monitor, so callers can tell the first
 * marking of an event from repeats. parseTrackingEvents must run before the builders, since unset
 * maps make them return empty results.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 广告信息及其上报数据的构建
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdInfo {
    public String templateType;
    public String tunnelData; /*传给下一个页面的信息，懒加载*/
    public String coverUrl;
    public String cupidEvents;
    public String adxEvents;
    public String downloadPackageName;
    public String downloadDeepLink;
    public int orientation;
    public int adWidth;
    public int adHeight;
    public int[] margins;
    public int layoutType;
    public int videoMode;
    public int pageSize;
    public String privacyUrl;
    public String permissionUrl;
    public int templateCode;
    public String apkMd5;
    public String eventSessionId;
    public String sspExtra;
    public String adChannel;
    public int feInrc;
    public int adLabel;
    public int slotIndex;
    public String creativeId;
    public int sequenceIndex;
    public String orderId;
    public String title;
    /**
     * Set by the constructor; buildKey and buildSspInfo dereference it, while getAdLoadInfo
     * tolerates null.
     */
    public AdStrategy adSource = null;
    public DeliverType deliverType = DeliverType.DELIVER_UNSUPPORTED;
    public ActionType clickType = ActionType.UNKNOWN;
    /**
     * The constructor replaces this with the slot's adType when adSource.slotInfo is set;
     * buildSspInfo reports its typeCode.
     */
    public AdType adType = AdType.UNKNOW;
    public boolean enabled = true;
    public boolean fileReady = false;
    public int requestId = 0;
    public int loadCount = 0;
    public int impressionCount = 0;
    public int resultCode = -1;
    public int retryCount = 0;
    public int timeout = 5000;
    public int durationMs = 0;
    public int skipTimeMs = 0;
    public String adId = "";
    public int playCount = 0;
    /**
     * Atomic so progress can be written and read across threads without the instance lock;
     * buildStatisticExtra appends its current value.
     */
    public AtomicInteger playProgress = new AtomicInteger(0);
    public int closeCount = 0;
    public long statFlags = 0L; /*统计事件符号，按位记录*/
    public long trackingFlags = 0L; /*追踪事件符号, 只加不减*/
    public long updateTime = 0L;
    public String slotType = "";
    public String description = "";
    public String extraTrackInfo = "";
    public String iconUrl = "";
    public String fileUrl = "";
    public JSONObject adJson = null;
    public int[] adSizes = null;
    public Map<String, Object> cupidParams = null;
    public Map<String, Object> adxParams = null;
    /**
     * Third-party tracking URL lists keyed by TrackingType.key; buildTrackingJson reads the list
     * for one event and may rewrite entries in it.
     */
    public Map<String, List<String>> thirdPartyUrls = null;
    /**
     * ConcurrentHashMap, so neither keys nor values may be null; getClickArea and getExtraValue
     * read from it.
     */
    public final Map<ExtraKey, Object> extraValues = new ConcurrentHashMap<>();
    public int downloadToolType = 0;
    public int firstDownloadType = 0;
    public String appName = "";
    public String pageUrl = "";
    public String pageTitle = "";
    public String appIcon = "";
    public String appVersion = "";
    public String appDeveloper = "";
    /**
     * Read from CupidConfig once, when the object is created; later config changes do not update
     * it.
     */
    public boolean allowTracking = !CupidConfig.isTrackingRestricted();
    public int priority = 0;
    public int status = 0;
    public int retryIndex = 0;
    public int maxCount = 1;
    public int loadState = 0;
    public int errorCount = 0;
    public int showFlag = 0;
    public int clickFlag = 0;
    public int rawIndex = 0;
    // Parsed by AdStrategy from the ad object.
    public int renderType = 0;
    public int order = 0;
    public String timePosition;
    public boolean fileUrlFlag = false;
    public String noUrlReason;
    public String buttonText;
    public String adPbCustomInfo;
    public String lpSdkUrl;
    public int billingClickTimes;
    public int autoOpenType;
    public String autoOpenUrl;
    public String dspName;
    public String adExtras;
    public String clickThroughUrl;
    public int guideShowDurationMs;
    public int impressionMs;
    public int apMs;
    public int cpMs;
    public int[] trackingTimeouts;
    public int rewardTiming;
    public int rewardCount;
    public String exitDialogTitle;
    public String countDownTitle;
    public String rewardedCountDownTitle;
    public int trueViewABTestStyle;
    public int lastClickPoint;
    public int priIndustryId;
    public String albumId;
    public String tvId;
    public String playerLink;
    public int[] videoPlayerTimeOutConfig;
    public int rewardPopStyle;
    public int rewardLoadTimes;
    public int rewardTimes;
    public int loadAgainClickableGap;
    public int webViewDownloadInterceptor;
    public String impressionId;
    public int verifyByServer;
    public int verifyAdvanceTime;
    public int rewardPlayingStyle;
    public int rewardCompleteStyle;
    // Read by the event, pingback and click code; nothing in the tree sets them.
    public int clicks = 0;
    public int trueViewTime = 0;
    public int defaultTrueViewTime = 0;
    public int clickedTrueViewTime = 0;
    public int trackMode = 0;
    public String appClass;
    public String webPageInfo;
    public String webPageSource;
    public String webPageExtra;
    public boolean webDownloadEnabled = false;
    public String requestInfo = "";
    public String traceId;
    public String language;
    public String locale;
    public long startTime;

    /**
     * adSource must not be null because its slotInfo is read at once; when slotInfo is null,
     * adType stays UNKNOW.
     */
    public AdInfo(int requestId, @NonNull AdStrategy adSource, boolean enabled, int[] adSizes) {
        this.requestId = requestId;
        this.adSource = adSource;
        this.enabled = enabled;
        this.adSizes = adSizes;
        AdSlotInfo config = adSource.slotInfo;
        if (config != null) {
            adType = config.adType;
        }
    }

    /**
     * Returns a new mutable list, empty when object is null or has no thirdPartyTracking array;
     * each entry is read with optString, so non-string entries come back as text.
     */
    public static List<String> parseThirdPartyUrls(JSONObject object) {
        ArrayList<String> list = new ArrayList<>();
        if (object == null) {
            return list;
        }
        JSONArray array = object.optJSONArray("thirdPartyTracking");
        if (array == null) {
            return list;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Returns the stored click area only when the value under KEY_CLICK_AREA is a ControlType; a
     * missing value or any other type gives null.
     */
    @Nullable
    public final ControlType getClickArea() {
        Object value = extraValues.get(ExtraKey.KEY_CLICK_AREA);
        if (value == null) {
            return null;
        }
        if (value instanceof ControlType) {
            return (ControlType) value;
        }
        return null;
    }

    public final int getPlayProgress() {
        return playProgress.get();
    }

    /**
     * True once markTracked has been called with TRACKING_IMPRESSION; synchronized so it sees the
     * latest flags.
     */
    public final synchronized boolean isImpressionTracked() {
        return (trackingFlags & TrackingType.TRACKING_IMPRESSION.mask) != 0L;
    }

    // The ad can open an app: it has a deep link or a package for ProviderRegistry to launch.
    public final boolean supportsDeepLink() {
        return !AdUtils.isNullOrBlank(downloadDeepLink) || !AdUtils.isNullOrBlank(downloadPackageName);
    }

    /**
     * Clears only statFlags, so markStatistic returns true again for every event; trackingFlags
     * keep their bits.
     */
    public final synchronized void resetStatFlags() {
        statFlags = 0L;
    }

    public final synchronized long getUpdateTime() {
        return updateTime;
    }

    /**
     * Either condition alone is enough: slot type roll, or the skippable pre-roll deliver type.
     */
    public final boolean isPreRollSkippable() {
        return "roll".equals(slotType) || DeliverType.DELIVER_SKIPPABLE_PRE_ROLL.equals(deliverType);
    }

    /**
     * Returns tunnelData when it is non-blank. Otherwise it writes a JSON object holding the four
     * download fields, an extraJson object, and the tracking objects for download, downloaded and
     * installed keyed by TrackingType.key, then stores the result in tunnelData and returns it.
     * Because of this cache, later edits to those fields are not reflected until tunnelData is
     * cleared. A JSONException is logged, null is returned and nothing is cached.
     */
    @NonNull
    public final String buildTunnelData() {
        if (!AdUtils.isNullOrBlank(tunnelData)) {
            return tunnelData;
        }
        JSONStringer stringer = new JSONStringer();
        String result;
        try {
            stringer.object();
            stringer.key("downloadToolType").value(downloadToolType);
            stringer.key("firstDownloadType").value(firstDownloadType);
            stringer.key("downloadPackageName").value(downloadPackageName);
            stringer.key("downloadDeepLink").value(downloadDeepLink);
            // key returns the same stringer, so the following value call writes the extraJson
            // object under that key.
            JSONStringer extraStringer = stringer.key("extraJson");
            JSONObject extraJson = new JSONObject();
            try {
                // Stored as text: feInrc 3 becomes "3".
                extraJson.put("fe_inrc", String.valueOf(feInrc));
            } catch (JSONException e) {
                Logger2.error("iad_ad", "constructExtraJson(): ", e);
            }
            extraStringer.value(extraJson);
            JSONObject downloadJson = buildTrackingJson(TrackingType.TRACKING_DOWNLOAD);
            stringer.key(TrackingType.TRACKING_DOWNLOAD.key).value(downloadJson);
            JSONObject downloadedJson = buildTrackingJson(TrackingType.TRACKING_DOWNLOADED);
            stringer.key(TrackingType.TRACKING_DOWNLOADED.key).value(downloadedJson);
            JSONObject installedJson = buildTrackingJson(TrackingType.TRACKING_INSTALLED);
            stringer.key(TrackingType.TRACKING_INSTALLED.key).value(installedJson);
            stringer.endObject();
            result = tunnelData = stringer.toString();
        } catch (JSONException e) {
            Logger2.error("iad_ad", "getAdTunnelData(): ", e);
            return null;
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return tunnelData;
    }

    /**
     * Starts from adJson's buttonTitle. For a DEEPLINK click on an ad whose apkName is non-blank,
     * dlButtonTitle is used when it is non-empty; otherwise a fixed prefix joined with appName is
     * used when appName is non-empty. A blank result falls back to one fixed title for
     * DIRECT_DOWNLOAD and another for every other click type, and with adJson null the fallback
     * always applies.
     */
    @NonNull
    public final String getButtonTitle() {
        JSONObject object = adJson;
        String title;
        if (object != null) {
            title = object.optString("buttonTitle");
            if (ActionType.DEEPLINK.equals(clickType) && !AdUtils.isNullOrBlank(adJson.optString("apkName"))) {
                String downloadTitle = adJson.optString("dlButtonTitle");
                if (TextUtils.isEmpty(downloadTitle)) {
                    if (!TextUtils.isEmpty(appName)) {
                        title = "\u53bb" + appName;
                    }
                } else {
                    title = downloadTitle;
                }
            }
        } else {
            title = null;
        }
        if (AdUtils.isNullOrBlank(title)) {
            if (ActionType.DIRECT_DOWNLOAD.equals(clickType)) {
                title = "\u7acb\u5373\u4e0b\u8f7d";
            } else {
                title = "\u4e86\u89e3\u8be6\u60c5";
            }
        }
        return title;
    }

    /**
     * True only for the DEFAULT click type combined with templateCode exactly 3014.
     */
    public final boolean isDefaultTemplateClick() {
        return ActionType.DEFAULT.equals(clickType) && templateCode == 3014;
    }

    /**
     * Never null. When adJson is unset, a new empty object is returned on each call, so
     * writes to it are not kept.
     */
    @NonNull
    public final JSONObject getExtraJsonOrEmpty() {
        JSONObject object = adJson;
        return object == null ? new JSONObject() : object;
    }

    /**
     * Empty string when adJson is unset or has no renderType key; SplashAd compares the result
     * with video and image.
     */
    public final String getRenderType() {
        return getExtraJsonOrEmpty().optString("renderType");
    }

    /**
     * Needs both the fileReady flag and a non-empty fileUrl.
     */
    public final boolean hasReadyFile() {
        return fileReady && !TextUtils.isEmpty(fileUrl);
    }

    /**
     * Joins the request id, adId, orderId and creativeId with "||", then ends with slotType, or
     * templateType when slotType is blank.
     */
    @NonNull
    public final String buildKey() {
        // adSource and its slotInfo must be non-null here, and a null orderId appears as the text
        // null. Example: request id 7, adId a1, orderId o2, creativeId c3, a blank slotType and
        // templateType t give 7||a1||o2||c3||t.
        return AppUtils.newBuilder(AppUtils.appendTwo(new StringBuilder().append(adSource.slotInfo.requestId).append("||")
                .append(adId).append("||").append(orderId).append("||"), creativeId, "||"))
                .append(!AdUtils.isNullOrBlank(slotType) ? slotType : templateType).toString();
    }

    public final String buildSspInfo() {
        // adSource must be non-null. Example: adZoneId z1, typeCode 2 and an empty extraTrackInfo
        // give sspazId:z1;sspadt:2;
        return new StringBuffer().append("sspazId:").append(adSource.adZoneId).append(";sspadt:").append(adType.typeCode)
                .append(";").append(extraTrackInfo).toString();
    }

    /*第一次标记时返回true*/
    public final synchronized boolean markTracked(TrackingType event) {
        // The test and the set happen under the instance lock, so when two threads mark the same
        // event only one of them sees true. Example: marking impression on fresh flags returns
        // true, the next mark returns false, and isImpressionTracked then returns true.
        boolean first = (trackingFlags & event.mask) == 0L;
        trackingFlags |= (long) event.mask;
        return first;
    }

    /**
     * Returns an empty map unless adxParams is set and adxEvents lists this event's id. Otherwise
     * it fills a, cv, sv, r (only when slot info exists) and st, then copies adxParams over them,
     * so a server parameter with the same key wins.
     */
    @Nullable
    public final Map<String, Object> buildAdxParams(@NonNull TrackingType event) {
        HashMap<String, Object> map = new HashMap<>();
        if (adxParams == null) {
            return map;
        }
        // Searching for ",id," with commas on both sides avoids partial hits: with adxEvents
        // ",11,", event id 1 finds no match while id 11 does.
        if (!adxEvents.contains("," + event.eventId + ",")) {
            return map;
        }
        map.put("a", event.eventId);
        DeviceInfo4 sdkContext = DeviceInfo4.instance;
        map.put("cv", DeviceInfo4.getVersionName());
        map.put("sv", "1.4.1");
        AdSlotInfo config = getAdLoadInfo();
        if (config != null) {
            map.put("r", config.requestId);
        }
        map.put("st", 0);
        map.putAll(adxParams);
        return map;
    }

    /**
     * Returns an object with cupid, thirdParty and adx entries for one event, each built by
     * StringUtil.toJsonArray from a URL list. The cupid and adx lists hold at most one URL,
     * present only when the matching params builder returns a non-empty map. putOpt stores nothing
     * for an entry whose toJsonArray result is null.
     */
    @NonNull
    public final JSONObject buildTrackingJson(TrackingType event) throws JSONException {
        JSONObject object = new JSONObject();
        Map<String, Object> cupidMap = buildCupidParams(event);
        List<String> cupidUrls = null;
        if (!cupidMap.isEmpty()) {
            cupidMap.put("eti", "__CUPID_ETI__");
            cupidUrls = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            String trackUrl;
            // A blank CupidConfig.trackUrl is replaced by the built-in default and written back,
            // so later calls and other readers get the same address.
            if (!AdUtils.isNullOrBlank(CupidConfig.trackUrl)) {
                trackUrl = CupidConfig.trackUrl;
            } else {
                trackUrl = "https://t7z.cupid.iqiyi.com/track2";
                CupidConfig.trackUrl = "https://t7z.cupid.iqiyi.com/track2";
            }
            cupidUrls.add(builder.append(trackUrl).append("?").append(StringUtil.toQueryString(cupidMap, false)).toString());
        }
        object.putOpt("cupid", StringUtil.toJsonArray(cupidUrls));
        Map<String, List<String>> trackings = thirdPartyUrls;
        List<String> thirdPartyUrls;
        if (trackings != null) {
            // Only the list stored under this event's key is used; with no map or no entry, the
            // thirdParty list stays null.
            thirdPartyUrls = trackings.get(event.key);
        } else {
            thirdPartyUrls = null;
        }
        if (thirdPartyUrls != null) {
            AdSlotInfo config = getAdLoadInfo();
            if (config != null) {
                // Edits the list held in thirdPartyUrls in place, so the rewritten URLs stay
                // for later calls.
                for (int i = 0; i < thirdPartyUrls.size(); i++) {
                    String url = thirdPartyUrls.get(i);
                    // Only URLs that the slot config's isQxtPlatform accepts get eti appended; the
                    // rest stay unchanged, and nothing is rewritten when there is no slot info.
                    if (config.isQxtPlatform(url)) {
                        thirdPartyUrls.set(i, StringUtil.appendQueryParam(url, "eti=__CUPID_ETI__"));
                    }
                }
            }
        }
        object.putOpt("thirdParty", StringUtil.toJsonArray(thirdPartyUrls));
        Map<String, Object> adxMap = buildAdxParams(event);
        List<String> adxUrls = null;
        if (!adxMap.isEmpty()) {
            adxMap.put("eti", "__CUPID_ETI__");
            adxUrls = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            String adxUrl;
            // Same default-and-write-back rule as the cupid URL, applied to
            // CupidConfig.adxTrackUrl.
            if (!AdUtils.isNullOrBlank(CupidConfig.adxTrackUrl)) {
                adxUrl = CupidConfig.adxTrackUrl;
            } else {
                adxUrl = "https://t7z.cupid.iqiyi.com/etx";
                CupidConfig.adxTrackUrl = "https://t7z.cupid.iqiyi.com/etx";
            }
            adxUrls.add(builder.append(adxUrl).append("?").append(StringUtil.toQueryString(adxMap, false)).toString());
        }
        object.putOpt("adx", StringUtil.toJsonArray(adxUrls));
        return object;
    }

    /**
     * Needs both an events array and a params object; otherwise every field is left unchanged.
     * Type cupid fills cupidEvents and cupidParams, and any other type, null included, fills the
     * adx pair. Setting events and params together keeps the rule the params builders rely on:
     * whenever this method sets a params map, the matching events string is set too.
     */
    public final void parseTrackingEvents(JSONObject object, String type) {
        if (object == null) {
            return;
        }
        JSONArray events = object.optJSONArray("events");
        if (events == null) {
            return;
        }
        JSONObject params = object.optJSONObject("params");
        if (params == null) {
            return;
        }
        if ("cupid".equals(type)) {
            cupidEvents = joinEvents(events);
            cupidParams = StringUtil.jsonToMap(params);
            return;
        }
        adxEvents = joinEvents(events);
        adxParams = StringUtil.jsonToMap(params);
    }

    /*拼成",e1,e2,"形式，便于按",id,"查找*/
    public static String joinEvents(@NonNull JSONArray array) {
        // An empty array gives "", which no ",id," search can match. Example: ["3","7"] gives
        // ",3,7,".
        if (array.length() <= 0) {
            array.toString();
            return "";
        }
        StringBuilder builder = new StringBuilder(",");
        for (int i = 0; i < array.length(); i++) {
            builder.append(array.optString(i));
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Builds key:value pairs, each ending in a semicolon: cla with the click area label for
     * ST_CLICK when one is stored, pg with the play progress for ST_VIDEO_PLAY_DURATION, and
     * devm:1 in dev mode. Example: a click on an area labelled btn in dev mode gives
     * cla:btn;devm:1; while other events outside dev mode give an empty string.
     */
    @NonNull
    public final String buildStatisticExtra(AdCallbackType event) {
        StringBuffer buffer = new StringBuffer();
        if (AdCallbackType.ST_CLICK.equals(event)) {
            ControlType clickArea = getClickArea();
            if (clickArea != null) {
                buffer.append("cla:");
                buffer.append(clickArea.label);
                buffer.append(";");
            }
        } else if (AdCallbackType.ST_VIDEO_PLAY_DURATION.equals(event)) {
            buffer.append("pg:");
            // Appending the AtomicInteger writes its current value as text.
            buffer.append(playProgress);
            buffer.append(";");
        }
        if (DevConfig.getInstance().devMode) {
            buffer.append("devm:1;");
        }
        return buffer.toString();
    }

    /*第一次标记时返回true*/
    public final synchronized boolean markStatistic(AdCallbackType event) {
        // Each AdCallbackType owns the bit at position event.bit; for example, bit 3 uses mask 8.
        // The method is synchronized like markTracked so that check and set form one step, and
        // resetStatFlags makes every event report first again.
        boolean first = (statFlags & 1 << event.bit) == 0L;
        statFlags |= (long) (1 << event.bit);
        return first;
    }

    /**
     * Null when adSource is null; otherwise the strategy's slotInfo, which may itself be null.
     */
    @Nullable
    public final AdSlotInfo getAdLoadInfo() {
        AdStrategy source = this.adSource;
        if (source != null) {
            return source.slotInfo;
        }
        return null;
    }

    @NonNull
    public final String getExtraValue(ExtraKey key) {
        // Missing keys give an empty string; stored values are turned into text with
        // String.valueOf.
        Object value = extraValues.get(key);
        if (value != null) {
            return String.valueOf(value);
        }
        return "";
    }

    /**
     * Mirrors buildAdxParams over cupidParams and cupidEvents. The result is empty unless the
     * params are set and the event id appears as ",id,"; the built-in keys a, cv, sv, r and st go
     * in first, and server params override them.
     */
    @NonNull
    public final Map<String, Object> buildCupidParams(@NonNull TrackingType event) {
        HashMap<String, Object> map = new HashMap<>();
        if (cupidParams == null) {
            return map;
        }
        if (!cupidEvents.contains("," + event.eventId + ",")) {
            return map;
        }
        map.put("a", event.eventId);
        DeviceInfo4 sdkContext = DeviceInfo4.instance;
        map.put("cv", DeviceInfo4.getVersionName());
        map.put("sv", "1.4.1");
        AdSlotInfo config = getAdLoadInfo();
        if (config != null) {
            map.put("r", config.requestId);
        }
        map.put("st", 0);
        map.putAll(cupidParams);
        return map;
    }

    /**
     * Synchronized together with getUpdateTime, so a value written on one thread is seen by
     * readers on another.
     */
    public final synchronized void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
