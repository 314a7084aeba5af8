/*
 * Builds a FeedRequest from an optional AdConfig plus this loader's defaults, then starts it. Key
 * and count are chosen first. A null config is then replaced by a builder-default AdConfig, so
 * size, slot id and extra params come from those defaults. The callback is attached to the request
 * and answers later with a code, a message and an AdResponse.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据广告配置构造信息流广告请求并发起。
 */
public class FeedLoader {
    public final Context context; // 广告请求上下文
    public final String defaultKey; // 默认广告位 key（当配置里未指定 key 时兜底）
    public boolean enabled = true; // 传给请求的开关
    /**
     * Milliseconds; the constructor sets it to the same 8000 as the initializer.
     */
    public int timeoutMillis = 8000; // 传给请求的超时时间
    public boolean flag = false; // 透传给 FeedRequest 的标识
    /**
     * -1 is passed on unchanged whenever the config gives no positive count.
     */
    public int defaultCount = -1; // 配置未指定时使用的拉取条数

    public FeedLoader(Context context, String defaultKey) {
        this.context = context;
        this.defaultKey = defaultKey;
        this.enabled = true;
        this.timeoutMillis = 8000;
    }

    public void loadFeed(AdConfig config, Callback2 callback) {
        // A null config or an empty config key falls back to defaultKey.
        String key = config != null && !TextUtils.isEmpty(config.key) ? config.key : this.defaultKey;

        FeedRequest req = new FeedRequest(this.context, key, "feed", this.enabled, this.timeoutMillis);
        req.callback = callback;
        req.mode = 1;
        TextUtils.isEmpty(null);

        int count = this.defaultCount;
        // Only a positive count overrides the default; for example, 0 or -3 leaves defaultCount in
        // place.
        if (config != null && config.count > 0) {
            count = config.count;
        }
        req.count = count;
        req.flag = this.flag;

        if (config == null) {
            AdConfig.Builder builder = new AdConfig.Builder();
            config = new AdConfig(builder, null);
        }

        req.key = null;

        int width = config.width;
        int height = config.height;
        // Both dimensions must be positive; a config with width 300 and height 0 leaves the
        // request's own size untouched.
        if (width > 0 && height > 0) {
            req.width = width;
            req.height = height;
        }
        req.config = config;
        req.setSlotId(config.slotId);

        Map<String, String> params = config.extraParams;
        // Parameter copying is best effort: any Throwable is swallowed, and the request still
        // starts with whatever entries were copied before the failure.
        try {
            HashMap<String, String> map = CollectionUtil.buildParamMap(params);
            if (req.extraParams == null) {
                req.extraParams = new HashMap<>();
            }

            if (!map.isEmpty()) {
                for (String name : map.keySet()) {
                    // Entries with an empty name or an empty value are skipped, so they never
                    // reach req.extraParams.
                    if (!TextUtils.isEmpty(name)) {
                        String value = map.get(name);
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        req.extraParams.put(name, value);
                    }
                }
            }
        } catch (Throwable t) {
            // 忽略参数处理中的异常
        }

        // Starts the request after every field has been filled in.
        req.start();
    }

    public interface Callback2 {
        void onResult(int code, String message, AdResponse response);
    }
}
