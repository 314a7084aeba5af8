package com.jallalor.jizhang.mymoney;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends an ad's tracking URLs for one event: the "cupid", "thirdParty" and "adx" lists that
 * AdInfo.buildTrackingJson builds, or, for download events, the list stored under the event's key
 * in the ad's tunnel data. Each URL goes out as a GET through NetworkRequestDispatcher.
 */
public final class TrackingSender {
    public static final TrackingSender INSTANCE = new TrackingSender();
    public static final String[] LISTS = {"cupid", "thirdParty", "adx"};

    public static TrackingSender getInstance() {
        return INSTANCE;
    }

    public final void track(TrackingType type, AdInfo adInfo) {
        if (type == null || adInfo == null) {
            return;
        }
        try {
            send(adInfo.buildTrackingJson(type));
        } catch (Exception e) {
            Logger2.error("ssp_tracking", "track: ", e);
        }
    }

    public final void trackDownloadEvent(TrackingType type, String tunnelData, Map<ExtraKey, Object> extValues) {
        if (type == null || AdUtils.isNullOrBlank(tunnelData)) {
            return;
        }
        try {
            send(new JSONObject(tunnelData).optJSONObject(type.key));
        } catch (Exception e) {
            Logger2.error("ssp_tracking", "trackDownloadEvent: ", e);
        }
    }

    public static void send(JSONObject tracking) {
        if (tracking == null) {
            return;
        }
        for (String list : LISTS) {
            JSONArray urls = tracking.optJSONArray(list);
            if (urls == null) {
                continue;
            }
            for (int i = 0; i < urls.length(); i++) {
                String url = urls.optString(i);
                if (AdUtils.isNullOrBlank(url)) {
                    continue;
                }
                HttpRequest2.Builder builder = new HttpRequest2.Builder();
                builder.url = url;
                builder.method = "GET";
                NetworkRequestDispatcher.getInstance().submitToMainPool(builder.build());
            }
        }
    }
}
