package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GdtInterstitialAd extends AdSlotLoader implements UnifiedInterstitialADListener, AdEventListener, StateCallback {
    public UnifiedInterstitialAD interstitialAD;

    public boolean fallbackEnabled;
    public boolean clickReported;
    public boolean fullScreen;
    public boolean autoShow;

    public List<String> pendingAdIds;

    public AtomicInteger loadState = new AtomicInteger(0);

    public GdtInterstitialAd(String codeId, String type, Activity activity, String position, AdListener listener) {
        super(TextUtils.isEmpty(codeId) ? AdConstants.defaultCodeId : codeId, type, activity, position, listener);
    }

    @Override
    public void setListener(StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void load() {
        loading = true;
        init(codeId);
    }

    @Override
    public void reload() {
        loading = false;
        init(codeId);
    }

    public final void init(String codeId) {
        destroy();
        adConfig = AdStatsStore.of(context);
        adContext = AdPrefs.get(context, AdConstants.configName);
        handler = new Handler(Looper.getMainLooper());
        mode = AdUtils2.getIntConfigOrDefault(adContext, adType);
        isTypeOne = TextUtils.equals(posId, PositionIds.typeOne);
        isTypeTwo = TextUtils.equals(posId, PositionIds.typeTwo);
        loadState = new AtomicInteger(0);
        clickReported = false;
        // fall back to further ids from the config when a load fails
        if (fallbackEnabled = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, adType, posId)) {
            String ids = AdUtils2.getKeyedConfigValue(adContext, adType, posId);
            if (!TextUtils.isEmpty(ids)) {
                pendingAdIds = splitIds(ids);
            }
        }
        loaded = false;
        handled = false;
        loadAd(codeId);
    }

    public final void loadAd(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            AdUtils2.notifyAdError(listener, 100002, AdErrors.emptyCodeId);
            return;
        }
        this.codeId = codeId;

        autoShow = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(adContext, adType, posId);
        interstitialAD = new UnifiedInterstitialAD(context, codeId, this);
        interstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(!AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(adContext, adType, posId))
                .setAutoPlayPolicy(1).build());
        if (!(fullScreen = AdUtils2.isAdEnabledFlag(adContext, adType))) {
            interstitialAD.loadAD();
        } else {
            interstitialAD.loadFullScreenAD();
        }
        String event = AdConstants.loadStart;
        logEvent(adContext, posId);
    }

    @Override
    public synchronized void onDismiss() {
        if (mode != 1) return;
        if (!isTypeTwo) return;
        if (loaded) {
            show();
        } else {
            loadState.set(2);
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext, adType, posId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loaded) show();
                        else {
                            loading = true;
                            notifyLoadError(130001, AdErrors.noAd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdActionListener) listener, 100009, AdErrors.showFailed);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void show() {
        if (interstitialAD == null) {
            AdUtils2.notifyAdError((AdActionListener) listener, 1000012, AdErrors.adMissing);
        } else if (!interstitialAD.isValid()) {
            AdUtils2.notifyAdError((AdActionListener) listener, 1000013, AdErrors.adInvalid);
        } else {
            if (!fullScreen) interstitialAD.show();
            else interstitialAD.showFullScreenAD(context);
            String event = AdConstants.showStart;
            logEvent(adContext, posId);
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADReceive() {
        if (autoShow) showWhenReady();
    }

    @Override
    public void onNoAD(AdError error) {
        String message;
        if (error == null) {
            message = AdErrors.noAd;
        } else {
            error.getErrorCode();
            message = error.getErrorMsg();
        }
        onLoadFailed(130001, AdErrors.noAd);
    }

    public final void showWhenReady() {
        if (!canShow()) return;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public final synchronized void onLoadFailed(int i, String str) {
        if (!fallbackEnabled) {
            if (loadState.get() != 2) startLoad(i, str);
        } else if (AdUtils2.isEmptyCollection(pendingAdIds)) {
            if (loadState.get() != 2) startLoad(i, str);
        } else loadAd(pendingAdIds.remove(0));
    }

    @Override
    public void onRenderSuccess() {
        if (!autoShow) showWhenReady();
    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onADExposure() {
        if (listener != null) listener.onAdShow();
        AdUtils2.incrementClickCount(adConfig, adType, posId);
        AdUtils2.saveLastShowTime(adConfig, adType, posId);
        String event = AdConstants.exposure;
        logEvent(adContext, posId);
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClicked() {
        if (listener != null) listener.onAdClick();
        if (clickReported) return;
        AdUtils2.incrementShowCount(adConfig, adType, posId);
        clickReported = true;
        boolean closeOnClick = AdConfigReader.SingletonHolder.INSTANCE.getBooleanConfig(adContext, adType, posId);
        if (closeOnClick && interstitialAD != null) {
            try {
                interstitialAD.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String event = AdConstants.click;
        logEvent(adContext, posId);
    }

    @Override
    public void onADLeftApplication() {
        String event = AdConstants.leftApp;
        logEvent(adContext, posId);
    }

    @Override
    public void onADClosed() {
        if (listener != null) listener.onAdClose();
    }

    //AdSlotLoader-----------------------------------

    @Override
    public void onShow() {
        boolean typeTwo = isTypeTwo;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public void destroy() {
        if (interstitialAD != null) {
            try {interstitialAD.close();} catch (Throwable e) {e.printStackTrace();}
        }
        try {
            if (interstitialAD != null) interstitialAD.destroy();
            if (handler != null) handler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
