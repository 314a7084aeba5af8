package com.jallalor.jizhang.mymoney;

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
        // Drops the pending splash jump and closes the flow's last dialog with the activity.
        HandlerUtils.release(pageHelper.handler);
        UiHelper.dismissDialog(pageHelper.dialog);
    }
}
