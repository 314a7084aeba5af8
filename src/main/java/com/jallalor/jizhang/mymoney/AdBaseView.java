package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the splash (type 1) ad sources, shown in container.
 */
public abstract class AdBaseView extends AdSource<NativeAdListener> implements NativeAdBase {
    public static final int AD_TYPE = 1;

    public ViewGroup container;
    public boolean ready;
    public boolean isFinished;
    public boolean isFull;

    public AdBaseView(String placementId, String appKey, Activity activity, ViewGroup container, String adCode,
                      NativeAdListener listener) {
        super(placementId, appKey, activity, adCode, listener);
        this.container = container;
    }

    @Override
    protected int adType() {
        return AD_TYPE;
    }

    @Override
    protected ViewGroup container() {
        return container;
    }

    /**
     * Marks the ad loaded and tells whether it is to be shown at once.
     */
    public boolean isActive() {
        loaded = true;
        return autoShow;
    }
}
