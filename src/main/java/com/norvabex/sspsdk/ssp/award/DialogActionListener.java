/*
 * Routes the exit dialog's buttons for an AwardView to its VideoControl. Positive closes the ad
 * and dismisses the dialog. Negative dismisses it and, once playback has started, hides the system
 * UI again. The remaining two forward a load-more request or the button's click event.
 */
package com.norvabex.sspsdk.ssp.award;

import android.app.Activity;

import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.ExitConfirmDialog;

public final class DialogActionListener implements ExitConfirmDialog.OnButtonClickListener {
    public final AwardView awardView;
    public final Activity activity;

    public DialogActionListener(AwardView awardView, Activity activity) {
        this.awardView = awardView;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(ExitConfirmDialog dialog, int buttonType, AdClickEvent event) {
        switch (buttonType) {
            case ExitConfirmDialog.ButtonType.TYPE_POSITIVE:
                awardView.adController.close();
                dialog.dismiss();
                break;
            case ExitConfirmDialog.ButtonType.TYPE_NEGATIVE:
                dialog.dismiss();
                if (awardView.playCompleted) {
                    AdUtils.hideSystemUi(activity);
                }
                break;
            // The load-more and other branches leave the dialog open; only the positive and
            // negative buttons dismiss it.
            case ExitConfirmDialog.ButtonType.TYPE_LOAD_MORE:
                System.currentTimeMillis();
                awardView.adController.onLoadMore(1);
                break;
            case ExitConfirmDialog.ButtonType.TYPE_OTHER:
                awardView.adController.onAdClick(event);
                break;
            default:
                break;
        }
    }
}
