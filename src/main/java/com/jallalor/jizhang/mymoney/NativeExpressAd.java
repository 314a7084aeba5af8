/*
 * Requests native express ads from the TTAdSdk. start and restart set showRequested and call
 * loadExpressAd with the token. loadExpressAd resets per-load state from stored configuration,
 * asks for one to three ads of 350 by 350 and hands the results to a NativeExpressAdLoadListener.
 * onStatusChanged sets the ad count used by the next load; the remaining lifecycle overrides do
 * nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

public class NativeExpressAd extends AdLoadController implements ProtectionStateListener {
    /**
     * Set to null at the start of every load.
     */
    public List<View> expressViews;

    public NativeExpressAd(String loadTypeKey2, String loadStateKey2, Activity activity, String conditionKey, ViewListBinder binder) {
        // An empty first argument falls back to DEFAULT_EXPRESS_ID.
        super(
                TextUtils.isEmpty(loadTypeKey2) ? AdConstants3.DEFAULT_EXPRESS_ID : loadTypeKey2,
                loadStateKey2,
                activity,
                conditionKey,
                binder
        );
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.showRequested = z;
    }

    @Override
    public void setCallback(StateCallback stateCallback) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setRefreshing(boolean z) {
    }

    @Override
    public void start() {
        this.showRequested = true;
        loadExpressAd(token);
    }

    @Override
    public void refreshState() {
    }

    @Override
    public String getPosId() {
        // Returns channel, which loadExpressAd also compares with MODE_CACHED and MODE_READY.
        return channel;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void restart() {
        this.showRequested = false;
        loadExpressAd(token);
    }

    @Override
    public void onStatusChanged(int s) {
        this.strategy = s;
    }

    public final void loadExpressAd(String codeId) {
        this.rewardCallback = TimedCounterStore.getInstance(this.activity);
        this.cacheStore = PreferenceStore2.getInstance(this.activity,
                AdConstants3.AD_PREFS_NAME);
        this.handler = new Handler(Looper.getMainLooper());
        this.loadType = AdUtils2.getIntConfigOrDefault(this.cacheStore,
                this.appKey);
        this.hasCached = TextUtils.equals(this.channel, AdConstants.MODE_CACHED);
        this.hasReadyAd = TextUtils.equals(this.channel, AdConstants.MODE_READY);
        // Per-load state is reset before the empty-id check, so a failed call still clears ready,
        // callbackSent and the views of an earlier load.
        this.ready = false;
        this.callbackSent = false;
        this.expressViews = null;
        if (TextUtils.isEmpty(codeId)) {
            AdUtils2.notifyAdError(this.callback, 100002,
                    EncodedStrings.encodedLowerG);
            return;
        }
        // the number of ads requested is kept between 1 and 3
        if (this.strategy <= 0) {
            this.strategy = 1;
        } else if (this.strategy > 3) {
            this.strategy = 3;
        }
        // For example, a strategy of 0 requests 1 ad and 5 requests 3; the clamped value stays in
        // strategy for later loads.
        AdSlot build = new AdSlot.Builder().setCodeId(codeId).
                setExpressViewAcceptedSize(350.0f, 350.0f)
                .setAdCount(this.strategy).build();
        // The listener is given this object, so results are delivered back to it.
        TTAdSdk.getAdManager()
                .createAdNative(this.activity)
                .loadNativeExpressAd(build, new NativeExpressAdLoadListener(this));
        String event = AdConstants3.EVENT_LOAD;
        // The load event is reported once the request has been handed to the SDK.
        reportEvent(this.cacheStore, this.channel);
    }
}
