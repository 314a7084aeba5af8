package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

public class ExpressAdImpl extends AdBaseView implements AdEventListener2 {


    @Override
    public void setAdListener(StateCallback listener) {
        this.callback = listener;
    }

    @Override
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void release() {

    }

    @Override
    public void retry() {

    }

    @Override
    public void onShow() {
        if (hasCache) {

        }
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public void reloadAd() {

    }


    /**
     * Acts only for loadType 1 on the cache placement, and forces autoShow on. If nothing has
     * loaded, a timeout from config reports 110001 unless loading finishes first.
     */
    @Override
    public synchronized void onDismiss() {
        if (loadType != 1) return;
        if (!hasCache) return;
        autoShow = true;
        if (!loaded) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!loaded) {
                            autoShow = true;
                            notifyError(110001, EncodedStrings.expressTimeoutMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) listener, 100009, EncodedStrings.exceptionMessage);
                    }
                }
            }, timeout);
        }
    }

    /**
     * An empty appKey falls back to the default express key.
     */
    public ExpressAdImpl(String appKey, String placementId, Activity activity, ViewGroup container, String adId, NativeAdListener nativeAdCallback) {
        super(TextUtils.isEmpty(appKey) ? AdConstants3.defaultExpressKey : appKey, placementId, activity, container, adId, nativeAdCallback);
    }


}
