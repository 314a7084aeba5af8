/*
 * Holds the views, texts and helpers of a popup screen tied to an activity, and tears them down on
 * release. The constructor reads one colour and the string resources once, and creates the account
 * data source, a handler on the constructing thread's looper, the local broadcast manager and a
 * finisher with a delay of 30. release clears pending messages on both the finisher's handler and
 * this handler, dismisses the popup window only while it shows, then dismisses the dialog through
 * UiHelper.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.os.Handler;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AdPopupPresenter extends ActivityHolder2 implements Releasable2 {

    public ConstraintLayout rootLayout, contentLayout;
    public Button closeButton;
    public TextView titleView;
    public PopupWindow popupWindow;

    public Handler handler;
    public DelayedFinisher finisher;

    public LocalBroadcastManager broadcastManager;

    public AdPopupPresenter(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);

        Resources res = activity.getResources();
        this.colorValue = res.getColor(R.color.e1);
        this.emptyText = res.getString(R.string.l5);
        this.invalidText = res.getString(R.string.kz);
        this.titleText = res.getString(R.string.eo);
        this.messageText = res.getString(R.string.hh);
        res.getString(R.string.a27);
        this.codeInputHint = res.getString(R.string.a24);

        String agreementText = res.getString(R.string.a14);
        // agreementText and privacyText wrap the same agreement string, each in its own template
        // resource.
        this.agreementText = AppUtils.formatString(res, R.string.y1, AppUtils.formatArg(agreementText));
        this.privacyText = AppUtils.formatString(res, R.string.ht, AppUtils.formatArg(agreementText));
        this.tipText = res.getString(R.string.p1);

        dataSource = new AccountManager(appContext);

        handler = new Handler();
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
        finisher = new DelayedFinisher(appCompatActivity, 30L);

    }

    @Override
    public void release() {
        JsonArrayUtil.clearHandler(finisher.handler);
        JsonArrayUtil.clearHandler(handler);

        PopupWindow popup = popupWindow;
        // A null popup means none was created, and the isShowing check keeps a closed popup from
        // being dismissed again.
        if (popup != null && popup.isShowing()) popup.dismiss();

        UiHelper.dismissDialog(presenter);

    }


    /**
     * Dialog that release hands to UiHelper.dismissDialog after the popup window.
     */
    public CustomDialog presenter;
    public String titleText, messageText, codeInputHint, emptyText, invalidText, agreementText, privacyText, tipText;
    public int colorValue;
    /**
     * Alpha values between 0 and 1, where 1.0 is fully opaque.
     */
    public float maxAlpha = 0.5F, fullAlpha = 1.0F, minAlpha = 0.28F;
    public MessageDataSource dataSource;
}
