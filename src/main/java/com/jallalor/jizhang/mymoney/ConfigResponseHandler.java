/*
 * Turns the server reply to the ad-slot configuration request into either an error code or an ad
 * SDK start-up. Failures and bad replies go to FileUtils.reportErrorCode, with a code taken from
 * the message or the JSON. A successful reply whose data field is itself a JSON object goes to
 * FileUtils.initAdSdks. The progress callback's onComplete follows only when no platforms are
 * pending.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

import org.json.JSONObject;

/**
 * 广告位配置响应处理器
 * 负责接收配置响应并执行广告SDK初始化
 */
public final class ConfigResponseHandler implements ResultCallback8 {
    /**
     * 应用上下文
     */
    public final Context context;
    /**
     * 进度回调
     */
    public final ProgressCallback callback;

    /* ========== 回调实现 ========== */

    @Override
    public void onFailed(int code, String message) {
        // The transport code stays unless the message names another. The rate-limit text is
        // checked first and gives 1112.
        int errorCode = code;
        ProgressCallback activityCallback = callback;

        if (!TextUtils.isEmpty(message)) {
            if (message.contains(AdConstants3.MSG_RATE_LIMIT)) {
                errorCode = 1112;
            } else if (message.contains(AdConstants3.MSG_CODE_PREFIX)) {
                String parsed = AdUtils2.parseValueSuffix(message);
                // A non-empty suffix replaces the code only if it passes matchesRegex; otherwise
                // the original code stays. An empty suffix gives 600100.
                if (!TextUtils.isEmpty(parsed)) {
                    if (FileUtils.matchesRegex(parsed)) {
                        errorCode = Integer.parseInt(parsed);
                    }
                } else {
                    errorCode = 600100;
                }
            }
        }

        FileUtils.reportErrorCode(activityCallback, errorCode);
    }

    @Override
    public void onSuccess(String data) {
        final Context ctx = this.context;
        final ProgressCallback activityCallback = this.callback;

        // Each reply-shape check has its own code: empty text gives 90000002, and text not wrapped
        // in the open and close brace constants gives 90000008.
        if (TextUtils.isEmpty(data)) {
            FileUtils.reportErrorCode(activityCallback, 90000002);
            return;
        }

        if (!data.startsWith(AppConstants3.openBrace) ||
                !data.endsWith(AppConstants3.closeBrace)) {
            FileUtils.reportErrorCode(activityCallback, 90000008);
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            // A missing code field reads as 0 and a missing success field as false, so such a
            // reply takes the rejection branch.
            int status = json.optInt(AdConstants3.KEY_CODE, 0);
            boolean valid = json.optBoolean(AdConstants3.KEY_SUCCESS);
            json.optString(AdConstants3.KEY_MSG);
            String message = AdConstants3.DEFAULT_KEY;

            if (!valid) {
                if (status == 100002) {
                    message = AdConstants3.MSG_100002;
                } else if (status == 100008) {
                    message = AdConstants3.MSG_100008;
                }

                // On a rejected reply the timed counter store gets the application context and a
                // window of 86400000 ms (24 × 60 × 60 × 1000, one day). The cache bucket is then
                // removed before the server status is reported.
                TimedCounterStore.context = ctx.getApplicationContext();
                TimedCounterStore.windowMillis = 86400000L;
                TimedCounterStore counter = TimedCounterStore.SingletonHolder.INSTANCE;
                if (ctx != null) {
                    PreferenceStore2.getInstance(ctx);
                }
                DualLevelCache cache = new DualLevelCache(ctx);
                String bucketKey = AdConstants3.CACHE_BUCKET;
                if (!TextUtils.isEmpty(bucketKey)) {
                    cache.remove(bucketKey);
                }

                FileUtils.reportErrorCode(activityCallback, status);
            } else {
                String payload = json.optString(AdConstants3.KEY_DATA);
                if (TextUtils.isEmpty(payload)) {
                    FileUtils.reportErrorCode(activityCallback, 90000003);
                    return;
                }

                // 90000100 is recorded under KEY_ERROR_CODE in the shared status map before SDK
                // start-up is tried.
                AdConstants.STATUS_VALUES.put(AdConstants.KEY_ERROR_CODE, Integer.valueOf(90000100));

                if (activityCallback != null) {
                    boolean initialized = false;
                    // The data field must itself be brace-wrapped. Otherwise 90000009 is reported
                    // and onComplete is skipped.
                    if (payload.startsWith(AppConstants3.openBrace) &&
                            payload.endsWith(AppConstants3.closeBrace)) {
                        FileUtils.initAdSdks(ctx, payload, activityCallback);
                        initialized = true;
                    } else {
                        FileUtils.reportErrorCode(activityCallback, 90000009);
                    }

                    // This handler calls onComplete only when the pending-platform set is empty.
                    if (initialized &&
                            AdUtils2.isEmptyCollection((Set<String>) AdConstants.PLATFORM_SETS.get(AdConstants.KEY_PENDING_PLATFORMS))) {
                        activityCallback.onComplete();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or starting the SDKs is reported as 90000006.
            e.printStackTrace();
            FileUtils.reportErrorCode(activityCallback, 90000006);
        }
    }

    public ConfigResponseHandler(Context context, ProgressCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
