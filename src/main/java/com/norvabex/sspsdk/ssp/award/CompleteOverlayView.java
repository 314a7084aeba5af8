/*
 * Overlay inflated from the roll-ad complete layout, showing an app icon, a name and one action
 * button. bind fills the views and picks either a DownloadButtonView driven by a
 * DownloadButtonController or a plain text button. The same call attaches this view as touch
 * listener to the button container, icon and name. onTouch turns a press on any of them into an
 * AdClickEvent for clickHandler, adding the download state when a download button is present.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.BannerBinder;
import com.jallalor.jizhang.mymoney.ColorRes;
import com.jallalor.jizhang.mymoney.ControlType;
import com.jallalor.jizhang.mymoney.DownloadButtonController;
import com.jallalor.jizhang.mymoney.DrawableRes;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.LayoutRes;
import com.jallalor.jizhang.mymoney.StringUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CompleteOverlayView extends LinearLayout implements View.OnTouchListener {

    public TextView nameView;
    /**
     * Receives every click event built in onTouch; while it is null, touches are still consumed
     * but nothing is reported.
     */
    public BannerBinder<AdClickEvent> clickHandler;
    public QYNiceImageView icon;
    public LinearLayout buttonContainer;
    public DownloadButtonView downloadButton;

    public CompleteOverlayView(Context context) {
        super(context);
        inflate(context, LayoutRes.qy_layout_roll_ad_complete_overlay, this);

        icon = findViewById(IdRes.qy_roll_ad_player_complete_overlay_icon);
        nameView = findViewById(IdRes.qy_roll_ad_player_complete_overlay_name);
        buttonContainer = findViewById(IdRes.qy_roll_ad_player_complete_overlay_btn);
    }

    public final void bind(boolean shouldShowDownloadBtn, String name, String appName,
                           String url, String appIcon, String btnTxt) {
        nameView.setText(name);
        // A blank icon URL leaves the icon view and its hasImage flag as they were.
        if (!AdUtils.isNullOrBlank(appIcon)) {
            icon.setImageUrl(appIcon);
            icon.hasImage = true;
        }
        Context context = getContext();
        int width = AdUtils.dpToPx(context, 100f);
        int height = AdUtils.dpToPx(context, 30f);
        // Clearing first lets bind be called again without stacking buttons; each branch adds
        // exactly one view of 100 by 30 dp.
        buttonContainer.removeAllViews();
        if (shouldShowDownloadBtn) {
            downloadButton = new DownloadButtonView(context);
            downloadButton.setWidth(width);
            downloadButton.setHeight(height);
            downloadButton.overlayStyle = true;
            // The controller carries the download URL and app name for this button.
            DownloadButtonController controller = new DownloadButtonController(downloadButton, null);
            controller.setDownloadInfo(url, appName);
            downloadButton.controller = controller;
            buttonContainer.addView(downloadButton, new LinearLayout.LayoutParams(width, height));
        } else {
            // Cleared so onTouch does not report the state of a button from an earlier bind.
            downloadButton = null;
            TextView btn = new TextView(context);
            btn.setBackground(ContextCompat.getDrawable(getContext(), DrawableRes.qy_player_button_corners_bg));
            btn.setTextColor(ContextCompat.getColor(getContext(), ColorRes.qy_player_btn_text_color));
            btn.setText(btnTxt);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            btn.setGravity(Gravity.CENTER);
            buttonContainer.addView(btn, new LayoutParams(width, height));
        }
        invalidate();

        // Listeners are attached only here, so until bind runs, touches on these children do not
        // reach onTouch.
        buttonContainer.setOnTouchListener(this);
        icon.setOnTouchListener(this);
        nameView.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returns true in every case, so the touch is consumed even when no handler is set or the
        // action is not ACTION_DOWN.
        if (this.clickHandler == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // record the click event
            ControlType type = v.equals(buttonContainer) ? ControlType.LAYER_BUTTON : ControlType.LAYER_GRAPHIC;
            AdClickEvent.ClickEventBuilder builder = new AdClickEvent.ClickEventBuilder();
            builder.type = type;
            builder.region = StringUtil.getViewCoordinate(v);
            builder.setPosition(event.getRawX(), event.getRawY());
            AdClickEvent clickEvent = builder.build();
            // Status 5 sets action type 1 and attaches the button's extra info, any other non-zero
            // status sets action type 2, and status 0 leaves the event unchanged.
            if (downloadButton != null) {
                int status = downloadButton.status;
                if (status == 5) {
                    clickEvent.actionType = 1;
                    clickEvent.extra = downloadButton.extraInfo;
                } else if (status != 0) {
                    clickEvent.actionType = 2;
                }
            }
            this.clickHandler.onClick(clickEvent);
        }
        return true;
    }
}
