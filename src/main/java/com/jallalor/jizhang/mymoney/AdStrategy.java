/*
 * Parses one strategy response for an ad slot into playable ad records. The constructor copies
 * response-wide settings onto the shared AdSlotInfo, picks one entry of adSlots and hands it to
 * parseAds. For an unloaded splash slot that entry is the first whose order window contains the
 * current time; otherwise it is the first entry. parseAds builds empty-material tracking records,
 * then one AdInfo per ad, keeping only ads with a material URL, and accumulates counts, durations,
 * tracking positions and drop reasons in this object's public fields. Kept ads are sorted with
 * PriorityComparator, and lastOrder and the roll pre-skip duration are derived from the sorted
 * list.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告策略表示一次策略请求返回的所有数据
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdStrategy {
    public AdSlotInfo slotInfo = null;
    public int adType;  //策略级别广告类型
    public List<AdInfo> ads = null;
    public List<AdInfo> emptyTrackingAds = null; //空素材播放的广告对象集合
    public int emptyStrategy;   //空素材策略
    public boolean hasPreRollSkippable;
    /**
     * Base for every AdInfo id in this strategy, derived from the slot priority in the constructor
     * and combined with the running adSequence.
     */
    public int idPrefix = 0;
    public int adCount = 0;
    /**
     * Sum in ms over kept ads; a skippable pre-roll also adds its guide time.
     */
    public int totalDuration = 0;
    /**
     * For roll slots, in ms: the durations of kept ads before the first skippable pre-roll, plus
     * that ad's skip time.
     */
    public int skippableDuration = 0;
    /**
     * Running counter shared by empty-tracking records and ads. It is pre-incremented, so the
     * first record gets 1.
     */
    public int adSequence = 0;
    /**
     * The order of the last ad after priority sorting; it stays 0 when no ad was kept.
     */
    public int lastOrder = 0;

    public String adZoneId = null;

    /**
     * Count of dropped ads per noUrlReason. An ad without a material URL adds 1 under "no_url" and
     * is not placed in ads.
     */
    public final Map<String, Integer> pendingCounts = new HashMap<>();
    /**
     * Union of all comma-separated time positions from empty-tracking slices and from every parsed
     * ad, whether kept or dropped.
     */
    public final Set<String> trackingSet = new HashSet<>();

    public int duration = 0;    //所有广告，总时间，单位s

    /**
     * totalTrackingSlots counts the slots of every parsed ad; validTrackingSlots counts only those
     * of ads kept in ads.
     */
    public int totalTrackingSlots = 0;
    public int validTrackingSlots = 0;
    /**
     * Number of non-null ad objects seen, whereas adCount counts only the ones kept.
     */
    public int adTotal = 0;

    /**
     * Mutates slot in place: the response-wide fields below are written onto it, so anyone sharing
     * the same AdSlotInfo sees them.
     */
    public AdStrategy(@NonNull AdSlotInfo slot, @NonNull JSONObject obj) {
        this.slotInfo = slot;
        this.idPrefix = StringUtil.combineFlags(slot.priority);

        JSONArray adSlots = obj.optJSONArray("adSlots");
        // With no adSlots the slot is left untouched and every field keeps its default; for
        // example, ads stays null.
        if (adSlots == null || adSlots.length() <= 0) {
            return;
        }
        this.slotInfo.pbpConfig = obj.optJSONObject("pc");
        this.slotInfo.pbpMap = StringUtil.jsonToMap(obj.optJSONObject("pbp"));

        this.slotInfo.requestId = obj.optString("requestId");
        this.slotInfo.sei = obj.optString("sei");

        this.slotInfo.invMap = StringUtil.jsonToMap(obj.optJSONObject("inv"));  //inv对象
        obj.optJSONObject("sbp");
        obj.optJSONObject("smp");


        JSONObject cupidExtras = obj.optJSONObject("cupidExtras");
        if (cupidExtras != null) {
            slotInfo.clientIp = cupidExtras.optString("clientIp");
            cupidExtras.optLong("serverTime");
        }

        // 以策略为单位的曝光超时时间
        int[] strategyTrackingTimeouts = StringUtil.toIntArray(obj.optJSONArray("trackingTimeouts"));

        // 开屏和非开屏的解析区别在此，解析起始时间配置正确才会处理本次策略数据。
        if (AdType.SPLASH.equals(this.slotInfo.adType) && !this.slotInfo.loaded.get()) {  //loaded 如果加载过,就不管策略如何都尝试解析第一个
            // In seconds, to match the orderItemStartTime and orderItemEndTime values compared
            // below.
            long currentTime = (long) (System.currentTimeMillis() / 1000);
            int size = adSlots.length();
            for (int i = 0; i < size; i++) {
                JSONObject adSlot = adSlots.optJSONObject(i);
                long st = adSlot.optLong("orderItemStartTime");
                long et = adSlot.optLong("orderItemEndTime");
                // Rejects a missing or inverted window and any window that does not strictly
                // contain now. With now 1000, start 900 and end 1100 is accepted, but start 1000
                // is rejected. If no entry passes, parseAds is never called.
                if (0 == st || 0 == et || st >= et || st >= currentTime || currentTime >= et) {
                    continue;
                }
                // parsing the first accepted strategy
                parseAds(adSlot, strategyTrackingTimeouts);
                break;
            }
        } else {
            parseAds(adSlots.optJSONObject(0), strategyTrackingTimeouts);   //只解析第一个策略
        }

    }


    //adSlot是AdStrategy中的策略,解析该策略
    public final void parseAds(JSONObject adSlot, int[] strategyTrackingTimeouts) {
        // A null or empty strategy object leaves all parsed fields at their defaults.
        if (adSlot == null || adSlot.length() <= 0) {
            return;
        }
        adZoneId = adSlot.optString("adZoneId");
        adType = adSlot.optInt("type", 0);

        // 解析所有时长总和
        duration = adSlot.optInt("duration", 0);    //每个策略的总时长,单位s

        //解析空素材采样点
        JSONObject emptyTracking = adSlot.optJSONObject("emptyTracking");
        if (emptyTracking != null) {
            JSONArray timeSlices = emptyTracking.optJSONArray("timeSlices");
            if (timeSlices != null && timeSlices.length() >= 0) {
                emptyTrackingAds = new ArrayList<>();
                Map<String, Object> generalParams = StringUtil.jsonToMap(emptyTracking.optJSONObject("params"));

                // 根据是否配置单独的曝光超时时间，选择空素材曝光超时时间或非空素材曝光超时时间。
                int[] emptyTrackingTimeouts = strategyTrackingTimeouts;
                JSONArray trackingTimeoutsArray = emptyTracking.optJSONArray("trackingTimeouts");
                if (trackingTimeoutsArray != null && trackingTimeoutsArray.length() > 0) {
                    emptyTrackingTimeouts = StringUtil.toIntArray(trackingTimeoutsArray);
                }

                int et = timeSlices.length();
                for (int k = 0; k < et; k++) {
                    JSONObject timeSlice = timeSlices.optJSONObject(k);
                    if (timeSlice != null) {
                        // Empty-material records pass true as the third argument and take
                        // adSequence values from the same counter that real ads use afterwards.
                        AdInfo videoAdInfo = new AdInfo(this.idPrefix | ++this.adSequence, this, true, emptyTrackingTimeouts);
                        videoAdInfo.timePosition = timeSlice.optString("w");
                        // Each record reports only the impression event, written as its event id
                        // wrapped in commas.
                        videoAdInfo.cupidEvents = AppUtils.appendIntAndString(new StringBuilder(","), TrackingType.TRACKING_IMPRESSION.eventId, ",");
                        Map<String, Object> params = StringUtil.jsonToMap(timeSlice);
                        videoAdInfo.cupidParams = params;
                        // Strategy-wide params are applied after the slice's own, so a key present
                        // in both takes the strategy-wide value.
                        params.putAll(generalParams);
                        // These positions join trackingSet even though the records never enter
                        // ads.
                        String[] positions = videoAdInfo.timePosition.split(",");
                        trackingSet.addAll(Arrays.asList(positions));
                        emptyTrackingAds.add(videoAdInfo);
                    }
                }
            }
        }


        //解析广告
        JSONArray adsArray = adSlot.optJSONArray("ads");
        if (adsArray == null || adsArray.length() < 0) {
            //没有广告
            emptyStrategy = adSlot.optInt("emptyStrategy", -1);
            return;
        }

        ads = new ArrayList<>();

        int adsLength = adsArray.length();
        for (int j = 0; j < adsLength; j++) {
            JSONObject adObj = adsArray.optJSONObject(j);
            if (adObj == null) {
                continue;
            }
            adTotal++;
            // Real ads start with the strategy-level timeouts; an ad-level trackingTimeouts array
            // may replace them further down.
            AdInfo adInfo = new AdInfo(StringUtil.combineFlags(idPrefix, ++adSequence), this, false, strategyTrackingTimeouts);
            adInfo.order = adObj.optInt("order");   //有就用,没有为0
            adInfo.timePosition = adObj.optString("timePosition");
            // 2=TrueView，6=可跳过前贴，其他不支持
            switch (adObj.optInt("deliverType", 0)) {
                case 2:
                    adInfo.deliverType = DeliverType.DELIVER_TRUEVIEW;
                    break;
                case 6:
                    adInfo.deliverType = DeliverType.DELIVER_SKIPPABLE_PRE_ROLL;
                    break;
                default:
                    adInfo.deliverType = DeliverType.DELIVER_UNSUPPORTED;
            }

            adInfo.adId = adObj.optString("creativeId", "");    //如果没有就为""
            adInfo.templateType = adObj.optString("templateType");
            adObj.optInt("orderItemType");
            adInfo.buttonText = adObj.optString("creativeType");
            // Note the mapping: adId takes creativeId, while creativeId is filled from
            // orderItemId.
            adInfo.creativeId = adObj.optString("orderItemId", "");

            //解析广告区
            adInfo.adJson = adObj.optJSONObject("creativeObject");
            // Seconds in the response, stored in ms: 3 becomes 3000.
            adInfo.guideShowDurationMs = adObj.optInt("guideShowDuration", 0) * 1000;
            adInfo.orientation = adObj.optInt("creativeOrientation", 1);

            String adUrl = "";
            // The material URL is chosen by ad type, template and render type. Any combination not
            // matched leaves it empty, which later marks the ad as dropped.
            if (null != adInfo.adJson) {
                // When videoSource is 1, a preferHttps flag of true is passed to resolveUrl.
                boolean preferHttps = adInfo.adJson.optInt("videoSource") == 1;
                if (AdType.ROLL.equals(adInfo.adType) || AdType.REWARD.equals(adInfo.adType)) {
                    if ("roll".equals(adInfo.templateType)) {
                        adUrl = StringUtil.resolveUrl(adInfo.adJson.optString("m400Url"), preferHttps);
                        adInfo.fileUrlFlag = true;
                        // Video materials use renderType 3 for orientation 2 and 1 otherwise;
                        // image materials follow the same pattern with 2 and 0.
                        adInfo.renderType = adInfo.orientation == 2 ? 3 : 1;
                    }
                } else {
                    if (AdType.SPLASH.equals(adInfo.adType)) {
                        //开屏
                        if (TextUtils.equals("video", adInfo.getRenderType())) {
                            adUrl = StringUtil.resolveUrl(adInfo.adJson.optString("dynamicUrl"), preferHttps);
                            adInfo.fileUrlFlag = true;
                            adInfo.renderType = 3;
                        } else if (TextUtils.equals("image", adInfo.getRenderType())) {
                            adUrl = adInfo.adJson.optString("portraitUrl");
                            adInfo.renderType = 2;
                        }
                    } else if ("mobile_flow_new".equals(adInfo.templateType)) {
                        adUrl = adInfo.adJson.optString("url");
                        adInfo.renderType = adInfo.orientation == 2 ? 2 : 0;
                    } else if ("roll".equals(adInfo.templateType)) {
                        adUrl = StringUtil.resolveUrl(adInfo.adJson.optString("m400Url"), preferHttps);
                        adInfo.fileUrlFlag = true;
                        adInfo.renderType = adInfo.orientation == 2 ? 3 : 1;
                    } else if ("common_pause".equals(adInfo.templateType)) {
                        if (TextUtils.equals("image", adInfo.getRenderType())) {
                            adUrl = adInfo.adJson.optString("url");
                            adInfo.renderType = adInfo.orientation == 2 ? 2 : 0;
                        } else if (TextUtils.equals("video", adInfo.getRenderType())) {
                            adUrl = StringUtil.resolveUrl(adInfo.adJson.optString("url"), preferHttps);
                            adInfo.fileUrlFlag = true;
                            adInfo.renderType = adInfo.orientation == 2 ? 3 : 1;
                        } else if (TextUtils.equals("html", adInfo.getRenderType())) {
                            // An html material only sets the URL; renderType keeps its prior
                            // value.
                            adUrl = adInfo.adJson.optString("url");
                        }
                    } else if ("banner_pic".equals(adInfo.templateType)) {
                        adUrl = adInfo.adJson.optString("url");
                        adInfo.renderType = 5;
                    } else if ("mobile_focus".equals(adInfo.templateType)) {
                        // mobile_focus sets no renderType.
                        adUrl = adInfo.adJson.optString("gPhoneUrl");
                    }
                }

                adInfo.adJson.toString();
            }

            adInfo.fileUrl = adUrl;
            // With a blank URL the ad skips every field below and is counted in pendingCounts
            // instead of ads.
            if (AdUtils.isNullOrBlank(adInfo.fileUrl)) {
                adInfo.noUrlReason = "no_url";
            } else {
                //有素材地址时才解析其它字段
                adObj.optJSONObject("adConfigInfo");
                // This branch runs only with a non-blank URL, and a URL is only assigned inside
                // the adJson branch, so adJson is non-null throughout.
                adInfo.adPbCustomInfo = adObj.optString("adPbCustomInfo");
                adInfo.lpSdkUrl = adObj.optString("lpSdkUrl", "");
                adInfo.downloadToolType = adObj.optInt("downloadToolType", 0);
                adInfo.firstDownloadType = adObj.optInt("firstDownloadType", 0);
                adInfo.downloadPackageName = adObj.optString("downloadPackageName");
                adInfo.downloadDeepLink = adObj.optString("downloadDeepLink");
                adInfo.billingClickTimes = adObj.optInt("billingClickTimes");
                adInfo.autoOpenType = adObj.optInt("autoOpenType", 0);
                adInfo.autoOpenUrl = adObj.optString("autoOpenUrl");
                adInfo.dspName = adObj.optString("dspName");
                // 没有appName和appIcon时，取account和portrait
                adInfo.appName = adInfo.adJson.optString("appName");
                if (AdUtils.isNullOrBlank(adInfo.appName)) {
                    adInfo.appName = adInfo.adJson.optString("account");
                }
                adInfo.appName = adInfo.appName;
                adInfo.appIcon = adInfo.adJson.optString("appIcon");
                if (AdUtils.isNullOrBlank(adInfo.appIcon)) {
                    adInfo.appIcon = adInfo.adJson.optString("portrait");
                }
                adInfo.appIcon = adInfo.appIcon;
                JSONObject extra = adObj.optJSONObject("adExtras");
                adInfo.adExtras = extra != null ? extra.toString() : "";
                adInfo.clickThroughUrl = adObj.optString("clickThroughUrl");
                // clickThroughType defaults to "0" when absent.
                adInfo.clickType = ActionType.fromCode(adObj.optString("clickThroughType","0"));

                // A default click with no target URL is downgraded to UNKNOWN, except for html
                // materials.
                if (ActionType.DEFAULT == adInfo.clickType && adInfo.clickThroughUrl.isEmpty() && !TextUtils.equals("html", adInfo.getRenderType())) {
                    adInfo.clickType = ActionType.UNKNOWN;
                }
                // Ad-level duration is in seconds and is overridden by a positive duration inside
                // creativeObject; for example, 15 with a creative value of 20 gives 20000 ms.
                adInfo.durationMs = adObj.optInt("duration", 0) * 1000;
                if (adInfo.adJson != null) {
                    int duration = adInfo.adJson.optInt("duration", -1);
                    if (duration > 0) {
                        adInfo.durationMs = duration * 1000;
                    }
                }

                // Reward ads default to -1 and keep any value, negatives included (-1 becomes
                // -1000 ms). Other ads default to 5 and replace a negative with 5, so -2 becomes
                // 5000 ms.
                int skipTime = AdType.REWARD.equals(adInfo.adType) ? adObj.optInt("skipTime", -1) : adObj.optInt("skipTime", 5);
                adInfo.skipTimeMs = (skipTime >= 0 || AdType.REWARD.equals(adInfo.adType) ? skipTime : 5) * 1000;  //跳过的时间
                String impressionTime = adObj.optString("impressionTime");
                // impressionTime is either seconds ("10" gives 10000 ms) or a percent of
                // durationMs ("50%" with 30000 gives 15000). Negative or unparsable values leave
                // impressionMs as it was.
                if (!AdUtils.isNullOrBlank(impressionTime)) {
                    try {
                        if (!impressionTime.contains("%")) {
                            int time = Integer.parseInt(impressionTime);
                            if (time >= 0) {
                                adInfo.impressionMs = time * 1000;
                            }
                        } else {
                            int percent = Integer.parseInt(impressionTime.replace("%", ""));
                            if (percent >= 0) {
                                adInfo.impressionMs = adInfo.durationMs * percent / 100;
                            }

                        }
                    } catch (Exception e) {
                        // ignore
                    }
                } else {
                    // 计费点
                    JSONObject jsonObject = adObj.optJSONObject("billingPoint");
                    // The billing point is read only when no impressionTime is given: ap defaults
                    // to 5 s and cp to 0, both stored in ms.
                    if (jsonObject != null) {
                        adInfo.apMs = jsonObject.optInt("ap", 5) * 1000;
                        adInfo.cpMs = jsonObject.optInt("cp", 0) * 1000;
                    }
                }
                adInfo.thirdPartyUrls = new HashMap<String, List<String>>();    //key为监控类型,value为url列表
                List<String> impressionUrls = AdInfo.parseThirdPartyUrls(adObj.optJSONObject("impressionTracking"));
                adInfo.thirdPartyUrls.put(TrackingType.TRACKING_IMPRESSION.key, impressionUrls);
                List<String> clickUrls = AdInfo.parseThirdPartyUrls(adObj.optJSONObject("clickTracking"));
                adInfo.thirdPartyUrls.put(TrackingType.TRACKING_CLICK.key, clickUrls);

                //三方监控
                JSONArray eventTrackingArray = adObj.optJSONArray("eventTracking");
                // Each eventTracking entry adds its URLs under its event name. If a list is
                // already stored under that name, including the impression or click list above
                // when the key matches, the URLs are appended to it.
                if (eventTrackingArray != null) {
                    int eventNum = eventTrackingArray.length();
                    for (int i = 0; i < eventNum; i++) {
                        JSONObject eventJson = eventTrackingArray.optJSONObject(i);
                        JSONArray trackingEvents = eventJson.optJSONArray("tracking");
                        if (trackingEvents != null) {
                            List<String> urls = new ArrayList<String>();
                            for (int index = 0; index < trackingEvents.length(); index++) {
                                String url = trackingEvents.optString(index);
                                urls.add(url);
                            }
                            String event = eventJson.optString("event");    //以event事件为key
                            List<String> thirdPartyEvents = adInfo.thirdPartyUrls.get(event);
                            if (thirdPartyEvents == null) {
                                adInfo.thirdPartyUrls.put(event, urls);
                            } else {
                                thirdPartyEvents.addAll(urls);
                            }
                        }
                    }
                }


                // 解析爱奇艺采样点
                JSONObject iqiyiTracking = adObj.optJSONObject("iqiyiTracking");
                if (iqiyiTracking != null) {
                    adInfo.parseTrackingEvents(iqiyiTracking.optJSONObject("cupidTracking"), "cupid");
                    adInfo.parseTrackingEvents(iqiyiTracking.optJSONObject("adxTracking"), "adx");
                }

                // 配置了单独的曝光超时时间时覆盖策略曝光超时时间
                JSONArray trackingTimeoutsArray = adObj.optJSONArray("trackingTimeouts");
                if (trackingTimeoutsArray != null && trackingTimeoutsArray.length() > 0) {
                    adInfo.trackingTimeouts = StringUtil.toIntArray(trackingTimeoutsArray);
                }

                // rewardTiming defaults to 3 for INNERNATIVEREWARD ads and to 30 otherwise.
                if (adInfo.adType == AdType.INNERNATIVEREWARD) {
                    adInfo.rewardTiming = adObj.optInt("rewardTiming", 3);
                } else {
                    adInfo.rewardTiming = adObj.optInt("rewardTiming", 30);
                }
                // rewardCount defaults to 10, and a negative value is reset to 10.
                adInfo.rewardCount = adObj.optInt("rewardCount", 10);
                if (adInfo.rewardCount < 0) {
                    adInfo.rewardCount = 10;
                }
                adInfo.exitDialogTitle = adInfo.adJson.optString("exitDialogTitle", "");
                adInfo.countDownTitle = adInfo.adJson.optString("countDownTitle", "");
                adInfo.rewardedCountDownTitle = adInfo.adJson.optString("rewardedCountDownTitle", "");
                adObj.optInt("videoPlayerTimeOut", 5000);
                adInfo.trueViewABTestStyle = adObj.optInt("trueViewABTestStyle", 0);
                adInfo.lastClickPoint = adObj.optInt("lastClickPoint", -1);
                adInfo.priIndustryId = adObj.optInt("priIndustryId");
                adInfo.albumId = adObj.optString("albumId");
                adInfo.tvId = adObj.optString("tvId");
                adInfo.playerLink = adObj.optString("playerLink");
                adInfo.videoPlayerTimeOutConfig = StringUtil.toIntArray(adObj.optJSONArray("videoPlayerTimeOutConfig"));

                // adConfigInfo is read as a string holding JSON. A malformed string is swallowed,
                // and the reward fields below keep their previous values.
                String adConfigInfo = adObj.optString("adConfigInfo", "");
                if (!TextUtils.isEmpty(adConfigInfo)) {
                    try {
                        JSONObject object = new JSONObject(adConfigInfo);
                        adInfo.rewardPopStyle = object.optInt("rewardPopStyle", 0);
                        adInfo.rewardLoadTimes = object.optInt("rewardLoadTimes", 0);
                        adInfo.rewardTimes = object.optInt("rewardTimes", 1);
                        adInfo.loadAgainClickableGap = object.optInt("loadAgainClickableGap", 60);
                    } catch (JSONException e) {
                        e.toString();
                    }
                }

                adInfo.webViewDownloadInterceptor = adObj.optInt("mWebViewDownloadInterceptor", 0);
                adInfo.impressionId = adObj.optString("impressionId", "");
                adInfo.verifyByServer = adObj.optInt("verifyByServer", 0);
                adInfo.verifyAdvanceTime = adObj.optInt("verifyAdvanceTime", 2000);
                adInfo.rewardPlayingStyle = adObj.optInt("rewardPlayingStyle", 0);
                adInfo.rewardCompleteStyle = adObj.optInt("rewardCompleteStyle", 0);
            }

            // Runs for kept and dropped ads alike: positions, tracking slots and pre-roll guide
            // time are counted before the drop check.
            String[] positions = adInfo.timePosition.split(",");
            trackingSet.addAll(Arrays.asList(positions));   //采样点
            // The slot count is estimated from string length: "1,2,3" has length 5, giving 5/2+1 =
            // 3.
            int slotCount = adInfo.timePosition.length() / 2 + 1;
            totalTrackingSlots += slotCount;
            if (DeliverType.DELIVER_SKIPPABLE_PRE_ROLL.equals(adInfo.deliverType)) {
                // duration is in seconds, so guide time in ms is divided back: 3000 adds 3.
                duration += adInfo.guideShowDurationMs / 1000;
            }
            // Dropped ads stop here, after their positions and slots were already counted.
            if (!TextUtils.isEmpty(adInfo.noUrlReason)) {
                String reason = adInfo.noUrlReason;
                Integer count = pendingCounts.get(reason);
                if (count == null) {
                    pendingCounts.put(reason, 1);
                } else {
                    pendingCounts.put(reason, count + 1);
                }
                continue;
            }

            validTrackingSlots += slotCount;
            ads.add(adInfo);    //加入广告集合
            adCount++;  //累计该策略广告数量
            // A skippable pre-roll counts its guide time too: 15000 + 3000 gives 18000 ms.
            totalDuration += adInfo.deliverType == DeliverType.DELIVER_SKIPPABLE_PRE_ROLL ? adInfo.durationMs + adInfo.guideShowDurationMs : adInfo.durationMs;  //累计时间
            adInfo.buildKey();
        }

        //排下优先级
        Collections.sort(ads, new PriorityComparator(this));
        // adCount equals ads.size() at this point, so this reads the last sorted element.
        if (adCount > 0) {
            lastOrder = ads.get(adCount - 1).order;
        }
        // 计算贴片可跳片头之前的广告总时长
        if (AdType.ROLL.equals(this.slotInfo.adType)) {
            for (AdInfo ad : ads) {
                if (DeliverType.DELIVER_SKIPPABLE_PRE_ROLL.equals(ad.deliverType)) {
                    skippableDuration += ad.skipTimeMs;
                    hasPreRollSkippable = true;
                    break;
                } else {
                    skippableDuration += ad.durationMs;
                }
            }
        }
        // Defaults to -1 when absent. It is also read on the early return taken when the ads array
        // is missing.
        emptyStrategy = adSlot.optInt("emptyStrategy", -1);
    }

}
