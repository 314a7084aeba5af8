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
public class ExpressDrawAd extends AdController2 implements VideoAdData, TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * Both sizes default to the screen size and are passed as the accepted express view size. If
     * the screen lookup throws, they stay 0.
     */
    public float adWidth;
    public float adHeight;
    public boolean useCache;
    public boolean reserved;
    public boolean hasCodeList;
    public List<String> pendingCodeIds;
    public TTNativeExpressAd expressAd;

    public ExpressDrawAd(String adCode, String posCode, Activity activity, ViewGroup container,
                         String posId, VideoAdListener3 listener) {
        // An empty adCode falls back to AdConstants3.defaultAdCode, so adCode is never empty after
        // construction.
        super(TextUtils.isEmpty(adCode) ? AdConstants3.defaultAdCode : adCode,
                posCode, activity, container, posId, listener);
        try {
            adWidth = AdUtils2.getScreenWidth(this.activity);
            adHeight = AdUtils2.getScreenHeight(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each load first destroys the previous ad. This runs before mainHandler is replaced, so the
     * old handler's pending callbacks are removed. All per-load state is then reset before the
     * request goes out.
     */
    public void loadAd(String codeId) {
        destroyAd();
        adSlot = TimedCounterStore.getInstance(activity);
        adConfig = PreferenceStore2.getInstance(activity, AdConstants3.configPrefName);
        mainHandler = new Handler(Looper.getMainLooper());
        adType = AdUtils2.getAdType(adConfig, positionId);
        String bidding = AdConstants.biddingType;
        String cpm = AdConstants.cpmType;
        isBidding = TextUtils.equals(adCode, bidding);
        isLoaded = TextUtils.equals(adCode, cpm);
        useCache = AdConfigReader.SingletonHolder.INSTANCE.isCacheEnabled(adConfig, positionId, adCode);
        // State 2 suppresses failure callbacks in onLoadFailed. Resetting it here re-enables them
        // for this load.
        loadState = new AtomicInteger(0);
        clickReported = false;
        hasCodeList = AdConfigReader.SingletonHolder.INSTANCE.hasCodeList(adConfig, positionId, adCode);
        // An empty code list string leaves pendingCodeIds as it was.
        if (hasCodeList) {
            String codeList = AdUtils2.getCodeList(adConfig, positionId, adCode);
            if (!TextUtils.isEmpty(codeList)) {
                pendingCodeIds = parseCodeList(codeList);
            }
        }
        adReady = false;
        isStarted = false;
        requestAd(codeId);
    }

    @Override
    public void reload() {
        loading = true;
        loadAd(codeId);
    }

    @Override
    public void retry() {
        loading = false;
        loadAd(codeId);
    }

    public final void requestAd(String codeId) {
        float width = adWidth;
        float height = adHeight;
        // An empty codeId is reported as error 100002 and no request is made. this.codeId keeps
        // its previous value.
        if (TextUtils.isEmpty(codeId)) {
            AdUtils2.notifyError(callback, 100002,
                    EncodedStrings.emptyCodeIdMsg);
        } else {
            this.codeId = codeId;
            // Exactly one ad is requested, sized adWidth x adHeight.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width, height)
                    .setAdCount(1).build();
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            adNative.loadExpressDrawFeedAd(adSlot, new ExpressAdLoadListener2(this));
            String event = AdConstants3.eventRequest;
            recordEvent(adConfig, adCode);
        }
    }

    @Override
    public synchronized void onAdLoaded() {
        handleLoaded(this);
    }

    /**
     * Synchronized so that concurrent failures cannot take the same fallback code. With a code
     * list, each failure takes the next code id from the front. The failure is reported only once
     * the list is empty. Example: a list with 2 entries allows 3 attempts in total.
     */
    public final synchronized void onLoadFailed(int code, String message) {
        if (!hasCodeList) {
            //保证不触发回调多次
            if (loadState.get() != 2) {
                notifyFailed(code, message);
            }
        } else {
            if (AdUtils2.isEmpty(pendingCodeIds)) {
                if (loadState.get() != 2) {
                    notifyFailed(code, message);
                }
                return;
            }
            String nextCodeId = pendingCodeIds.remove(0);
            requestAd(nextCodeId);
        }
    }

    @Override
    public void worksOfSetAdListener(StateCallback listener) {
        this.stateCallback = listener;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The loaded notification is sent only when bidding or when adType is not 1. Rendering
        // still depends on canShow.
        if (isBidding || adType != 1) {
            notifyLoaded(this);
        }
        if (!canShow(this)) {
            return;
        }
        renderAd();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // Render failures go through the same fallback path as load failures, using code 170001.
        onLoadFailed(170001, EncodedStrings.renderFailMsg);
    }

    @Override
    public void renderAd() {
        // Checks run in order: container, ad, ready flag, view. Each failure reports its own code
        // and stops.
        if (container == null) {
            AdUtils2.notifyError(callback, 1000014, EncodedStrings.noContainerMsg);
            return;
        }
        if (expressAd == null) {
            AdUtils2.notifyError(callback, 1000012, EncodedStrings.noAdMsg);
            return;
        }
        if (!adReady) {
            AdUtils2.notifyError(callback, 1000011,
                    EncodedStrings.notReadyMsg);
            return;
        }
        View view = expressAd.getExpressAdView();
        if (view == null) {
            AdUtils2.notifyError(callback, 1000015, EncodedStrings.noAdViewMsg);
        } else {
            // The container is cleared only when a code list is configured. Otherwise the view is
            // added alongside any existing children.
            if (AdConfigReader.SingletonHolder.INSTANCE.hasCodeList(adConfig, positionId, adCode)) {
                AdViewUtils.clearContainer(container);
            }
            container.addView(view);
            String event = AdConstants3.eventAttach;
            recordEvent(adConfig, adCode);
        }
    }

    @Override
    public void destroyAd() {
        // Throwable is caught so that teardown never throws into loadAd.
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
    public void onPause() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public String getAdCode() {
        return adCode;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Every click is forwarded to the callback. Click stats and the event are recorded only
        // once per load, because clickReported is reset in loadAd.
        if (callback != null) {
            callback.onAdClick();
        }
        // 点击只统计一次
        if (clickReported) {
            return;
        }
        AdUtils2.recordClick(adSlot, positionId, adCode);
        clickReported = true;
        String event = AdConstants3.eventClick;
        recordEvent(adConfig, adCode);
    }

    @Override
    public void onAdShow(View view, int type) {
        // Unlike clicks, every show callback is forwarded and counted, with no de-duplication.
        if (callback != null) {
            callback.onAdShow();
        }
        AdUtils2.recordShow(adSlot, positionId, adCode);
        AdUtils2.updateShowCount(adSlot, positionId, adCode);
        String event = AdConstants3.eventShow;
        recordEvent(adConfig, adCode);
    }
}
