/*
 * Builds and sends one ad-strategy GET request, then turns the reply into a callback result and
 * reporting events. A caller fills an AdRequest.Builder, builds it and calls request(). That
 * method assembles the URL with buildRequestUrl, resolves the timeout list, and submits an
 * HttpRequest2 with this object as its ResultCallback. A reply body arrives through onResultByKey,
 * which runs handleResponse, and an HTTP failure arrives through onResult. Both paths report to
 * the ResultCallback5 and send a pingback. Static state in AdConfig2 and values in AdPreferences
 * are read when building requests and updated from replies, so one reply changes the URLs and
 * timeouts of later requests.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyCustomMade;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class AdRequest implements ResultCallback {
    // Values are copied once from the Builder. request() fails with code 6 if adSlot, adType or
    // callback is null.
    public QyAdSlot adSlot = null;
    public AdType adType = null;
    public boolean sendFlag = false;
    public int index = 0;
    // While null, request() resolves the list from shared config on first use and keeps it for
    // this object.
    public int[] timeouts = null;
    public String eventId = "";
    public String extraParams = "";
    public ResultCallback5 callback = null;

    // Fields are public and assigned directly. Only setAdSlot has logic, and enabled becomes
    // sendFlag, which is copied onto each AdSlotInfo.
    public static final class Builder {
        public QyAdSlot adSlot;
        public boolean enabled;
        public ResultCallback5 callback;
        public String eventId;
        public AdType adType;
        public String extraParams;
        public int[] timeouts;
        public int index = 0;

        private Builder() {
        }

        public final AdRequest build() {
            return new AdRequest(this);
        }

        /**
         * Derives eventId from the slot's video event id. A later direct write to eventId replaces
         * it. eventId becomes the HTTP tag and the rid parameter, and is passed to
         * StringUtil.encrypt when the query is encrypted.
         */
        public final Builder setAdSlot(QyAdSlot qyAdSlot) {
            this.adSlot = qyAdSlot;
            this.eventId = StringUtil.buildEventId(qyAdSlot.getVideoEventId());
            return this;
        }
    }

    private AdRequest(Builder builder) {
        this.adSlot = builder.adSlot;
        this.callback = builder.callback;
        this.eventId = builder.eventId;
        this.adType = builder.adType;
        this.extraParams = builder.extraParams;
        this.timeouts = builder.timeouts;
        this.sendFlag = builder.enabled;
        this.index = builder.index;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    // Validates its inputs, builds the URL, resolves timeouts and submits the request. The reply
    // comes back through onResultByKey or onResult.
    public final void request() {
        if (this.adSlot == null || this.callback == null || this.adType == null) {
            notifyFailure(6, "QyAdSlot or callback is null ");
            return;
        }
        Logger2.log("ssp_AdProvider", "codeId:", this.adSlot.getCodeId(), ",vc:", 2022042014);
        boolean debugEnabled = AdConfig2.debugEnabled;
        // AdConfig2.debugEnabled selects the encrypted query form here and also controls
        // followRedirect below.
        String url = buildRequestUrl(this.adType, this.adSlot, this.eventId,
                this.extraParams, debugEnabled, this.index);
        // Timeouts are resolved in a fixed order: the Builder's array first, then AdConfig2.sizes,
        // then the JSON array saved under "dmto", and last the pair {5000, 10000}. Each fallback
        // result is written back to AdConfig2.sizes, so later requests skip the stored-value
        // parse.
        if (this.timeouts == null) {
            int[] configured = AdConfig2.sizes;
            if (configured == null) {
                String saved = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dmto");
                try {
                    if (!TextUtils.isEmpty(saved)) {
                        JSONArray jsonArray = new JSONArray(saved);
                        int length = jsonArray.length();
                        if (length > 0) {
                            int[] values = new int[length];
                            // For example, the stored text "[3000,6000]" becomes {3000, 6000}. An
                            // empty array "[]" leaves sizes unset, so the default pair applies.
                            for (int i = 0; i < length; i++) {
                                values[i] = jsonArray.optInt(i);
                            }
                            AdConfig2.sizes = values;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed stored JSON clears sizes, so the default pair is used instead of a
                    // partial array.
                    Logger2.log("ssp_sdk", "getTimeout: ", e);
                    AdConfig2.sizes = null;
                }
                configured = AdConfig2.sizes;
                if (configured == null) {
                    configured = new int[]{5000, 10000};
                    AdConfig2.sizes = configured;
                }
            }
            this.timeouts = configured;
        }

        HttpRequest2.Builder requestBuilder = new HttpRequest2.Builder();
        requestBuilder.method = "GET";
        requestBuilder.timeouts = this.timeouts;
        requestBuilder.url = url;
        requestBuilder.followRedirect = debugEnabled;
        requestBuilder.tag = this.eventId;
        requestBuilder.callback = this;
        HttpRequest2 httpRequest = requestBuilder.build();
        NetworkRequestDispatcher.getInstance().submit(httpRequest);
    }

    // Parses the reply into an AdStrategy and applies server-sent configuration. It then reports
    // one of four outcomes: parse failure with code 2, an empty slot with code 3, 4 or 5, or
    // success through onSuccess. A pingback follows each outcome.
    public final void handleResponse(String response, Range range) {
        // The sequence value is taken modulo 524287 and shifted left by 12. For example, a counter
        // of 5 gives 5 << 12 = 20480, and the largest result, 524286 << 12, still fits in a
        // positive int.
        AdSlotInfo adSlotInfo = new AdSlotInfo(adSlot.getVideoEventId(), eventId, (StringUtil.counter.addAndGet(1) % 524287) << 12);
        adSlotInfo.sendFlag = sendFlag;
        AdType slotType = adSlotInfo.adType = adType;
        // For splash slots, this clears the value that buildRequestUrl sends as "oris", before the
        // reply is parsed.
        if (AdType.SPLASH.equals(slotType)) {
            AdPreferences.getInstance(AppContextHolder.appContext).putSpString("csalio", "");
        }

        AdStrategy adStrategy = null;
        String errorMessage = "";
        try {
            AdStrategy parsedStrategy;

            JSONObject jsonObject = new JSONObject(response);
            // The strategy is parsed before the remaining fields. An exception in any later step
            // still discards it, because adStrategy is assigned only at the end of the try block.
            parsedStrategy = new AdStrategy(adSlotInfo, jsonObject);//通过返回的json字符串，解析得到广告策略信息
            adSlotInfo.requestId = jsonObject.optString("requestId");
            adSlotInfo.videoEventId = jsonObject.optString("videoEventId");
            adSlotInfo.network = jsonObject.optInt("network", 0);
            adSlotInfo.errMsg = jsonObject.optString("errMsg", "");
            // The "ims" value is cached in AdConfig2.ua and persisted. buildRequestUrl reads the
            // stored copy back when the cache is blank.
            AdConfig2.ua = jsonObject.optString("ims");
            AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dims", AdConfig2.ua);
            JSONArray timeoutArray = jsonObject.optJSONArray("reqTimeouts");
            // Server-sent timeouts replace the shared list and its stored copy. Later requests
            // without their own timeouts pick them up, while an empty or missing array leaves the
            // current ones in place.
            if (timeoutArray != null && timeoutArray.length() > 0) {
                int[] values = new int[timeoutArray.length()];
                for (int i = 0; i < timeoutArray.length(); i++) {
                    values[i] = timeoutArray.optInt(i);
                }
                AdConfig2.sizes = values;
                AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dmto", timeoutArray.toString());
            }
            JSONObject urlConfig = jsonObject.optJSONObject("urlConfig");
            if (urlConfig != null) {
                String value;
                // Only the first entry of each URL array is used, and blank entries are ignored,
                // so a bad reply cannot clear the stored addresses.
                JSONArray urlArray = urlConfig.optJSONArray("mixer");
                if (urlArray != null && urlArray.length() > 0) {
                    value = urlArray.optString(0);
                    if (!AdUtils.isNullOrBlank(value)) {
                        AdConfig2.dmuUrl = value;
                        AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dmu", AdConfig2.dmuUrl);
                    }
                }
                urlArray = urlConfig.optJSONArray("pingback");
                if (urlArray != null && urlArray.length() > 0) {
                    value = urlArray.optString(0);
                    if (!AdUtils.isNullOrBlank(value)) {
                        AdConfig2.pid = value;
                        AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dpbu", AdConfig2.pid);
                    }
                }
                String optString = urlConfig.optString("adxTracking");
                if (!AdUtils.isNullOrBlank(optString)) {
                    AdConfig2.userAgent = optString;
                }
                optString = urlConfig.optString("cupidTracking");
                if (!AdUtils.isNullOrBlank(optString)) {
                    AdConfig2.mixerUrl = optString;
                }

                optString = urlConfig.optString("realtimeMixer");
                if (!AdUtils.isNullOrBlank(optString)) {
                    AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dspu", AdConfig2.mixerUrl);
                }
            }
            JSONObject globalConfig = jsonObject.optJSONObject("globalConfig");
            if (globalConfig != null) {
                String logSecret = globalConfig.optString("logSecret");
                if (!TextUtils.isEmpty(logSecret)) {
                    AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dflsw", logSecret);
                }
            }
            JSONObject thirdUid = jsonObject.optJSONObject("third_uid");
            if (thirdUid != null) {
                String qyid = thirdUid.optString("qyid");
                // A new non-blank id replaces the cached one and is persisted. Outside the qc
                // channel, it is also copied into DeviceInfo4.
                if (!AdUtils.isNullOrBlank(qyid) && !qyid.equals(AdConfig2.ext)) {
                    AdConfig2.ext = qyid;
                    AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dqyid", qyid);
                    if (!(AdConfig2.isQcChannel())) {
                        DeviceInfo4 deviceInfo4 = DeviceInfo4.instance;
                        if (deviceInfo4 == null) {
                            throw null;
                        } else if (!AdUtils.isNullOrBlank(qyid)) {
                            deviceInfo4.qyid = qyid;
                        }
                    }
                }
            }
            adStrategy = parsedStrategy;
        } catch (Exception e) {
            Logger2.log("ssp_AdProvider", "onSuccess: ", e);
            errorMessage = e.getMessage();
        }
        // Reached on any exception, including invalid JSON. The callback receives code 2 with the
        // exception message, and the raw response goes into the parse-error pingback.
        if (adStrategy == null) {
            notifyFailure(2, errorMessage);
            sendPingback(AdCallbackType.MIXER_PARSE_ERROR, errorMessage, range, adStrategy, adSlotInfo, response);//将mixer返回的json字符串数据根据parsercode和errmsg做个上报
            return;
        }
        adSlot.setSei(adSlotInfo.sei);
        // With no ads, the outcome depends on the joined pendingCounts text and emptyTrackingAds.
        // Non-empty text gives code 4, "invalid_ad". Empty text with tracking ads gives code 5,
        // "no_ad". Empty text without tracking ads gives code 3, "no_slot", with the server's
        // errMsg.
        if (adStrategy.adCount == 0) {
            boolean isEmpty;
            String pending = StringUtil.joinEntries(adStrategy.pendingCounts, ";", ":", true);
            if (pending == null || pending.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty || adStrategy.emptyTrackingAds != null) {
                if (isEmpty) {
                    notifyFailure(5, pending);
                    sendPingback(AdCallbackType.MIXER_SUCCESS, "no_ad", range, adStrategy, adSlotInfo, response);
                } else {
                    notifyFailure(4, pending);
                    sendPingback(AdCallbackType.MIXER_SUCCESS, "invalid_ad", range, adStrategy, adSlotInfo, response);
                }
                AdTracker tracker = AdTracker.getInstance();
                if (tracker == null) {
                    throw null;
                }
                List<AdInfo> trackingAds = adStrategy.emptyTrackingAds;
                // Impression tracking for the empty-result ads is skipped when trackingFlag is 1.
                if (trackingAds != null && adStrategy.trackingFlag != 1) {
                    for (AdInfo adInfo : trackingAds) {
                        tracker.track(TrackingType.TRACKING_IMPRESSION, adInfo, "cupid");
                    }
                }
                PingbackManager.getInstance().reportInventory(adSlotInfo);
                return;
            } else {
                notifyFailure(3, adSlotInfo.errMsg);
                sendPingback(AdCallbackType.MIXER_SUCCESS, "no_slot", range, adStrategy, adSlotInfo, response);
                PingbackManager.getInstance().reportInventory(adSlotInfo);
                return;
            }
        }
        ResultCallback5 resultCallback = this.callback;
        if (resultCallback != null) {
            // An exception thrown by the caller's onSuccess is turned into onError code 2. The
            // success pingback below is still sent.
            try {
                resultCallback.onSuccess(adStrategy);
            } catch (Exception e2) {
                this.callback.onError(2, e2.getMessage());
                Logger2.log("ssp_AdProvider", "request Error: ", e2);
            }
        }
        sendPingback(AdCallbackType.MIXER_SUCCESS, "", range, adStrategy, adSlotInfo, response);
    }

    // Collects device, app and slot parameters into a map, then adds fields that depend on the ad
    // type and on whether the qc channel is active. It renders the result as a query on
    // AdConfig2.getDmuUrl(). When encrypt is true, everything gathered before the common tail,
    // including extraParams, is replaced by one encrypted "ee" value.
    public static String buildRequestUrl(AdType adType, @NonNull QyAdSlot qyAdSlot, String eventId, String extraParams, boolean encrypt, int index) {
        String ssid;
        HashMap hashMap = new HashMap<>(64);
        boolean isQcChannel = AdConfig2.isQcChannel();
        hashMap.put("a", DeviceInfo4.instance.getQyid());
        hashMap.put("n", DeviceInfo4.instance.getUniqueId());
        hashMap.put("e", DeviceInfo4.getVersionName());
        hashMap.put("nw", NetworkTypeUtil.getNetworkType());
        hashMap.put("lag", DeviceInfo4.getLocale());
        hashMap.put("cpu", Build.CPU_ABI);
        hashMap.put("imei", StringUtil.hash(DeviceInfo4.instance.getImei()));
        hashMap.put("aid", DeviceInfo4.instance.getAndroidId());
        hashMap.put("mac", DeviceInfo4.instance.getMacAddress());
        BatteryManager batteryManager = (BatteryManager) AppContextHolder.appContext.getSystemService("batterymanager");
        // Property 4 of BatteryManager is the battery capacity percentage. The value is -1 when
        // the service is unavailable.
        hashMap.put("bl", batteryManager != null ? batteryManager.getIntProperty(4) : -1);
        hashMap.put("m", Build.MODEL.toLowerCase());
        DeviceInfo4 screenInfo = DeviceInfo4.instance;
        // Screen type and resolution are loaded lazily. A screenType of -1 or a null resolution
        // triggers loadScreenInfo once, and the result is cached.
        int screenType = screenInfo.screenType;
        if (screenType == -1) {
            screenInfo.loadScreenInfo();
            screenType = screenInfo.screenType;
        }
        hashMap.put("q", screenType);
        DeviceInfo4 resolutionInfo = DeviceInfo4.instance;
        String resolution = resolutionInfo.resolution;
        if (resolution == null) {
            resolutionInfo.loadScreenInfo();
            resolution = resolutionInfo.resolution;
        }
        hashMap.put("res", resolution);
        hashMap.put("os", Build.VERSION.RELEASE);
        hashMap.put("an", DeviceInfo4.getPackageName());
        DeviceInfo4 deviceInfo4 = DeviceInfo4.instance;
        if (deviceInfo4 == null) {
            throw null;
        }
        // An SSID is sent only when the network type is "1". A cached value wins. Otherwise the
        // system Wi-Fi service is read if no QyCustomMade is set or it allows phone SSID use, and
        // in the remaining case the QyCustomMade SSID is used.
        if ("1".equals(NetworkTypeUtil.getNetworkType())) {
            if (!TextUtils.isEmpty(deviceInfo4.ssid)) {
                ssid = deviceInfo4.ssid;
            } else {
                QyCustomMade customMade = AdConfig2.customMade;
                if (customMade == null || customMade.isCanUsePhoneWifiSSID()) {
                    try {
                        WifiManager wifiManager = (WifiManager) AppContextHolder.appContext.getApplicationContext().getSystemService("wifi");
                        if (wifiManager != null) {
                            // The platform returns the SSID in quotes, so the quotes are stripped.
                            // For example, "\"Home\"" becomes Home.
                            ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                        } else {
                            ssid = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ssid = "";
                    }
                    // The result is cached even when empty, so a failed lookup is not retried on
                    // this object.
                    deviceInfo4.ssid = ssid;
                } else if (!TextUtils.isEmpty(deviceInfo4.ssid = AdConfig2.customMade.getWifiSSID())) {
                    ssid = deviceInfo4.ssid;
                } else {
                    ssid = "";
                }
            }
        } else {
            ssid = "";
        }
        hashMap.put("wn", ssid);
        hashMap.put("cpmf", Build.BRAND.toLowerCase());
        DeviceInfo4 agentInfo = DeviceInfo4.instance;
        if (TextUtils.isEmpty(agentInfo.userAgent)) {
            agentInfo.userAgent = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dsua");
        }
        hashMap.put("sua", agentInfo.userAgent);
        hashMap.put("oaid", AdConfig2.getOaid());
        String ims;
        if (!AdUtils.isNullOrBlank(AdConfig2.ua)) {
            ims = AdConfig2.ua;
        } else {
            ims = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dims");
            AdConfig2.ua = ims;
        }
        hashMap.put("ims", ims);
        hashMap.put("lgt", AdConfig2.getLongitude());
        hashMap.put("ltt", AdConfig2.getLatitude());
        hashMap.put("v", "0");
        hashMap.put("iiq", AdUtils.isPackageInstalled("com.qiyi.video") ? 1 : 0);
        hashMap.put("int", AdConfig2.deviceId);
        hashMap.put("r", "1.4.1");
        hashMap.put("i", "gphone");
        Context context = AppContextHolder.appContext;
        // If display metrics cannot be read, the request carries dpi 0.
        int dpi = 0;
        try {
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
        }
        hashMap.put("dpi", dpi);
        hashMap.put("tt", AdConfig2.enabled ? "1" : null);
        hashMap.put("skt", 1);
        hashMap.put("otp", DeviceInfo4.instance.platformType);
        hashMap.put("hmv", DeviceInfo4.instance.sdkVersionCode);
        hashMap.put("hmpm", DeviceInfo4.instance.cacheFlagN);
        hashMap.put("sevl", 1);
        // Adds fields specific to the ad type. Types other than these five add nothing here.
        if (AdType.SPLASH.equals(adType)) {
            hashMap.put("ipre", qyAdSlot.isSupportPreRequest() ? Integer.valueOf(1) : "");
            hashMap.put("oris", AdPreferences.getInstance(AppContextHolder.appContext).getSpString("csalio"));
            if (isQcChannel) {
                AdPreferences instance = AdPreferences.getInstance(AppContextHolder.appContext);
                if (instance == null) {
                    throw null;
                }
                boolean firstColdStart;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    SharedPreferences sharedPreferences = instance.context.getSharedPreferences("iad_spa", 0);
                    long lastStart = sharedPreferences.getLong("frst", 0L);
                    if (Math.abs(currentTimeMillis - lastStart) > 86400000L) {
                        firstColdStart = false;
                    } else {
                        // Compares calendar days in the default time zone by adding the zone
                        // offset to each timestamp and dividing by 86400000. "bfs" is 1, and the
                        // stored time is refreshed, when no time is stored (0), when the times lie
                        // more than 24 hours apart, or when they fall on different local days. It
                        // is 0 on a second start within the same local day.
                        firstColdStart = (((long) TimeZone.getDefault().getOffset(lastStart)) + lastStart) / 86400000L == (((long) TimeZone.getDefault().getOffset(currentTimeMillis)) + currentTimeMillis) / 86400000L;
                    }
                    if (!firstColdStart) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putLong("frst", currentTimeMillis);
                        edit.apply();
                        firstColdStart = true;
                    } else {
                        firstColdStart = false;
                    }
                } catch (Exception e) {
                    Logger2.log("ssp_sdk", "firstColdStart(): ", e);
                    firstColdStart = false;
                }

                hashMap.put("bfs", firstColdStart ? 1 : 0);
            }
        } else if (AdType.ROLL.equals(adType)) {
            hashMap.put("amu", Integer.valueOf(qyAdSlot.getAdDuration()));
            hashMap.put("lm", Integer.valueOf(qyAdSlot.getAdCount()));
            hashMap.put("ps", 0);
            hashMap.put("ap", "cp");
        } else if (AdType.BANNER.equals(adType)) {
            // The first banner request, with index 0, always asks for one ad. Later ones ask for
            // the slot's ad count.
            hashMap.put("lm", index == 0 ? 1 : qyAdSlot.getAdCount());
            long channelId;
            if (isQcChannel) {
                hashMap.put("azt", qyAdSlot.getCodeId());
                channelId = qyAdSlot.getChannelId();
                // Long.MIN_VALUE marks an unset channel id, so the parameter is omitted.
                if (channelId != Long.MIN_VALUE) {
                    hashMap.put("k", Long.valueOf(channelId));
                }
                if (!AdUtils.isNullOrBlank(qyAdSlot.getMediaExtra())) {
                    // Malformed media-extra JSON is ignored, and only a non-blank "ik_bookid" is
                    // sent as "bid".
                    try {
                        JSONObject mediaExtra = new JSONObject(qyAdSlot.getMediaExtra());
                        String bookId = mediaExtra.optString("ik_bookid", "");
                        if (!AdUtils.isNullOrBlank(bookId)) {
                            hashMap.put("bid", bookId);
                        }
                    } catch (JSONException e2) {
                        e2.toString();
                    }
                }
            } else {
                channelId = qyAdSlot.getChannelId();
                if (channelId != Long.MIN_VALUE) {
                    hashMap.put("scid", Long.valueOf(channelId));
                }
            }
        } else if (AdType.REWARD.equals(adType)) {
            hashMap.put("lm", 1);
            if (isQcChannel) {
                hashMap.put("azt", qyAdSlot.getCodeId());
            }
            hashMap.put("plt", qyAdSlot.getVideoAdOrientation() == 1 ? 1 : 0);
        } else if (AdType.INNERNATIVEREWARD.equals(adType)) {
            if (isQcChannel) {
                hashMap.put("lm", Integer.valueOf(qyAdSlot.getAdCount()));
                hashMap.put("azt", qyAdSlot.getCodeId());
            }
        }
        // The qc channel sends the user and device fields from QyCustomMade and overrides the
        // earlier "v" value. Other channels send age, sex, the slot code as "azd" and the video id
        // as "svid".
        if (isQcChannel) {
            hashMap.put("y", adType.qcCode);
            hashMap.put("d", AdConfig2.channelId);
            QyCustomMade qyCustomMade = AdConfig2.customMade;
            hashMap.put("iqid", qyCustomMade != null ? qyCustomMade.getIqid() : null);
            qyCustomMade = AdConfig2.customMade;
            hashMap.put("dfp", qyCustomMade != null ? qyCustomMade.getDeviceFingerprint() : null);
            qyCustomMade = AdConfig2.customMade;
            hashMap.put("l", qyCustomMade != null ? qyCustomMade.getChannelId() : null);
            hashMap.put("sei", qyAdSlot.getSei());
            qyCustomMade = AdConfig2.customMade;
            hashMap.put("v", (qyCustomMade == null || TextUtils.isEmpty(qyCustomMade.getUserType())) ? 0 : 1);
            qyCustomMade = AdConfig2.customMade;
            hashMap.put("pi", qyCustomMade != null ? qyCustomMade.getUserId() : null);
            qyCustomMade = AdConfig2.customMade;
            hashMap.put("pc", qyCustomMade != null ? qyCustomMade.getUserCookie() : null);
            hashMap.put("b", qyAdSlot.getVideoId());
            hashMap.put("h", qyAdSlot.getAlbumId());
            qyCustomMade = AdConfig2.customMade;
            // The app mode is sent only when positive.
            int appMode = qyCustomMade != null ? qyCustomMade.getAppMode() : 0;
            if (appMode > 0) {
                hashMap.put("pm", appMode);
            }
            hashMap.put("b", qyAdSlot.getVideoId());
            QyCustomMade qyCustomMade2 = AdConfig2.customMade;
            if (qyCustomMade2 != null) {
                // Missing switches default to "0" for the personal switch and "1" for the adx
                // switch, but only when a QyCustomMade is configured.
                hashMap.put("pas", qyCustomMade2.getPersonalAdSwitch() == null ? "0" : AdConfig2.customMade.getPersonalAdSwitch());
                hashMap.put("xas", AdConfig2.customMade.getAdxAdSwitch() == null ? "1" : AdConfig2.customMade.getAdxAdSwitch());
            }
        } else {
            hashMap.put("age", AdConfig2.age);
            hashMap.put("sex", AdConfig2.sex);
            hashMap.put("y", adType.code);
            hashMap.put("azd", qyAdSlot.getCodeId());
            hashMap.put("sdp", qyAdSlot.isSupportDeepLink() ? Integer.valueOf(1) : "");
            hashMap.put("apid", AdConfig2.channelId);
            hashMap.put("svid", qyAdSlot.getVideoId());
        }
        if (encrypt) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringUtil.toQueryString(hashMap, true));
            // extraParams are placed inside the encrypted text here, whereas the plain form
            // appends them after the query.
            stringBuilder.append(AdUtils.isNullOrBlank(extraParams) ? "" : AppUtils.concat("&", extraParams));
            String plainQuery = stringBuilder.toString();
            // After clearing, only "ee" and "ev" remain, followed by the common fields added
            // below, which always travel unencrypted.
            hashMap.clear();
            hashMap.put("ee", StringUtil.encrypt(plainQuery, eventId, 20));
            hashMap.put("ev", 1);
        }

        hashMap.put("ys", index + adType.code);
        hashMap.put("enc", 1);
        hashMap.put("ea", 1);
        hashMap.put("o", qyAdSlot.getVideoEventId());
        hashMap.put("rid", eventId);
        if (SimulatorDetector.getInstance().simulatorDetected) {
            hashMap.put("devm", 1);
        }
        // "ql" is 1 outside the qc channel, and "devm" is 1 only when an emulator is detected.
        if (!isQcChannel) {
            hashMap.put("ql", 1);
        }
        if (encrypt) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(AdConfig2.getDmuUrl());
            stringBuilder2.append("?");
            stringBuilder2.append(StringUtil.toQueryString(hashMap, true));
            return stringBuilder2.toString();
        }
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(AdConfig2.getDmuUrl());
        stringBuilder3.append("?");
        stringBuilder3.append(StringUtil.toQueryString(hashMap, true));
        stringBuilder3.append(!AdUtils.isNullOrBlank(extraParams) ? AppUtils.concat("&", extraParams) : "");
        return stringBuilder3.toString();
    }

    // Builds a summary of the strategy, if one exists, and sends it as a "mixer" pingback event.
    // It also queues a LogWriteTask with the raw response text.
    public final void sendPingback(AdCallbackType adCallbackType, String msg, Range range, @Nullable AdStrategy adStrategy, AdSlotInfo adSlotInfo, String response) {
        HashMap map = new HashMap<>();
        if (adStrategy != null) {
            map.put("ems", StringUtil.joinEntries(adStrategy.pendingCounts, ";", ":", true));
            map.put("rc", Integer.valueOf(adStrategy.adCount));
            if (AdType.ROLL.equals(this.adType)) {
                int total = adStrategy.adTotal;
                // The requested count is never below 1. For example, an adTotal of 0 reports rqc 1
                // and rpc 0.
                map.put("rqc", Integer.valueOf(total <= 0 ? 1 : total));
                map.put("rpc", Integer.valueOf(adStrategy.adTotal));
                map.put("rt", Integer.valueOf(adStrategy.validTrackingSlots));
                map.put("rpd", Integer.valueOf(adStrategy.duration));
                map.put("rqd", Integer.valueOf(this.adSlot.getAdDuration()));
                // Total duration is reported in whole seconds, so 15500 ms gives rd 15.
                map.put("rd", Integer.valueOf(adStrategy.totalDuration / 1000));
                map.put("rqt", Integer.valueOf(adStrategy.trackingSet.size()));
                map.put("rpt", Integer.valueOf(adStrategy.totalTrackingSlots));
            } else {
                map.put("rqc", Integer.valueOf(1));
                map.put("rpc", Integer.valueOf(adStrategy.adTotal));
            }
        }
        AdType type = this.adType;
        String codeId = this.adSlot.getCodeId();
        String zoneId = adStrategy == null ? "" : adStrategy.adZoneId;
        AdType unknownType = AdType.UNKNOW;
        PingbackManager instance = PingbackManager.getInstance(); //建立上报工具
        if (instance == null) {
            throw null;
        }
        if (adSlotInfo != null) {
            Logger2.log("ssp_pingback", "sendMixerEvent: ", adCallbackType, ", msg: ", msg);
            PingbackEvent event = new PingbackEvent(adSlotInfo);
            event.type = adCallbackType.type;
            event.code = adCallbackType.code;
            event.requestId = adSlotInfo.requestId;
            event.message = StringUtil.encode(msg);
            event.rangeEnd = range.end;
            event.rangeStart = range.start;
            event.extra = StringUtil.joinEntries(map, ";", ":", true);
            boolean isQcChannel = AdConfig2.isQcChannel();
            String devmFlag = "1";
            if (!isQcChannel) {
                // The slot code, type code and a roll flag are added only outside the qc channel.
                event.sspInfo = AppUtils.buildStrings("sspazId:", codeId, ";sspadt:").append(type.code).append(";ct:")
                        .append(AdType.ROLL.equals(type) ? "1" : "0").toString();
            }
            // The zone id is empty when no strategy was parsed.
            event.zoneInfo = AppUtils.buildStrings("azId:", zoneId, ";devm:").append(!SimulatorDetector.getInstance().simulatorDetected ? "0" : devmFlag).toString();
            instance.send(adSlotInfo.pingbackKey, "mixer", event);
        }

        //将mixer返回的json字符串数据做个上报
        AdEventLogger logger = AdEventLogger.Holder.instance;
        String requestId = adSlotInfo.requestId;
        // The raw response is written by a task on the shared log scheduler, not on the calling
        // thread.
        AdUtils.LogSchedulerHolder.instance.execute(new LogWriteTask(logger, requestId, response));
    }

    // Success path from the HTTP layer. A reply body, even one that fails to parse, counts as
    // reaching the server.
    @Override
    public final void onResultByKey(String response, Range r) {
        handleResponse(response, r);
        // Resetting the failure counter here means only uninterrupted HTTP failures can reach the
        // fallback threshold in onResult. The stored copy is rewritten only when the count was
        // non-zero.
        if (AdConfig2.mixerErrorCount != 0) {
            AdConfig2.mixerErrorCount = 0;
            AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dmec", "0");
        }
    }

    @Override
    public final void onResult(int code, Range ra) {
        Range range = ra;
        // A fresh AdSlotInfo is needed because no reply exists to build one from.
        AdSlotInfo adSlotInfo = new AdSlotInfo(adSlot.getVideoEventId(), eventId, (StringUtil.counter.addAndGet(1) % 524287) << 12);
        int start = range.start;
        if (-4 == code) {
            notifyFailure(1, "http time out");
            // A fixed marker string is passed as the response, so the log task still records
            // something.
            sendPingback(AdCallbackType.MIXER_TIMEOUT, "http_time_out", range, null, adSlotInfo, "http_time_out null");
        } else {
            notifyFailure(1, "http error");
            sendPingback(AdCallbackType.MIXER_HTTP_ERROR, "http_error", range, null, adSlotInfo, "http_error null");
        }
        AdConfig2.mixerErrorCount++;
        // after repeated failures fall back to the default mixer address
        if (AdConfig2.mixerErrorCount >= 20) {
            // The counter is zeroed before the map is filled, so "dmec" is stored as "0". For
            // example, the 20th failure in a row switches dmuUrl to the fixed address and restarts
            // the count.
            AdConfig2.mixerErrorCount = 0;
            AdConfig2.dmuUrl = "https://t7z.cupid.iqiyi.com" + "/mixer";
            HashMap hashMap = new HashMap<>(2);
            hashMap.put("dmu", "https://t7z.cupid.iqiyi.com/mixer");
            hashMap.put("dmec", AdConfig2.mixerErrorCount + "");
            // The values are written straight into the "iad_spa" preferences as strings, the same
            // file used for the cold-start timestamp.
            SharedPreferences.Editor edit = AdPreferences.getInstance(AppContextHolder.appContext).context.getSharedPreferences("iad_spa", 0).edit();
            for (String key : (Set<String>) hashMap.keySet()) {
                edit.putString(key, (String) hashMap.get(key));
            }
            edit.apply();
        }
    }

    // Failure codes used here are 1 for HTTP, 2 for parse or callback errors, 3, 4 and 5 for empty
    // results, and 6 for missing inputs. Exceptions thrown by the callback are logged and not
    // propagated.
    public final void notifyFailure(int i, @NonNull String str) {
        ResultCallback5 resultCallback = this.callback;
        if (resultCallback != null) {
            try {
                resultCallback.onError(i, str);
            } catch (Exception e) {
                Logger2.log("ssp_AdProvider", "request Error: ", e);
            }
        }
    }
}
