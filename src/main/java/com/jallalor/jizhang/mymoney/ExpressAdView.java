/*
 * Requests one to three native express ads with the token as config, renders each one, and hands
 * the rendered views to the ViewListBinder once as many have rendered as were requested. loadAd
 * resets per-load state, clamps strategy, sets video options and reports a load event. Exposure
 * and click callbacks update counters in rewardCallback and report events. An empty or failed load
 * goes to fallbackLoad with code 160002. onStatusChanged can change strategy before the next load.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdView extends AdLoadController
        implements ProtectionStateListener,
        NativeExpressAD.NativeExpressADListener {
    public NativeExpressAD nativeAd;
    public List<View> adViews;

    public ExpressAdView(String adUnitId, String slotId, Activity activity,
                         String configJson, ViewListBinder adCallback) {
        // An empty adUnitId is replaced by DEFAULT_AD_UNIT_ID before it reaches the base class.
        super(TextUtils.isEmpty(adUnitId) ? AdConstants3.DEFAULT_AD_UNIT_ID : adUnitId,
                slotId, activity, configJson, adCallback);
    }

    /**
     * Must run before any SDK callback, because it creates handler, the stores and nativeAd.
     * release first clears pending messages on the previous handler.
     */
    public void loadAd(String configJson) {
        release();
        this.rewardCallback = TimedCounterStore.getInstance(this.activity);
        this.cacheStore = PreferenceStore2.getInstance(this.activity, AdConstants3.STORE_NAME);
        this.handler = new Handler(Looper.getMainLooper());
        this.loadType = AdUtils2.getIntConfigOrDefault(this.cacheStore, this.appKey);
        // Both flags come from comparing channel with two fixed slot constants.
        this.hasCached = TextUtils.equals(this.channel, AdConstants.CACHE_SLOT);
        this.hasReadyAd = TextUtils.equals(this.channel, AdConstants.FIRST_SLOT);
        this.ready = false;
        this.callbackSent = false;
        this.adViews = null;
        // State has already been reset above, so an empty config reports 100002 with no ad request
        // made and no old views left.
        if (TextUtils.isEmpty(configJson)) {
            AdUtils2.notifyAdError(this.callback, 100002,
                    EncodedStrings.encodedLowerG);
            return;
        }
        // strategy is clamped to 1..3 for the request: 0 gives 1, 5 gives 3, 2 stays 2. The
        // clamped value stays in strategy, which onRenderSuccess counts the views against.
        int adCount = this.strategy;
        if (adCount <= 0) {
            adCount = 1;
        } else if (adCount > 3) {
            // 最多请求3条
            adCount = 3;
        }
        this.strategy = adCount;
        this.nativeAd = new NativeExpressAD(this.activity,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), configJson, this);
        VideoOption.Builder videoBuilder = new VideoOption.Builder();
        PreferenceStore2 adCacheStore = this.cacheStore;
        String appKey = this.appKey;
        // Muted autoplay is the inverse of the stored flag: a true flag plays with sound.
        boolean videoMuted = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(adCacheStore, appKey, this.channel);
        videoBuilder.setAutoPlayMuted(!videoMuted);

        // 播放策略
        int strategy = 0;
        videoBuilder.setAutoPlayPolicy(strategy);
        VideoOption videoOption = videoBuilder.build();
        this.nativeAd.setVideoOption(videoOption);
        // Asks the SDK for adCount ads, which onRenderSuccess later counts against strategy.
        this.nativeAd.loadAD(adCount);
        PreferenceStore2 cacheStore = this.cacheStore;
        String eventName = AdConstants3.EVENT_LOAD;
        reportEvent(cacheStore, this.channel);
    }

    @Override
    public void onStatusChanged(int strategy) {
        // Takes effect only at the next loadAd, where it is clamped to 1..3.
        this.strategy = strategy;
    }

    @Override
    public void release() {
        try {
            // Only clears handler messages; nativeAd and adViews are left as they are.
            if (null != this.handler) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * restart and start load the same token and differ only in the showRequested flag.
     */
    @Override
    public void start() {
        // 启动备用广告
        this.showRequested = true;
        String token = this.token;
        this.loadAd(token);
    }

    @Override
    public void restart() {
        this.showRequested = false;
        String token = this.token;
        this.loadAd(token);
    }

    @Override
    public void setCallback(StateCallback stateCallback) {

    }

    @Override
    public void setAutoPlay(boolean b) {
        // Sets showRequested only; nothing is loaded until start or restart.
        this.showRequested = b;
    }

    @Override
    public void setRefreshing(boolean b) {

    }

    @Override
    public String getPosId() {
        // Returns channel, which is also the key for counters and reported events.
        return this.channel;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // A null or empty list goes to fallbackLoad instead of rendering.
        if (AdUtils2.isEmptyCollection(adList)) {
            this.fallbackLoad(160002,
                    EncodedStrings.encodedLowerX);
            return;
        }

        // Ads whose bound data has pattern type 2 get a VideoAdListener and preload their video;
        // every other ad renders right away.
        for (NativeExpressADView expressADView : adList) {
            AdData nativeData = expressADView.getBoundData();
            boolean isVideoAd = false;
            if (null != nativeData
                    && nativeData.getAdPatternType() == 2) {
                isVideoAd = true;

            }
            if (isVideoAd) {
                expressADView.setMediaListener(new VideoAdListener());
                expressADView.preloadVideo();
            } else {
                expressADView.render();
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public synchronized void onRenderSuccess(NativeExpressADView adView) {

        // Created on the first render after each loadAd, because loadAd sets it to null; a view
        // that renders twice is counted once.
        if (null == this.adViews) {
            this.adViews = new ArrayList<>();
        }
        if (!this.adViews.contains(adView)) {
            this.adViews.add(adView);
        }

        // Binding happens only when the count equals strategy exactly. With strategy 3, the third
        // distinct render binds all three, and a later render makes the size 4, so no second bind
        // follows.
        if (this.adViews.size() == this.strategy) {
            ViewListBinder binder = this.callback;
            if (null != binder) {
                binder.bindViews(this.adViews);
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        // Each exposure notifies the callback, bumps the show count, stores the last show time and
        // reports an exposure event.
        AdUtils2.notifyAdShow(this.callback);
        AdUtils2.incrementShowCount(this.rewardCallback, this.appKey, this.channel);
        AdUtils2.saveLastShowTime(this.rewardCallback, this.appKey, this.channel);
        PreferenceStore2 cacheStore = this.cacheStore;
        String eventName = AdConstants3.EVENT_EXPOSURE;
        reportEvent(cacheStore, this.channel);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        if (this.callback != null) {
            this.callback.onAdClick();
        }
        // Click counts go to the same store and channel key as the show counts.
        AdUtils2.incrementClickCount(this.rewardCallback, this.appKey, this.channel);
        PreferenceStore2 cacheStore = this.cacheStore;
        String eventName = AdConstants3.EVENT_CLICK;
        reportEvent(cacheStore, this.channel);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (this.callback != null) {
            this.callback.onAdClose();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Every no-ad result, with or without an AdError, goes to fallbackLoad with code 160002.
        String errorMsg;
        if (null != adError) {
            int errorCode = adError.getErrorCode();
            errorMsg = adError.getErrorMsg();
        } else {
            errorMsg = EncodedStrings.encodedLowerX;
        }
        this.fallbackLoad(160002, EncodedStrings.encodedLowerX);
    }
}
