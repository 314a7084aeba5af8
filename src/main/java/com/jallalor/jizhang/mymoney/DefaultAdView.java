package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Lifecycle calls do nothing here. Only setPaused changes any state.
 */
public class DefaultAdView extends AdBase implements AdInstance {
    /**
     * An empty or null slot id falls back to DEFAULT_SLOT_ID. The container and listener are not
     * kept, and adType is fixed at 9.
     */
    public DefaultAdView(final String slotId, final String adType, final Activity activity, final ViewGroup adContainer, final String nativeCode, final ExtendedAdListener listener) {
        // 广告位为空时使用默认广告位
        if (TextUtils.isEmpty(slotId))
            this.slotId = AdConstants3.DEFAULT_SLOT_ID;
        else
            this.slotId = slotId;
        this.adUnitId = adType;
        this.activity = activity;
        this.adPayload = nativeCode;
        this.adType = 9;
        this.dismissed = false;
    }

    @Override
    public void setCallback(Callback0 listener) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void load() {

    }

    @Override
    public void show() {

    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public synchronized void onDismiss() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public String getTitle() {
        return null;
    }
}
