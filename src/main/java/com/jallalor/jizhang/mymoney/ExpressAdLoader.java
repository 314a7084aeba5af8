/*
 * Feed-ad loader whose loadAd resets state, reloads config and starts a feed request. The
 * request's callback sends every result to fallbackLoad with code 160002, whatever the error
 * number or response. The retry count, set through onStatusChanged, is clamped to the range 1 to 3
 * on each load. reloadAd and retryAd both call loadAd and differ only in the fetching flag.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Feed广告加载器
 */
public class ExpressAdLoader extends AdLoadController implements RewardAdBase {


    @Override
    public void setAdListener(StateCallback listener) {
    }

    @Override
    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    @Override
    public void cancelTimeout() {
        // Before the first loadAd there is no handler, so this returns without doing anything.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public void reloadAd() {
        // fetching true marks a load that should go on to display. retryAd passes false.
        fetching = true;
        loadAd(token);
    }

    @Override
    public void retryAd() {
        fetching = false;
        loadAd(token);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void onStatusChanged(int status) {
        // The status is stored as is; loadAd later clamps it into 1..3.
        this.retryCount = status;
    }

    public ExpressAdLoader(String token, String appName, Activity activity, String appId, ViewListBinder viewGroup) {
        // A null or empty token is replaced by the default express key, which the base class
        // receives as its first argument.
        super(TextUtils.isEmpty(token) ? AdConstants3.defaultExpressKey : token, appName, activity, appId, viewGroup);
    }

    /**
     * 初始化并加载广告
     *
     * @param token 请求令牌
     */
    public final void loadAd(String token) {
        // Pending callbacks on the old handler are cleared before a new handler replaces it.
        cancelTimeout();
        timedStore = TimedCounterStore.getInstance(activity);
        this.cacheStore = PreferenceStore2.getInstance(activity, AdConstants3.configName);
        this.handler = new Handler(Looper.getMainLooper());
        this.loadType = AdUtils2.getIntConfigOrDefault(cacheStore, appKey);
        this.hasCached = TextUtils.equals(codeId, AdConstants.TYPE_A);
        this.hasReadyAd = TextUtils.equals(codeId, AdConstants.TYPE_B);
        this.ready = false;
        this.callbackSent = false;
        // For example, 0 or a negative value becomes 1, 5 becomes 3, and 2 stays 2.
        if (retryCount <= 0) {
            retryCount = 1;
        } else if (retryCount > 3) {
            retryCount = 3;
        }
        final FeedLoader feedRequest = new FeedLoader(activity, token);
        feedRequest.loadFeed(null, new FeedLoader.Callback2() {
            @Override
            public void onResult(int errorNo, String errorMsg, AdResponse response) {
                // Error number, message and response are all ignored, so every feed result goes
                // down the fallback path.
                fallbackLoad(160002, EncodedStrings.encodedLowerX);
            }
        });
        String configKey = AdConstants3.configKeyD;
        // The code id is saved after the feed request has been started, not after it answers.
        saveCode(cacheStore, codeId);
    }
}
