/*
 * Holds the state of one ad slot: its ids, priority, type, request details and extra maps, plus a
 * JSON config whose keys are id prefixes. isQxtPlatform finds the first config key that prefixes a
 * given ad id and checks whether that entry's "p" value is "qxt".
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdSlotInfo {
    public String slotId;

    /**
     * Stays at -1 only until the constructor assigns the given priority.
     */
    public int priority = -1;

    public int status;

    public String posId;

    public AdType adType = AdType.UNKNOW;

    public Map<String, Object> params = new HashMap<>(0);

    /**
     * An AtomicBoolean lets the loaded flag be read and set from more than one thread without a
     * lock.
     */
    public AtomicBoolean loaded = new AtomicBoolean(false);

    public boolean flagged = false;

    public String requestId;
    public String sei;
    public int network;
    public String clientIp;
    public Map<String, Object> pbpMap;
    public Map<String, Object> invMap;

    public AdSlotInfo(String slotId, String posId, int priority) {
        this.slotId = slotId;
        this.posId = posId;
        this.priority = priority;
    }

    /**
     * Returns false for a blank id, a null pbpConfig, no matching key, or any exception while
     * reading. Keys are tried in the JSONObject's iteration order and the first prefix wins. For
     * example, with keys "ab" and "abc" and id "abcd", whichever key comes first is used.
     */
    public final boolean isQxtPlatform(String adId) {

        String v = "";

        if (!AdUtils.isNullOrBlank(adId)) {
            JSONObject pbpConfig = this.pbpConfig;

            if (pbpConfig != null) {

                try {

                    Iterator<String> keys = pbpConfig.keys();

                    String akey;

                    do {

                        if (!keys.hasNext()) {
                            return "qxt".equals(v);
                        }

                        akey = String.valueOf(keys.next());

                    } while(!adId.startsWith(akey));

                    // Reached only after a match. A key whose value is not an object leaves v
                    // empty, so the result is false.
                    JSONObject entry = this.pbpConfig.optJSONObject(akey);

                    if (entry != null) {
                        v = entry.optString("p");
                    }

                } catch (Exception e) {
                    Logger2.log("ssp_sdk", "getPbpValue(): ", e);
                }
            }
        }

        return "qxt".equals(v);
    }

    /** ad pbpconfig */
    public JSONObject pbpConfig;

    public String title;
    public String desc;
    public String url;
    public Map<String, Object> extras;
}
