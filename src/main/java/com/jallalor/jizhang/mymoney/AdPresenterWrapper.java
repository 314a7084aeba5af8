package com.jallalor.jizhang.mymoney;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class AdPresenterWrapper extends ActivityHolder2 implements Releasable2 {

    public PermissionFlow pageHelper;

    public AdPresenterWrapper(AppCompatActivity activity) {
        super(activity);
        this.pageHelper = new PermissionFlow(activity);
    }

    @Override
    public void release() {
        PermissionFlow pageHelper = this.pageHelper;
        // Releases the handler and task first; a null state owner then throws
        // NullPointerException.
        HandlerUtils.release(pageHelper.handler);
        ResourceUtils.release(pageHelper.task);
        if (pageHelper.state.owner == null) {
            throw new NullPointerException();
        }
        HandlerUtils.release((Handler) null);
    }
}
