package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ReleasableAdView extends SettingsHelper implements Releasable {

    /**
     * Built from the same context passed to the superclass.
     */
    public ReportRequest helper;

    public ReleasableAdView(Context context) {
        super(context);
        this.helper = new ReportRequest(context);
    }

    @Override
    public void release() {
        ResourceReleaser.release(this);
    }
}
