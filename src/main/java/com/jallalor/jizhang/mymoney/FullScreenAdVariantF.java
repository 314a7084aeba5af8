/*
 * Loads and shows a full-screen interstitial through OWInterstitialAd and acts as that SDK's
 * listener. start and restart both go through loadAd3, which cancels pending handler tasks,
 * rebuilds per-load state from stored config, then calls requestAd. Each SDK load failure moves to
 * the next backup ID, which is passed to requestAd as the new appKey, until the list runs out and
 * startLoad gets the error. State 2 marks a wait started by onDismiss, and during that wait
 * failures skip startLoad. Show and click callbacks update the stored counters and report events.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class FullScreenAdVariantF extends AdSlotLoader implements OWInterstitialAdListener, AdInstance, StateCallback {

    /**
     * Replaced by every requestAd call, so it always refers to the latest request.
     */
    public OWInterstitialAd interstitialAd;

    /**
     * Set by the first click of a load so that the click counter and the report fire once. loadAd3
     * clears it.
     */
    public boolean adClicked;

    //已切换的备用广告位次数
    public int cacheIndex;

    //是否启用备用广告位列表
    public boolean hasCache;

    //#hasCache为true时有效, 备用广告位ID列表
    public List<String> cachedIds;

    //备用广告位ID数
    public int cacheSize;
    //当前状态, 0-初始, 2-等待展示
    public AtomicInteger state = new AtomicInteger(0);


    public FullScreenAdVariantF(String appId, String adCode, Activity activity, String extra, AdListener listener) {
        // A null or empty appId falls back to AdConstants3.f.
        super(TextUtils.isEmpty(appId) ? AdConstants3.f : appId, adCode, activity, extra, listener);
    }

    @Override
    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // start turns ready on, while restart turns it off before reloading the same
        // appKey.
        ready = true;
        loadAd3(appKey);
    }

    @Override
    public void setAutoPlay(boolean ready) {
        this.ready = ready;
    }

    @Override
    public String getPosId() {
        return this.adCode;
    }

    @Override
    public void refreshState() {
        //do nothing
    }

    @Override
    public void setRefreshing(boolean isVisible) {
        //do nothing
    }

    /**
     * Resets all per-load state, then requests appKey. Pending tasks are cancelled first because the
     * handler is replaced a few lines below, and a delayed onDismiss runnable still queued on the
     * old handler could no longer be removed.
     */
    public final void loadAd3(String appKey) {
        release();
        adConfig = TimedCounterStore.getInstance(activity);
        adContext = PreferenceStore2.getInstance(activity, AdConstants3.m0);
        handler = new Handler(Looper.getMainLooper());
        // onDismiss acts only when this mode is 1.
        mode = AdUtils2.getIntConfigOrDefault(adContext, placementId);
        paused = adCode.equals(AdConstants.h);
        // onDismiss acts only when this flag is set, meaning adCode equals AdConstants.i.
        finished = adCode.equals(AdConstants.i);
        state = new AtomicInteger(0);
        adClicked = false;
        cacheIndex = 0;
        // cachedIds and cacheSize are assigned only when the flag is on and the saved value is
        // non-empty.
        hasCache = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, placementId, adCode);
        if (hasCache) {
            String key = AdUtils2.getSavedConfigValue(adContext, placementId, adCode);
            if (!TextUtils.isEmpty(key)) {
                cachedIds = splitCodes(key);
                // isEmptyCollection gives a size of 0 for an empty split result.
                cacheSize = AdUtils2.isEmptyCollection(cachedIds) ? 0 : cachedIds.size();
            }
        }
        this.busy = false;
        this.loading = false;
        requestAd(appKey);
    }

    public final void requestAd(String appId) {
        if (TextUtils.isEmpty(appId)) {
            // An empty appId reports code 100002 to the listener and creates no SDK object.
            AdUtils2.notifyAdError(listener, 100002, EncodedStrings.encodedLowerG);
            return;
        }
        this.appKey = appId;
        // The new SDK instance reports back to this object, so onAdReady, onSdkError and the rest
        // arrive here.
        interstitialAd = new OWInterstitialAd(activity, appKey, this);
        interstitialAd.loadAd();
        reportEvent(adContext, adCode);
    }

    @Override
    public void restart() {
        ready = false;
        loadAd3(appKey);
    }

    /**
     * Synchronized with onDismiss, so state and cacheIndex are read consistently. Example with two
     * backup IDs (cacheSize 2): failures 1 and 2 request the first and second ID. Failure 3 raises
     * cacheIndex to 3 and finds the list empty, so startLoad runs unless state is 2. Failure 4
     * sees 3 > 2 and returns.
     */
    public final synchronized void onLoadFailed(int errCode, String errMsg) {
        if (!hasCache) {
            if (state.get() != 2) {
                startLoad(errCode, errMsg);
            }
            return;
        }
        if (cacheIndex > cacheSize) {
            return;
        }
        cacheIndex++;
        if (AdUtils2.isEmptyCollection(cachedIds)) {
            if (state.get() != 2) {
                startLoad(errCode, errMsg);
            }
        } else {
            // remove(0) consumes the list, so each backup ID is tried at most once per load.
            requestAd(cachedIds.remove(0));
        }
    }

    @Override
    public void onAdReady() {
        // When canShow returns false, nothing happens here.
        if (!canShow()) {
            return;
        }
        onShow();
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        // Every SDK error takes the fallback path with code 130001, whatever the SDK's own error
        // values are.
        onLoadFailed(130001, EncodedStrings.encodedLowerT);
    }

    /**
     * Acts only when mode is 1 and adCode is AdConstants.i. If the ad is not loaded (busy) yet, state 2
     * keeps onLoadFailed quiet, and after the configured timeout the ad is either shown or the
     * failure is reported once.
     */
    @Override
    public synchronized void onDismiss() {
        if (mode != 1 || !finished) {
            return;
        }
        if (busy) {
            onShow();
        } else {
            state.set(2);
            // handler can be null if onDismiss runs before any loadAd3 has created one.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The delay is read from config for this placement and ad code.
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, placementId, adCode);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (busy) {
                            onShow();
                        } else {
                            loadAd2(130001, EncodedStrings.encodedLowerT);
                        }
                    } catch (Exception e) {
                        // An exception inside the delayed task is reported as 100009 and does not
                        // propagate on the main looper.
                        e.printStackTrace();
                        AdUtils2.notifyAdError(listener, 100009, EncodedStrings.encodedLowerF);
                    }
                }

            }, timeout);
        }
    }

    @Override
    public void onAdShow(String s) {
        if (listener != null) {
            listener.onAdShow();
        }
        // The show count and last-show time are stored in adConfig per placement and ad code.
        AdUtils2.incrementShowCount(adConfig, placementId, adCode);
        AdUtils2.saveLastShowTime(adConfig, placementId, adCode);
        reportEvent(adContext, adCode);
    }

    @Override
    public void onAdClick(String s) {
        // The listener hears every click, but counting and reporting happen only once per load.
        if (listener != null) {
            listener.onAdClick();
        }
        if (adClicked) {
            return;
        }
        AdUtils2.incrementClickCount(adConfig, placementId, adCode);
        adClicked = true;
        reportEvent(adContext, adCode);
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
        //do nothing
    }

    @Override
    public void onShow() {
        // The checks run in order and each failure reports its own code. The event is reported
        // only after show is called.
        if (activity == null) {
            AdUtils2.notifyAdError(listener, 1000016, EncodedStrings.encodedUpperG);
        } else if (interstitialAd == null) {
            AdUtils2.notifyAdError(listener, 1000012, EncodedStrings.encodedUpperC);
        } else if (!interstitialAd.isReady()) {
            AdUtils2.notifyAdError(listener, 1000011, EncodedStrings.encodedUpperB);
        } else {
            interstitialAd.show(activity);
            reportEvent(adContext, adCode);
        }
    }

    @Override
    public void release() {
        if (handler != null) {
            try {
                // Clears every callback, including a delayed onDismiss task. interstitialAd itself
                // is left untouched.
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable e) {
                e.printStackTrace();
                AdUtils2.notifyAdError(listener, 100009, EncodedStrings.encodedLowerF);
            }
        }
    }
}
