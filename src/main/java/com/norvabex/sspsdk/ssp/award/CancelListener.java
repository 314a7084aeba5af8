/*
 * Handles cancellation of the AwardView's exit dialog: once the video has started (playCompleted),
 * it hides the system UI again through AdUtils; before that it does nothing.
 */
package com.norvabex.sspsdk.ssp.award;

import android.app.Activity;
import android.content.DialogInterface;

import com.jallalor.jizhang.mymoney.AdUtils;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final AwardView awardView;
    public final Activity activity;

    public CancelListener(AwardView awardView, Activity activity) {
        this.awardView = awardView;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (awardView.playCompleted) {
            AdUtils.hideSystemUi(activity);
        }
    }
}
