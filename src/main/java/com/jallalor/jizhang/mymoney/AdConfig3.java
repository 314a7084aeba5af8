/*
 * Carries the settings for one ad request. The constructor copies the request fields from a filled
 * Builder. The SDK init fields and the load time are left at Java defaults for other code to set.
 * Builder's defaults match the config's own initializers except downloadConfirm, which starts true
 * in Builder.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import org.json.JSONObject;

public class AdConfig3 {
    public JSONObject requestInfo;
    public boolean autoPlay = true;
    public boolean popDialog = false;
    public boolean fullScreen = false;
    /**
     * Stays 0 after construction because the constructor never sets it.
     */
    public long requestTime = 0L;
    public Context context;
    public int adType;
    public String placeId;
    public String appId;
    public String channel;
    public boolean useCache;
    public JSONObject extras;
    public boolean downloadConfirm;
    public boolean lazyLoad;
    public String bidToken;
    public AdListener listener;
    public JSONObject customParams;
    // the SDK init config (FileUtils.initAdSdks) and its init time (PermissionCheckCallback)
    public String appsid;
    public JSONObject params;
    public String appName;
    public int videoCacheSize;
    public String channelId;
    public boolean lpMultiProcess;
    public boolean useActivityDialog;
    public JSONObject dialogParams;
    public boolean mtjSwitch;
    public boolean spShake;
    public boolean sdkDebug;
    public boolean splashLog;
    public String wxAppid;
    public long lastLoadTime;

    public interface AdListener {
    }

    /**
     * Copies 15 fields from builder, with context taken from the argument. requestInfo,
     * requestTime and every field from params down keep their defaults.
     */
    public AdConfig3(Context context, Builder builder, PermissionCheckCallback permissionCheckCallback) {
        this.context = context;
        this.adType = builder.adType;
        this.placeId = builder.placeId;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.useCache = builder.useCache;
        this.autoPlay = builder.autoPlay;
        this.extras = builder.extras;
        this.downloadConfirm = builder.downloadConfirm;
        this.lazyLoad = builder.lazyLoad;
        this.popDialog = builder.popDialog;
        this.bidToken = builder.bidToken;
        this.listener = builder.listener;
        this.fullScreen = builder.fullScreen;
        this.customParams = builder.customParams;
        this.appsid = builder.appsid;
    }

    /**
     * A mutable holder whose public fields are set directly before it is passed to the
     * constructor. Strings and JSON objects left unset stay null.
     */
    public static class Builder {
        public int adType;
        public String placeId;
        public String appId;
        public String channel;
        public boolean useCache;
        public JSONObject extras;
        public String bidToken;
        public AdListener listener;
        public JSONObject customParams;
        public String appsid;
        public boolean autoPlay = true;
        public boolean downloadConfirm = true;
        public boolean lazyLoad = false;
        public boolean popDialog = false;
        public boolean fullScreen = false;
    }
}
