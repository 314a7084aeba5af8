/*
 * Creates an InviteRecordRequest as its memoryCache on construction and, on release, passes itself
 * to ResourceReleaser.release.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class MemoryAwareView extends SettingsHelper implements ReleasableLoader {
    public InviteRecordRequest memoryCache;

    public MemoryAwareView(Context context) {
        super(context);
        memoryCache = new InviteRecordRequest(context);
    }

    @Override
    public void release() {
        ResourceReleaser.release(this);
    }
}
