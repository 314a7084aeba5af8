package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests the ad config of one ad unit (or, with a channel, a reward verification) from the ad
 * server on the shared pool, and hands the decoded answer or the failure code to resultCallback on
 * the main thread. After release nothing more reaches the callback.
 */
public class AdController {
    public Context context;
    public String appKey;
    public String appName;
    public String deviceInfo;
    public String requestKey;
    public ResultCallback8 resultCallback;
    public String appId;
    public String codeId;
    public String token;
    public int adType;
    public AtomicInteger failureCount;
    public volatile boolean released;

    public AdController(Activity activity, String adUnitId, int adType, ResultCallback8 resultCallback) {
        this.context = activity == null ? null : activity.getApplicationContext();
        this.appKey = adUnitId;
        this.requestKey = adUnitId;
        this.appId = adUnitId;
        this.adType = adType;
        this.appName = AdUtils2.getPackageNameSafe(this.context);
        this.deviceInfo = this.context == null ? "" : DeviceIdHelper.getDeviceId(this.context);
        this.resultCallback = resultCallback;
    }

    public AdController(Context context, String appId, int adType, String channel, ResultCallback8 resultCallback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.appKey = appId;
        this.requestKey = appId;
        this.codeId = channel;
        this.adType = adType;
        this.appName = AdUtils2.getPackageNameSafe(this.context);
        this.token = this.context == null ? "" : DeviceIdHelper.getDeviceId(this.context);
        this.deviceInfo = this.token;
        this.resultCallback = resultCallback;
    }

    /**
     * Sends the request: the unit id, the ad type and the app travel with it.
     */
    public void request() {
        released = false;
        failureCount = new AtomicInteger(0);
        AppConstants3.threadPool.execute(new AdRequestTask(this, String.valueOf(adType), ""));
    }

    public void release() {
        released = true;
    }

    public void reportError(int code, String message) {
        onRequestFailed(code, message);
    }

    public void onRequestFailed(final int code, final String message) {
        if (released || resultCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released && resultCallback != null) {
                    resultCallback.onFailed(code, message);
                }
            }
        });
    }

    /**
     * An answer of the ad server: decoded and delivered by ResultTask on the main thread.
     */
    public static void handleResponse(AdController controller, String response) {
        if (controller.released) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ResultTask(controller, response));
    }

    /**
     * The answer of a report (RequestTask): delivered the same way as a request's.
     */
    public static void notifySuccess(AdController controller, String response) {
        handleResponse(controller, response);
    }
}
