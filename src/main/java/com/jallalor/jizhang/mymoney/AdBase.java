package com.jallalor.jizhang.mymoney;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State every ad source and fallback task of the ad layer shares: the activity, the unit and
 * source ids, the ad type and the load flags.
 */
public class AdBase {
    public Activity activity;
    public String adUnitId;
    public String placementId;
    public String appKey;
    public String adCode;
    public String adId;
    public String extra;
    public String adKey;
    public String codeId;
    public String slotId;
    public String channel;
    public String token;
    public String strategyType;
    public int adType;
    public int adTypeId;
    public int maxRetries;
    public boolean autoShow;
    public boolean backup;
    public boolean busy;
    public boolean dismissed;
    public boolean fetching;
    public boolean isPreload;
    public boolean loaded;
    public boolean paused;
    public boolean ready;
    public boolean refreshing;
    public boolean showRequested;
    public boolean timerFinished;

    /**
     * An ad event for the ad server's statistics, as AdSource.reportEvent: nothing is sent.
     */
    public void reportEvent(PreferenceStore2 store, String key) {
    }

    /**
     * The config's code list as a list the caller may take codes from, as AdSource.splitCodes.
     */
    public List<String> splitCodes(String codes) {
        return new ArrayList<>(Arrays.asList(AdConfigReader.SingletonHolder.INSTANCE.splitCodes(codes)));
    }
}
