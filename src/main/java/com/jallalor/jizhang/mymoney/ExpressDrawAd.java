/*
 * Loads and shows one draw-feed express ad from the TTAdSdk library. start and restart set
 * autoShow and call loadAd, which releases the previous ad and rebuilds config, counters and
 * flags. It can also fill pendingCodeIds with fallback ids before requestAd asks the SDK for one
 * screen-sized ad. Load and render failures go to onLoadFailed, which tries the next fallback id
 * or reports the failure. A successful render leads through tryShowAd to onShow, which attaches
 * the ad view, while onAdShow and onAdClicked update counters and report events.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 用于加载、展示穿山甲渲染广告
 */
public class ExpressDrawAd extends AdController2 implements AdInstance, TTNativeExpressAd.ExpressAdInteractionListener {
    public float adWidth;
    public float adHeight;
    public boolean useCache;
    public boolean reserved;
    public boolean hasCodeList;
    /**
     * Fallback code ids are taken front to back by onLoadFailed. loadAd replaces the list only
     * when the saved value is non-empty; otherwise the previous list remains.
     */
    public List<String> pendingCodeIds;
    public TTNativeExpressAd expressAd;
    public boolean clickReported;

    /**
     * An empty adCode falls back to AdConstants3.defaultAdCode. If reading the screen size throws,
     * adWidth and adHeight stay 0, and that is the size requestAd sends.
     */
    public ExpressDrawAd(String adCode, String posCode, Activity activity, ViewGroup container,
                         String posId, VideoAdListener3 listener) {
        super(TextUtils.isEmpty(adCode) ? AdConstants3.defaultAdCode : adCode,
                posCode, activity, container, posId, listener);
        try {
            adWidth = AdUtils.getScreenWidth(this.activity);
            adHeight = AdUtils.getScreenHeight(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAd(String codeId) {
        // release runs before mainHandler is replaced, so messages queued on the old handler are
        // removed rather than left on a handler nothing refers to.
        release();
        adSlot = TimedCounterStore.getInstance(activity);
        adConfig = PreferenceStore2.getInstance(activity, AdConstants3.configPrefName);
        mainHandler = new Handler(Looper.getMainLooper());
        adType = AdUtils2.getIntConfigOrDefault(adConfig, adId);
        String bidding = AdConstants.biddingType;
        String cpm = AdConstants.cpmType;
        isBidding = TextUtils.equals(adKey, bidding);
        isLoaded = TextUtils.equals(adKey, cpm);
        useCache = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, adId, adKey);
        loadState = new AtomicInteger(0);
        clickReported = false;
        hasCodeList = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, adId, adKey);
        if (hasCodeList) {
            String codeList = AdUtils2.getSavedConfigValue(adConfig, adId, adKey);
            if (!TextUtils.isEmpty(codeList)) {
                pendingCodeIds = splitCodes(codeList);
            }
        }
        loaded = false;
        isStarted = false;
        requestAd(codeId);
    }

    @Override
    public void start() {
        autoShow = true;
        loadAd(codeId);
    }

    @Override
    public void restart() {
        autoShow = false;
        loadAd(codeId);
    }

    public final void requestAd(String codeId) {
        float width = adWidth;
        float height = adHeight;
        // An empty id reports error 100002 to callback, sends no request and leaves codeId
        // unchanged.
        if (TextUtils.isEmpty(codeId)) {
            AdUtils2.notifyAdError(callback, 100002,
                    EncodedStrings.emptyCodeIdMsg);
        } else {
            // codeId keeps the last id actually requested, so after a fallback id has been tried,
            // start and restart reload with that id rather than the first one.
            this.codeId = codeId;
            // This local AdSlot shadows the adSlot field, which holds the counter store used by
            // the show and click counters.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width, height)
                    .setAdCount(1).build();
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            adNative.loadExpressDrawFeedAd(adSlot, new ExpressAdLoadListener2(this));
            String event = AdConstants3.eventRequest;
            reportEvent(adConfig, adKey);
        }
    }

    @Override
    public synchronized void onDismiss() {
        showAd(this);
    }

    /**
     * Synchronized, so failure callbacks take ids from the list one at a time. Example: with
     * pendingCodeIds [b, c], the first failure requests b and the second requests c. The third
     * finds the list empty and passes code and message to the two-argument loadAd, unless
     * loadState is 2.
     */
    public final synchronized void onLoadFailed(int code, String message) {
        if (!hasCodeList) {
            //保证不触发回调多次
            if (loadState.get() != 2) {
                loadAd(code, message);
            }
        } else {
            if (AdUtils2.isEmptyCollection(pendingCodeIds)) {
                if (loadState.get() != 2) {
                    loadAd(code, message);
                }
                return;
            }
            String nextCodeId = pendingCodeIds.remove(0);
            requestAd(nextCodeId);
        }
    }

    @Override
    public void setCallback(StateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setAutoPlay(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The loaded notification is sent only when bidding or when adType is not 1. Rendering
        // still depends on tryShowAd.
        if (isBidding || adType != 1) {
            notifyAdShown(this);
        }
        if (!tryShowAd(this)) {
            return;
        }
        onShow();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // A render failure takes the same path as a load failure, so it also moves on to the next
        // fallback code id.
        onLoadFailed(170001, EncodedStrings.renderFailMsg);
    }

    @Override
    public void onShow() {
        // The checks run in the order container, ad, loaded flag, view, and the first missing one
        // reports its own error code and stops. loadAd clears loaded, so a show right after a
        // reload fails until loaded is set again.
        if (container == null) {
            AdUtils2.notifyAdError(callback, 1000014, EncodedStrings.noContainerMsg);
            return;
        }
        if (expressAd == null) {
            AdUtils2.notifyAdError(callback, 1000012, EncodedStrings.noAdMsg);
            return;
        }
        if (!loaded) {
            AdUtils2.notifyAdError(callback, 1000011,
                    EncodedStrings.notReadyMsg);
            return;
        }
        View view = expressAd.getExpressAdView();
        if (view == null) {
            AdUtils2.notifyAdError(callback, 1000015, EncodedStrings.noAdViewMsg);
        } else {
            if (AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adConfig, adId, adKey)) {
                AdViewUtils.clearContainer(container);
            }
            container.addView(view);
            String event = AdConstants3.eventAttach;
            reportEvent(adConfig, adKey);
        }
    }

    @Override
    public void release() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void setRefreshing(boolean isVisible) {
    }

    @Override
    public String getPosId() {
        return adKey;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The click callback runs on every click; only the counter and the report are guarded by
        // clickReported.
        if (callback != null) {
            callback.onAdClick();
        }
        // 点击只统计一次
        if (clickReported) {
            return;
        }
        AdUtils2.incrementClickCount(adSlot, adId, adKey);
        clickReported = true;
        String event = AdConstants3.eventClick;
        reportEvent(adConfig, adKey);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (callback != null) {
            callback.onAdShow();
        }
        // Unlike clicks, every show callback increments the show count and saves the last show
        // time.
        AdUtils2.incrementShowCount(adSlot, adId, adKey);
        AdUtils2.saveLastShowTime(adSlot, adId, adKey);
        String event = AdConstants3.eventShow;
        reportEvent(adConfig, adKey);
    }
}
