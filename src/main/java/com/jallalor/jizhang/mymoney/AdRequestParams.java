/*
 * Builds the parameter set for an ad request. The constructor fills fields from DeviceInfo4,
 * AdConfig2 and the given AdSlotInfo. writeJson flattens them into a map and uses signParams to
 * fold the keys in ENCRYPTED_KEYS into one encoded entry. It then adds keys that depend on the
 * channel and writes each non-null entry into a JSONStringer object that the caller has already
 * opened. signParams is static and works on any mutable map.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyCustomMade;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

public final class AdRequestParams {

    private static final String KEY_ENCRYPT_VAL = "encp";
    private static final String KEY_ENCRYPT_ALG = "encv";
    private static final String KEY_STARTTIME = "s";
    private static final String KEY_VENDOR_MASTER_KEY = "mk";
    private static final String KEY_REAL_NETWORK_TYPE = "rnw";
    private static final String KEY_LATITUDE = "ltt";
    private static final String KEY_LONGITUDE = "lgt";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_PACKAGE_NAME = "pn";
    private static final String KEY_AV = "av";
    private static final String KEY_VV = "vv";

    private static final String KEY_NETWORK_TYPE = "nw";

    private static final String KEY_environment = "e";

    /**
     * These six keys never reach the JSON in plain form: writeJson removes them and sends them
     * inside the single "encp" value.
     */
    public static final Set<String> ENCRYPTED_KEYS = new HashSet<>(Arrays.asList("a", "n", "m", "w", KEY_LATITUDE, KEY_LONGITUDE));

    // 公共参数
    // 用户标识
    public String userId = DeviceInfo4.instance.getQyid();
    // 应用标识
    public String appId = DeviceInfo4.instance.getUniqueId();
    // 设备IMEI
    public String deviceId = StringUtil.md52(DeviceInfo4.instance.getImei());
    // 安卓ID
    public String osVersion = DeviceInfo4.instance.getAndroidId();
    /**
     * Despite the field name, this holds the MAC address from DeviceInfo4; like osVersion, which
     * holds the Android ID, it is sent only inside the encoded entry.
     */
    public String model = DeviceInfo4.instance.getMacAddress();
    // OAID
    public String oaid = AdConfig2.getOaid();
    public String userAgent;
    // SDK渠道标识
    public String sdkKey = AdConfig2.channelId;
    // 当前SDK版本号
    public String sdkVersion = "1.4.1";
    // 应用版本号
    public String appVersion;
    public String country;
    public String region;
    public String language;
    public String locale;
    // 真实联网方式
    public String realNetwork;
    public String carrier;

    // 网络类型
    public String networkType;
    public String environment;
    public String placementId;

    // extraInfo
    public Map<String, Object> extraInfo;

    public long startTime;
    public Map<String, Object> headers;
    public int maxRetries;
    public int timeoutMs;
    public int retryCount;
    public String channel;
    public String deviceToken;
    public String sessionId;
    public String traceId;
    public String requestId;
    public String appName;
    public String brand;

    public Map<String, Object> customParams;

    public AdRequestParams(AdSlotInfo adSlotInfo) {
        appVersion = DeviceInfo4.getVersionName();
        realNetwork = NetworkTypeUtil.getNetworkType();
        // With a null slot, environment, placementId, extraInfo and networkType stay null, so
        // writeJson leaves out "nw" and "e". With a slot, a network of 4 becomes the string "4".
        if (adSlotInfo != null) {
            environment = adSlotInfo.slotId;
            placementId = adSlotInfo.requestId;
            extraInfo = adSlotInfo.extras;
            networkType = "" + adSlotInfo.network;
        }
    }

    public final void writeJson(@NonNull JSONStringer stringer) {
        try {
            // Extras are copied first, so a fixed key written below replaces an extra with the
            // same name.
            HashMap<String, Object> map = new HashMap<>(32);
            if (extraInfo != null) {
                map.putAll(extraInfo);
            }
            map.put("u", userId);
            map.put("a", appId);
            map.put(KEY_NETWORK_TYPE, networkType);
            map.put(KEY_environment, environment);
            map.put("n", deviceId);
            map.put("w", osVersion);
            map.put("m", model);
            map.put(KEY_OAID, oaid);
            // The timestamp is taken at write time, not from the startTime field.
            map.put(KEY_STARTTIME, System.currentTimeMillis());
            map.put(KEY_AV, sdkVersion);
            map.put(KEY_VV, appVersion);
            map.put(KEY_REAL_NETWORK_TYPE, realNetwork);
            map.put("skt", "1");
            map.put(KEY_LATITUDE, AdConfig2.getLatitude());
            map.put(KEY_LONGITUDE, AdConfig2.getLongitude());
            map.put(KEY_PACKAGE_NAME, DeviceInfo4.getPackageName());
            // This must run after every encrypted key is in the map and before the walk below.
            // Otherwise those values would be written in plain form or left out of "encp".
            signParams(map, ENCRYPTED_KEYS, KEY_ENCRYPT_VAL);
            map.put(KEY_ENCRYPT_ALG, "1");
            // Only one pair is written: "y" and "mk" for the Qc channel, or "sspd" and "sspt" for
            // any other channel.
            if (AdConfig2.isQcChannel()) {
                map.put("y", sdkKey);
                QyCustomMade customMade = AdConfig2.customMade;
                map.put(KEY_VENDOR_MASTER_KEY, customMade != null ? customMade.getChannelId() : null);
            } else {
                map.put("sspd", sdkKey);
                map.put("sspt", "1");
            }
            // Null values are skipped. HashMap order decides the key order in the JSON.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object v = entry.getValue();
                if (v != null) {
                    stringer.key(entry.getKey()).value(entry.getValue());
                }
            }
        } catch (JSONException e) {
            // Entries written before the exception stay in the stringer.
            Logger2.error("ssp_sdk", "toJsonObject(): ", e);
        }
    }

    // Removes the given keys from the map and stores their encoded, signed concatenation under signKey.
    public static Map<String, Object> signParams(Map<String, Object> map, Set<String> keys, String signKey) {
        // Each key adds "key:value;", where the value is URL-encoded. A key that is absent
        // contributes an empty value, so {a=x} with keys {a,n} gives "a:x;n:;" in set iteration
        // order. The trailing ";" is then dropped. The keys set must not be empty, because
        // deleteCharAt(-1) would throw.
        StringBuffer buffer = new StringBuffer();
        for (String key : keys) {
            buffer.append(key).append(":").append(StringUtil.urlEncode(map.containsKey(key) ? String.valueOf(map.get(key)) : ""))
                    .append(";");
            map.remove(key);
        }
        String sign = StringUtil.encrypt(buffer.deleteCharAt(buffer.length() - 1).toString(), "ENCRYPT_KEY_PLACEHOLDER", 32);
        map.put(signKey, sign);
        return map;
    }
}
