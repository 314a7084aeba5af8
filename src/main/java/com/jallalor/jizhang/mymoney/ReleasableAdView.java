/*
 * Adds an ApiRequester built on the same context, and a failure message from resources, to
 * SettingsHelper; release hands this object to ResourceReleaser.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ReleasableAdView extends SettingsHelper implements Releasable {

    public ApiRequester helper;
    public String failMessage;

    public ReleasableAdView(Context context) {
        super(context);
        this.helper = new ApiRequester(context);
        // Reads the context field set by the superclass, so super(context) must run before this
        // line.
        this.failMessage = this.context.getString(R.string.p1);
    }

    @Override
    public void release() {
        ResourceReleaser.release(this);
    }
}
