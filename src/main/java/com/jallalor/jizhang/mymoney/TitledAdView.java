package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;

/**
 * All ad lifecycle calls are no-ops. Only setPaused and getSlotId touch state.
 */
public class TitledAdView extends AdLoadController implements RewardAdBase {

    public TitledAdView(final String slotId, final String adType, final Activity activity, final String nativeCode, final RewardAdListener listener) {
        // An empty or null slot id becomes DEFAULT_SLOT_ID before the superclass sees it.
        super(TextUtils.isEmpty(slotId) ? AdConstants3.DEFAULT_SLOT_ID : slotId, adType, activity, nativeCode, listener);
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {

    }

    @Override
    public void setCallback(Callback0 listener) {

    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onStatusChanged(int status) {

    }
}
