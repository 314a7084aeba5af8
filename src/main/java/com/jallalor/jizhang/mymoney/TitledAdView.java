/*
 * Ad view built on AdLoadController, which receives the slot id with the default substituted when
 * it is null or empty. Unlike the default view, it reports its slot id as the position id, and its
 * status-change callback is also empty.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;

/**
 * All ad lifecycle calls are no-ops. Only setRefreshing and getPosId touch state.
 */
public class TitledAdView extends AdLoadController implements ProtectionStateListener {

    public TitledAdView(final String slotId, final String adType, final Activity activity, final String nativeCode, final ViewListBinder listener) {
        // An empty or null slotId becomes AdConstants3.DEFAULT_SLOT_ID, so the superclass never
        // gets an empty id.
        super(TextUtils.isEmpty(slotId) ? AdConstants3.DEFAULT_SLOT_ID : slotId, adType, activity, nativeCode, listener);
    }

    @Override
    public void restart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void setCallback(StateCallback listener) {

    }

    @Override
    public void setRefreshing(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void release() {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public String getPosId() {
        // Returns the slotId field inherited from AdLoadController.
        return slotId;
    }

    @Override
    public void setAutoPlay(boolean muted) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onStatusChanged(int status) {

    }
}
