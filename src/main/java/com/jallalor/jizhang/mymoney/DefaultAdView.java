/*
 * Fills the AdBase fields from its arguments, substituting the default slot id when slotId is null
 * or empty. The adType string is stored as adUnitId, while the numeric adType field is fixed.
 * Apart from the paused flag, an instance stays as the constructor left it.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Lifecycle calls do nothing here. Only setRefreshing changes any state.
 */
public class DefaultAdView extends AdBase implements AdInstance {
    public DefaultAdView(final String slotId, final String adType, final Activity activity, final ViewGroup adContainer, final String nativeCode, final ExtendedAdListener listener) {
        // 广告位为空时使用默认广告位
        if (TextUtils.isEmpty(slotId))
            this.slotId = AdConstants3.DEFAULT_SLOT_ID;
        else
            this.slotId = slotId;
        this.adUnitId = adType;
        this.activity = activity;
        this.adCode = nativeCode;
        // Every instance gets type code 9, whatever adType string was passed; the string itself
        // went into adUnitId above.
        this.adType = 9;
        // Starts undismissed; onDismiss is empty, so nothing here ever changes this flag.
        this.dismissed = false;
    }

    @Override
    public void setCallback(StateCallback listener) {

    }

    @Override
    public void setAutoPlay(boolean muted) {

    }

    @Override
    public void restart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void setRefreshing(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void release() {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public synchronized void onDismiss() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public String getPosId() {
        // getPosId returns null even though slotId is set, so callers must handle a null position
        // id.
        return null;
    }
}
