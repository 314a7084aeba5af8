/*
 * On click, dismisses the holder's dialog, then starts the activity whose Intent ErrorHandler
 * builds from the holder's activity.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

public class OpenActivityClickListener implements View.OnClickListener {
    public final ActivityHolder host;

    public OpenActivityClickListener(ActivityHolder activityHolder) {
        this.host = activityHolder;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(this.host.dialog);
        Intent intent = ErrorHandler.createIntent(this.host.activity);
        this.host.activity.startActivity(intent);
    }
}
