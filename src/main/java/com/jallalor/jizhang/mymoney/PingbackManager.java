/*
 * Collects ad events into three in-memory buffers and sends them as JSON pingbacks. The record
 * methods turn an AdInfo and its AdSlotInfo into AdRequestParams, then call the synchronized add
 * methods, which group events by request id (ad events by StringUtil.clearLowBits, the others by
 * masking the low 12 bits) and decide whether to flush. The flush methods serialize one JSON
 * payload per group with JSONStringer, pass it to sendPingback, which POSTs it to a resolved
 * address, and then clear that buffer. reportInventory skips the buffers and sends at once, and
 * flushAll drains all three.
 */
package com.jallalor.jizhang.mymoney;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PingbackManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public volatile static PingbackManager instance;
    /**
     * Starts at 1 and grows by one per addAdEvent; flushIfReady flushes ad events once it reaches
     * adFlushThreshold, which with the default of 5 happens on the fourth add.
     */
    public int adCount;
    public int adFlushThreshold;//值越大，批量发送频率越低
    /**
     * monitorCount and statisticsCount are not changed in this class and start equal to their
     * thresholds of 1, so flushIfReady flushes monitor and statistics events on every call.
     */
    public int monitorCount;
    public int monitorFlushThreshold;
    public int statisticsCount;
    public int statisticsFlushThreshold;
    /**
     * Keyed by StringUtil.clearLowBits(requestId), then by the full requestId. The outer maps are
     * concurrent, but the inner HashMaps and lists are changed only inside this class's
     * synchronized add and flush methods.
     */
    public Map<Integer, Map<Integer, List<AdRequestParams>>> adEvents;
    /**
     * Keyed by requestId & 0xFFFFF000, then by monitor key such as "creative", "tracking",
     * "adxtracking" or a key taken from pbpConfig; each key becomes one JSON array in the payload.
     */
    public Map<Integer, Map<String, List<AdRequestParams>>> monitorEvents;
    /**
     * Keyed by requestId & 0xFFFFF000; each list becomes one "statistics" payload.
     */
    public Map<Integer, List<AdRequestParams>> statisticsEvents;

    public static PingbackManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PingbackManager.class) {
                if (instance == null) {
                    instance = new PingbackManager();
                }
            }
        }

        return instance;
    }

    public PingbackManager() {
        adCount = 1;
        adFlushThreshold = 5;
        monitorCount = 1;
        monitorFlushThreshold = 1;
        statisticsCount = 1;
        statisticsFlushThreshold = 1;
        adEvents = new ConcurrentHashMap<>();
        monitorEvents = new ConcurrentHashMap<>();
        statisticsEvents = new ConcurrentHashMap<>();
    }

    /**
     * 广告事件
     */
    public final void recordAdEvent(AdCallbackType type, @NonNull AdInfo adInfo) {
        AdSlotInfo ai = adInfo.getAdLoadInfo();
        // Events whose AdInfo has no AdSlotInfo are dropped.
        if (ai == null) return;
        AdRequestParams params = new AdRequestParams(ai);
        params.appName = type.eventType;
        params.placementId = ai.requestId;
        //requestInfo,排除请求过程中转码的逗号
        params.traceId = adInfo.traceId;
        params.language = adInfo.language;
        params.startTime = adInfo.startTime;
        // Builds the waterfall string as adZoneId, requestInfo and the children's requestInfo
        // values joined by "|", separated by colons, with commas stripped from each requestInfo;
        // zone 7 with requestInfo "a,b" gives the prefix "7:ab:".
        String waterfall = adInfo.adSource.adZoneId + ":" + adInfo.requestInfo.replaceAll(",", "") + ":";
        ArrayList<String>ees = new ArrayList<>();
        List<AdInfo> adInfos = adInfo.adSource.ads;
        if (adInfos != null && !adInfos.isEmpty()) {
            for (AdInfo ae : adInfos) {
                ees.add(ae.requestInfo.replaceAll(",", ""));
            }
        }
        waterfall += StringUtil.joinStrings(ees, "|");
        // The waterfall travels in the country field, which buildAdEventsValue2 writes under "as".
        params.country = waterfall;
        // Written as "sq" in the ad payload.
        params.maxRetries = 0;
        params.carrier = adInfo.buildStatisticExtra(type);
        params.locale = adInfo.locale;
        params.sessionId = adInfo.buildSspInfo();
        // The unmasked requestId is passed on; addAdEvent derives the outer grouping key itself.
        addAdEvent(adInfo.requestId, params);
    }

    /**
     * 统计事件
     */
    public final void recordStatisticsEvent(@NonNull AdCallbackType type, @NonNull AdInfo adInfo) {
        // adInfo is checked for null despite @NonNull because the annotation is not enforced at
        // run time.
        if (adInfo == null) return;
        AdSlotInfo ai = adInfo.getAdLoadInfo();
        if (ai == null) return;
        AdRequestParams params = new AdRequestParams(ai);
        params.appName = type.eventType;
        // errorCode becomes "ec" and buildKey() becomes "ai" in the statistics payload.
        params.channel = type.errorCode;
        params.brand = adInfo.buildKey();
        params.carrier = adInfo.buildStatisticExtra(type);
        params.sessionId = adInfo.buildSspInfo();
        params.placementId = ai.requestId;
        // Masking with 0xFFFFF000 clears the low 12 bits, so ids 0x12345678 and 0x12345ABC share
        // the group 0x12345000 and are sent in one payload.
        addStatisticsEvent(adInfo.requestId & 0xFFFFF000, params);
    }

    public final synchronized void flushStatisticsEvents() {
        if (statisticsEvents.isEmpty()) return;
        // One payload per masked request id; an exception stops the loop and is logged, and the
        // buffer is still cleared afterwards, so groups not yet sent are discarded rather than
        // kept for the next flush.
        try {
            for (Integer requestId : statisticsEvents.keySet()) {
                String value = buildStatisticsEventsValue2(statisticsEvents.get(requestId));
                sendPingback(value);
            }
        } catch (Exception e) {
            Logger2.error("ssp_pingback", "flushStatisticsPingback(): ", e);
        }
        statisticsEvents.clear();
    }

    /**
     * 创意事件
     */
    public final void recordCreativeEvent(@NonNull AdCallbackType type, @NonNull AdInfo adInfo, Map<String, String> extras) {
        if (adInfo == null) return;
        AdSlotInfo ai = adInfo.getAdLoadInfo();
        if (ai == null) return;
        AdRequestParams params = new AdRequestParams(ai);
        params.appName = type.eventType;
        params.channel = type.errorCode;
        params.brand = adInfo.buildKey();
        params.carrier = adInfo.buildStatisticExtra(type);
        if (extras != null) {
            // The "pem" extra lands in region, written as "em" in the monitor payload.
            if (extras.containsKey("pem")) {
                //错误信息
                params.region = extras.get("pem");
            }
            // The "pec" extra is appended to the carrier string from buildStatisticExtra as
            // "pec:<value>;", and the whole string is written as "x".
            if (extras.containsKey("pec")) {
                //错误code
                params.carrier += "pec:";
                params.carrier += extras.get("pec");
                params.carrier += ";";
            }
        }
        params.sessionId = adInfo.buildSspInfo();
        params.placementId = ai.requestId;
        // Creative events go into the monitor buffer under the masked id and the "creative" key.
        addMonitorEvent(adInfo.requestId & 0xFFFFF000, "creative", params);
    }

    public final synchronized void addAdEvent(int requestId, AdRequestParams params) {
        // The outer key from StringUtil.clearLowBits groups related requests; the inner key keeps
        // each full requestId apart so buildAdEventsValue2 emits one JSON object per request.
        int cid = StringUtil.clearLowBits(requestId);
        Map<Integer, List<AdRequestParams>> dataMap = adEvents.get(cid);
        if (dataMap == null) {
            dataMap = new HashMap<>();
            adEvents.put(cid, dataMap);
        }

        List<AdRequestParams> reqList = dataMap.get(requestId);
        if (reqList == null) {
            reqList = new ArrayList<>();
            dataMap.put(requestId, reqList);
        }
        // Events for one requestId accumulate in arrival order; their appName values later form
        // that object's "t" array.
        reqList.add(params);
        String name = params.appName;
        // Each add counts toward adFlushThreshold; flushIfReady may then flush all three buffers
        // while this method still holds the object lock, which the synchronized flush methods
        // re-enter.
        adCount++;
        flushIfReady();
    }

    public final void recordTrackingEvent(AdCallbackType type, AdInfo adInfo, Map<ExtraKey, Object> extras) {
        if (adInfo == null) return;
        AdSlotInfo ai = adInfo.getAdLoadInfo();
        if (ai == null) return;
        String monitorKey = "tracking";
        Map<String, Object> pubExtras = null;
        // Enum compareTo follows declaration order, so each pair of bounds selects a contiguous
        // run of AdCallbackType constants: the TRACKING run keeps "tracking", the ADX run uses
        // "adxtracking", the QXT run takes its key from pbpConfig, and any other type is ignored.
        if (type.compareTo(AdCallbackType.TRACKING_SUCCESS) >= 0 && type.compareTo(AdCallbackType.TRACKING_PARAM_ERROR) <= 0) {
        } else if (type.compareTo(AdCallbackType.ADX_TRACKING_SUCCESS) >= 0 && type.compareTo(AdCallbackType.ADX_TRACKING_PARAM_ERROR) <= 0) {
            monitorKey = "adxtracking";
        } else if (type.compareTo(AdCallbackType.QXT_TRACKING_SUCCESS) >= 0 && type.compareTo(AdCallbackType.QXT_TRACKING_PARAM_ERROR) <= 0) {
            // For QXT events the first pbpConfig key that is a prefix of the tracking URL selects
            // a JSON object; it becomes pubExtras, whose "p" entry names the monitor group and
            // whose entries become event headers.
            String trackingUrl = String.valueOf(extras.get(ExtraKey.KEY_TRACKING_URL));
            if (!AdUtils.isNullOrBlank(trackingUrl) && ai.pbpConfig != null) {
                JSONObject pubParams = null;
                for (Iterator<String> it = ai.pbpConfig.keys(); it.hasNext(); ) {
                    String key = String.valueOf(it.next());
                    if (trackingUrl.startsWith(key)) {
                        pubParams = ai.pbpConfig.optJSONObject(key);
                        break;
                    }
                }
                pubExtras = StringUtil.jsonToMap(pubParams);
            } else {
                pubExtras = new HashMap<>(0);
            }
            // Without a "p" value there is no group to file the event under, so it is dropped.
            if (pubExtras.isEmpty() || pubExtras.get("p") == null) {
                pubExtras.get("p");
                return;
            }
            monitorKey = String.valueOf(pubExtras.get("p"));
        } else {
            return;
        }
        AdRequestParams params = new AdRequestParams(ai);
        params.appName = type.eventType;
        params.channel = type.errorCode;
        // Headers are copied into a new map; buildMonitorEventsValue writes them as extra fields
        // of this event, except the key "q".
        if (pubExtras != null && !pubExtras.isEmpty()) {
            params.headers = new HashMap<>();
            //把headers增加到该事件下
            params.headers.putAll(pubExtras);
        }
        if (extras != null) {
            // Duration and count become "rd" and "rc"; an exception from conversion or URL parsing
            // is logged, and the fields after it stay unset.
            try {
                Object obj = extras.get(ExtraKey.KEY_REQUEST_DURATION);
                params.timeoutMs = StringUtil.toInt(obj);
                obj = extras.get(ExtraKey.KEY_REQUEST_COUNT);
                params.retryCount = StringUtil.toInt(obj);
                String trackingUrl = (String) extras.get(ExtraKey.KEY_TRACKING_URL);
                if (!AdUtils.isNullOrBlank(trackingUrl)) {
                    Uri uri = Uri.parse(trackingUrl);
                    String adnName = uri.getQueryParameter("a");
                    // carrier becomes "tt:" plus the URL's "a" query parameter and ";", and for
                    // types with a non-empty errorCode "tu:" plus the full tracking URL and ";" is
                    // appended; an error type with a=x gives "tt:x;tu:<url>;".
                    params.carrier = "tt:" + adnName + ";";
                    if (!type.errorCode.isEmpty()) {
                        params.carrier += "tu:" + trackingUrl + ";";
                    }
                }
            } catch (Exception e) {
                Logger2.error("ssp_sdk", "assembleTrackEvent():", e);
            }
        }
        params.brand = adInfo.buildKey();
        params.sessionId = adInfo.buildSspInfo();
        params.placementId = ai.requestId;
        // The chosen key becomes the array name inside this group's monitor payload.
        addMonitorEvent(adInfo.requestId & 0xFFFFF000, monitorKey, params);
    }

    /**
     * Not synchronized itself; addAdEvent and addMonitorEvent call it while holding this object's
     * lock, and each flush method takes the same lock.
     */
    public final void flushIfReady() {
        if (adCount >= adFlushThreshold) {
            flushAdEvents();
        }
        if (monitorCount >= monitorFlushThreshold) {
            flushMonitorEvents();
        }
        if (statisticsCount >= statisticsFlushThreshold) {
            flushStatisticsEvents();
        }
    }

    public final synchronized void flushMonitorEvents() {
        if (monitorEvents.isEmpty()) return;
        // One payload per masked request id; an exception stops the loop and is logged, and the
        // whole buffer is still cleared.
        try {
            for (Integer requestId : monitorEvents.keySet()) {
                String value = buildMonitorEventsValue(requestId);
                sendPingback(value);
            }
        } catch (Exception e) {
            Logger2.error("ssp_pingback", "flushMonitorPingback(): ", e);
        }
        monitorEvents.clear();
    }

    public final String buildMonitorEventsValue(int requestId) {
        // Produces an object with one array per non-empty monitor key, each entry holding
        // "t":[appName], "rd", "rc" and the set fields, followed by the shared fields writeJson
        // adds from the last event written; returns "" for a missing or empty group or on
        // JSONException.
        String value = "";
        try {
            Map<String, List<AdRequestParams>> dataMap = monitorEvents.get(requestId);
            if (dataMap == null || dataMap.isEmpty()) return value;
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();//{}
            AdRequestParams params = null;
            for (String key : dataMap.keySet()) {
                List<AdRequestParams> pl = dataMap.get(key);
                if (pl == null || pl.isEmpty()) continue;
                jsonStringer.key(key).array();//{ "key":[]
                for (AdRequestParams pi : pl) {
                    params = pi;
                    jsonStringer.object();// { "key":[ {
                    //多个事件合起来上报
                    jsonStringer.key("t").array();
                    jsonStringer.value(pi.appName);
                    jsonStringer.endArray();//"t":[]
                    jsonStringer.key("rd").value(pi.timeoutMs);
                    jsonStringer.key("rc").value(pi.retryCount);
                    StringUtil.putJsonValue(jsonStringer, "ec", pi.channel);
                    StringUtil.putJsonValue(jsonStringer, "em", pi.region);
                    StringUtil.putJsonValue(jsonStringer, "ai", pi.brand);
                    StringUtil.putJsonValue(jsonStringer, "rid", pi.placementId);
                    StringUtil.putJsonValue(jsonStringer, "x", pi.carrier);
                    StringUtil.putJsonValue(jsonStringer, "aci", pi.sessionId);
                    StringUtil.putJsonValue(jsonStringer, "meti", pi.deviceToken);

                    Map<String, Object> headers = pi.headers;
                    if (headers != null) {
                        for (Map.Entry<String, Object> entry : headers.entrySet()) {
                            // The "q" entry from pbpConfig headers is not copied into the event.
                            if ("q".equals(entry.getKey())) {
                                continue;
                            }
                            if (entry.getValue() == null) continue;
                            jsonStringer.key(entry.getKey()).value(entry.getValue());
                        }
                    }
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();// } ]
            }
            // With no event written the object is still closed but value stays "", so sendPingback
            // sends nothing.
            if (params != null) {
                params.writeJson(jsonStringer);
                jsonStringer.endObject();// }
                value = jsonStringer.toString();
            } else {
                jsonStringer.endObject();// }
            }
        } catch (JSONException ignored) {
        }
        return value;
    }

    /**
     * 库存
     */
    public static void reportInventory(AdSlotInfo adInfo) {
        // getAndSet(true) lets only the first call per slot through; later calls see true and
        // return.
        if (adInfo == null || adInfo.loaded.getAndSet(true)) return;
        // Slots with no params and splash slots are not reported.
        if (adInfo.params.isEmpty() || AdType.SPLASH.equals(adInfo.adType)) return;

        AdRequestParams params = new AdRequestParams(adInfo);
        params.appName = AdCallbackType.INVENTORY.eventType;
        params.customParams = adInfo.params;
        params.placementId = adInfo.requestId;
        String value = "";
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();// 1 {
            // Unlike the batched payloads, the shared fields from writeJson come before the
            // "inventory" array here.
            params.writeJson(jsonStringer);
            jsonStringer.key("inventory").array();// { "inventory":[]

            jsonStringer.object();//{
            jsonStringer.key("t").array();
            jsonStringer.value(params.appName);
            jsonStringer.endArray();

            // Because params was non-empty at the check above, this branch closes the JSON and
            // sets value; if it were skipped value would stay "" and sendPingback would send
            // nothing.
            if (params.customParams != null && !params.customParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.customParams.entrySet()) {
                    if (entry.getValue() == null) continue;
                    jsonStringer.key(entry.getKey()).value(entry.getValue());
                }
                // Each slot param becomes a field of the single inventory event, with "rid" added
                // last.
                StringUtil.putJsonValue(jsonStringer, "rid", params.placementId);
                jsonStringer.endObject();

                jsonStringer.endArray();
                jsonStringer.endObject();// }
                value = jsonStringer.toString();
            }
        } catch (JSONException e) {
            Logger2.error("ssp_pingback", "buildInventoryEventsValue(): json error:", e);
        }
        sendPingback(value);
    }

    public final synchronized void addStatisticsEvent(int requestId, AdRequestParams params) {
        List<AdRequestParams> eventList = statisticsEvents.get(requestId);
        if (eventList == null) {
            eventList = new ArrayList<>();
            statisticsEvents.put(requestId, eventList);
        }
        eventList.add(params);
        // After the add the map holds at least one key, so with the default threshold of 1 every
        // add flushes at once; a higher threshold would count distinct groups, not events.
        if (statisticsEvents.size() >= statisticsFlushThreshold) {
            flushStatisticsEvents();
        }
    }

    public final synchronized void addMonitorEvent(int requestId, String monitorKey, AdRequestParams params) {
        // Null params are ignored before any map or list is created for them.
        if (params == null) return;
        Map<String, List<AdRequestParams>> dataMap = monitorEvents.get(requestId);
        if (dataMap == null) {
            dataMap = new HashMap<>();
            monitorEvents.put(requestId, dataMap);
        }
        List<AdRequestParams> eventList = dataMap.get(monitorKey);
        if (eventList == null) {
            eventList = new ArrayList<>();
            dataMap.put(monitorKey, eventList);
        }
        eventList.add(params);
        // With monitorCount and monitorFlushThreshold both 1 the monitor buffer is sent right
        // after this add, and the ad buffer too once adCount has reached its threshold.
        flushIfReady();
    }

    /**
     * Drains statistics, then ad, then monitor events; flushAll itself is not synchronized, so
     * events may be added between the three flushes.
     */
    public final void flushAll() {
        flushStatisticsEvents();
        flushAdEvents();
        flushMonitorEvents();
    }

    public static void sendPingback(@Nullable String data) {
        // The "" or null the builders return for empty groups or JSON errors are skipped here.
        if (AdUtils.isNullOrBlank(data)) return;
        try {
            HttpRequest2.Builder rb = new HttpRequest2.Builder();
            // A non-blank AdConfig2.pid is used as is; otherwise the "dpbu" dev string from
            // AdPreferences is used, else a fixed default, and either is stored back into
            // AdConfig2.pid so later calls skip the lookup.
            String url = AdConfig2.pid;
            //若未设置发送地址，给固定值
            if (!AdUtils.isNullOrBlank(url)) {
                url = AdConfig2.pid;
            } else {
                url = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dpbu");
                if (!AdUtils.isNullOrBlank(url)) {
                    AdConfig2.pid = url;
                } else {
                    url = "https://msga.cupid.iqiyi.com/scp2.gif";
                    //保存
                    AdConfig2.pid = url;
                }
            }
            rb.url = url;
            // The payload is StringUtil.urlEncode(data) as UTF-8 bytes, POSTed through
            // NetworkRequestDispatcher's main pool.
            rb.body = StringUtil.urlEncode(data).getBytes(StandardCharsets.UTF_8);
            rb.method = "POST";
            HttpRequest2 r = rb.build();
            NetworkRequestDispatcher.getInstance().submitToMainPool(r);
        } catch (Exception e) {
            // Failures are logged with the payload and swallowed; this method does not retry.
            Logger2.error("ssp_pingback", "Exception. data: " + data, e);
        }
    }

    public final synchronized void flushAdEvents() {
        // One payload per outer clearLowBits key, after which the whole buffer is cleared.
        if (adEvents.isEmpty()) return;
        for (Integer cid : adEvents.keySet()) {
            String value = buildAdEventsValue2(cid);
            sendPingback(value);
        }
        adEvents.clear();
    }

    public final String buildAdEventsValue2(int cid) {
        // Produces an "ad" array with one object per full requestId, then the shared fields from
        // writeJson; events "show" and "click" for one id give "t":["show","click"].
        String value = "";
        try {
            Map<Integer, List<AdRequestParams>> dataMap = adEvents.get(cid);
            if (dataMap == null || dataMap.isEmpty()) return value;
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object().key("ad");
            // {"ad"
            jsonStringer.array();
            // { "ad":[
            AdRequestParams params = null;
            for (Integer requestId : dataMap.keySet()) {
                List<AdRequestParams> reqList = dataMap.get(requestId);
                if (reqList == null || reqList.isEmpty()) continue;
                jsonStringer.object();
                // { "ad":[ {
                jsonStringer.key("t").array();
                for (AdRequestParams pi : reqList) {
                    //t为数组
                    jsonStringer.value(pi.appName);
                }
                jsonStringer.endArray();
                //取第一个
                params = reqList.get(0);
                jsonStringer.key("sq").value(params.maxRetries);
                jsonStringer.key("od").value(params.traceId);
                jsonStringer.key("ct").value(params.language);
                jsonStringer.key("dp").value(params.startTime);

                StringUtil.putJsonValue(jsonStringer, "x", params.carrier);
                StringUtil.putJsonValue(jsonStringer, "as", params.country);
                StringUtil.putJsonValue(jsonStringer, "rid", params.placementId);
                StringUtil.putJsonValue(jsonStringer, "tt", params.locale);
                StringUtil.putJsonValue(jsonStringer, "aci", params.sessionId);

                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            // params is the first event of the last non-empty request, so its writeJson supplies
            // the shared fields; if every list was empty, "" is returned.
            if (params != null) {
                params.writeJson(jsonStringer);
                // { "ad":[ ], }
                jsonStringer.endObject();
                value = jsonStringer.toString();
            } else {
                jsonStringer.endObject();// }
            }
        } catch (JSONException e) {
            Logger2.error("ssp_pingback", "buildAdEventsValue(): json error:", e);
        }
        return value;
    }

    @Nullable
    public static String buildStatisticsEventsValue2(List<AdRequestParams> eventList) {
        // Returns null, not "", for a null or empty list, and sendPingback skips both; otherwise
        // builds a "statistics" array with one object per event, then the shared fields from the
        // last event's writeJson.
        String value = null;
        if (eventList == null || eventList.isEmpty()) return value;
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();// 1 {
            jsonStringer.key("statistics").array();// { "statistics":[]
            AdRequestParams params = null;
            for (AdRequestParams pi : eventList) {
                params = pi;
                // [ {
                jsonStringer.object();
                jsonStringer.key("t").array();
                jsonStringer.value(pi.appName);
                jsonStringer.endArray();
                jsonStringer.key("rd").value(pi.timeoutMs);
                StringUtil.putJsonValue(jsonStringer, "ec", pi.channel);
                StringUtil.putJsonValue(jsonStringer, "ai", pi.brand);
                StringUtil.putJsonValue(jsonStringer, "x", pi.carrier);
                StringUtil.putJsonValue(jsonStringer, "rid", pi.placementId);
                StringUtil.putJsonValue(jsonStringer, "em", pi.region);
                StringUtil.putJsonValue(jsonStringer, "aci", pi.sessionId);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            if (params != null) {
                params.writeJson(jsonStringer);
                // } ]
                jsonStringer.endObject();
                value = jsonStringer.toString();
            } else {
                jsonStringer.endObject();
            }
        } catch (JSONException e) {
            Logger2.error("ssp_pingback", "buildStatisticsEventsValue(): json error:", e);
        }
        return value;
    }
}
