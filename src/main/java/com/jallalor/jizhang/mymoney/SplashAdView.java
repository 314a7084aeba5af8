/*
 * Splash ad container that inflates a layout, sets up a call-to-action button and a
 * countdown/close button from JSON config, and turns touches into AdClickEvents for a weakly held
 * ValueListener. A touch on the countdown view gives a CLOSE event, and touches on views chosen by
 * mode and subMode give GRAPHIC events with raw screen coordinates. bindSplashView sets this view
 * as the touch listener, so no touch is handled before it runs. The inner prepared listener scales
 * the video to cover the screen and sends index 1 to the listener.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.g.b;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class SplashAdView extends FrameLayout implements View.OnTouchListener, BannerBinder {
    /**
     * When true, the default, the countdown view is wired as a close button and its touches emit
     * CLOSE events ahead of any click check.
     */
    public boolean closeEnabled;
    /**
     * mode and subMode choose which touched views count as ad clicks in onTouch; with the default
     * mode 1, every view using this listener counts.
     */
    public int mode;
    public int subMode;
    public JSONObject config;
    public LinearLayout buttonContainer;
    public b videoView;
    public TextView closeButton;
    public int extra;
    public int closeHeight;
    public int closePaddingLeft;
    public int closeTitleSize;
    /**
     * Held weakly, so each use checks both the reference and its target for null before notifying.
     */
    public WeakReference<ValueListener> listener;
    /**
     * Time of the last accepted ACTION_DOWN, used to drop touches that come less than 500 ms
     * apart.
     */
    public volatile long lastClickTime;

    @Override
    public void onStateChanged(Object event) {
        // The event must be an Integer; it is unboxed and forwarded as an index.
        int index = (Integer) event;
        if (this.listener != null) {
            ValueListener v = this.listener.get();
            if (v != null) v.onIndexChanged(index);
        }
    }

    public SplashAdView(@NonNull Context context) {
        super(context);
        this.closeEnabled = true;
        this.mode = 1;
        this.subMode = 0;
        this.extra = 0;
        this.closeHeight = 0;
        this.closePaddingLeft = 0;
        this.closeTitleSize = 0;
        this.lastClickTime = 0;

    }

    public void attachCloseButton(boolean closeEnabled) {
        if (closeEnabled) {
            closeButton = findViewById(ResourceIds.qy_splash_countdown);
            closeButton.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled. Every path returns false, so touches are never consumed and
        // the views keep their normal handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        long now = System.currentTimeMillis();
        // Debounce example: a down 300 ms after the last accepted one is ignored and leaves the
        // timestamp unchanged, while one 600 ms after is accepted.
        if ((now - lastClickTime) < 500) return false;
        lastClickTime = now;

        WeakReference<ValueListener> listenerWeakReference = null;
        if (closeEnabled) {
            // The close check runs first and returns, so a touch on the countdown view never also
            // produces a GRAPHIC event.
            if (v == closeButton) {
                AdClickEvent.ClickEventBuilder builder = new AdClickEvent.ClickEventBuilder();
                builder.controlType = ControlType.CLOSE;
                AdClickEvent e = builder.build();
                listenerWeakReference = this.listener;
                if (listenerWeakReference != null) {
                    ValueListener valueListener = listenerWeakReference.get();
                    if (valueListener != null) valueListener.onEvent(e);
                }
                return false;
            }
        }
        int vId = v.getId();
        // Modes 11 and 12 count every view when subMode is 1, or only the button container when
        // subMode is 0. Mode 0 counts the title or logo banner, and modes 1 and 2 count any view.
        // Example: mode 11, subMode 0 and a touch on the logo banner emits nothing.
        if ((((mode == 11 || mode == 12) && (subMode == 1 || (subMode == 0 && vId == ResourceIds.rectify_button_container))))
                || (mode == 0 && (vId == ResourceIds.qy_splash_normal_title_banner || vId == ResourceIds.qy_splash_normal_logo_banner))
                || (mode == 1 || mode == 2)) {

            AdClickEvent.ClickEventBuilder builder = new AdClickEvent.ClickEventBuilder();
            builder.viewTag = DeviceInfo3.getViewTag(v);
            builder.controlType = ControlType.GRAPHIC;
            builder.setRawPosition(event.getRawX(), event.getRawY());
            AdClickEvent e = builder.build();

            listenerWeakReference = this.listener;
            if (listenerWeakReference != null) {
                ValueListener valueListener = listenerWeakReference.get();
                if (valueListener != null) valueListener.onEvent(e);
            }
            return false;
        }

        return false;
    }

    public void bindSplashView(JSONObject config, @DrawableRes int bottomBannerIcon, boolean fullScreen) {
        int buttonMarginBottom;
        boolean dlInstalled;
        int layoutId = fullScreen
                ? LayoutIds.qy_layout_splash_screen_rectify_full
                : LayoutIds.qy_layout_splash_screen_rectify;
        LayoutInflater.from(getContext()).inflate(layoutId, SplashAdView.this, true);
        // A nonzero drawable replaces the logo image. With none, a non-full-screen layout dims the
        // logo banner to 20% opacity instead.
        if (bottomBannerIcon != 0) {
            ImageView bottomBannerView = findViewById(ResourceIds.qy_splash_normal_logo);
            bottomBannerView.setImageResource(bottomBannerIcon);
        } else if (!fullScreen) {
            FrameLayout logoView = findViewById(ResourceIds.qy_splash_normal_logo_banner);
            logoView.setAlpha(0.2F);
        }

        buttonContainer = findViewById(ResourceIds.rectify_button_container);
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
        // btnAtY is used as pixels straight from config; only the fallback is converted from dp,
        // 60 dp for full screen or 27 dp otherwise.
        buttonMarginBottom = config.optInt("btnAtY", AdUtils.dpToPx(getContext(), fullScreen ? 60f : 27f));
        buttonLayoutParams.bottomMargin = buttonMarginBottom;
        buttonContainer.setLayoutParams(buttonLayoutParams);
        buttonContainer.setOnTouchListener(SplashAdView.this);

        // The download title is used only when checkAppInstalled is the string "1" and the package
        // named by apkName is installed. Otherwise buttonTitle is used, falling back to the
        // built-in default text.
        boolean checkInstalled = TextUtils.equals(config.optString("checkAppInstalled"), "1");
        boolean appAppInstalled = AdUtils.isPackageInstalled(config.optString("apkName"));
        dlInstalled = checkInstalled && appAppInstalled;

        TextView buttonText = findViewById(ResourceIds.rectify_button_text);
        String buttonTitle = config.optString(!dlInstalled ? "buttonTitle" : "dlButtonTitle", "点击跳转至详情页面或第三方应用");
        buttonText.setText(buttonTitle);

        // Close button sizes come from the view's own config field, not the parameter.
        closeHeight = AdUtils.dpToPx(getContext(), this.config.optInt("closeHeight", 72) / 2);
        // Config values are halved before dp conversion, so the default 28 becomes 14 dp and
        // closeHeight's 72 becomes 36 dp. Integer division drops odd remainders, for example 39
        // becomes 19.
        closeTitleSize = AdUtils.dpToPx(getContext(), this.config.optInt("closeTitleSize", 28) / 2);
        closePaddingLeft = AdUtils.dpToPx(getContext(), this.config.optInt("closePaddingLeft", 38) / 2);

        // The countdown view is only looked up when closeEnabled is true; otherwise closeButton
        // stays null unless it was set earlier, and the sizing below is skipped.
        attachCloseButton(closeEnabled);
        if (closeButton != null) {
            // Each size is applied only when it converts to a positive pixel value; otherwise the
            // layout's own value stays.
            if (closeTitleSize > 0) closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeTitleSize);
            if (closePaddingLeft > 0) closeButton.setPadding(closePaddingLeft, 0, closePaddingLeft, 0);
            if (closeHeight > 0) {
                // The cast needs RelativeLayout.LayoutParams, so the countdown view has to sit
                // inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                layoutParams.height = closeHeight;
                ((ViewGroup) closeButton.getParent()).updateViewLayout(closeButton, layoutParams);
            }
        }
    }

    /**
     * Prepared callback that resizes the video view to cover the whole real screen while keeping
     * the aspect ratio, then sends index 1 to the listener.
     */
    public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.getVideoHeight();
            mediaPlayer.getVideoWidth();

            SplashAdView splashAdView = SplashAdView.this;
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            int screenWidth = AdUtils.getScreenWidth(splashAdView.getContext());
            WindowManager windowManager = (WindowManager) splashAdView.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Real metrics include the system bars; if no window manager is available the height
            // stays 0.
            int screenHeight = 0;
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                screenHeight = displayMetrics.heightPixels;
            }

            // The larger scale makes the video fill both dimensions and lets the overflow spill
            // past the edges. Example: a 1080x2340 screen and a 720x1280 video give xScale 1.5 and
            // yScale 1.828125, so the view becomes 1316x2340.
            double xScale = screenWidth * 1.0D / videoWidth;
            double yScale = (float) screenHeight * 1.0D / videoHeight;
            double scale = Math.max(xScale, yScale);

            View videoView = splashAdView.videoView;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            // Gravity 17 is Gravity.CENTER, which centres the oversized view.
            layoutParams.gravity = 17;
            // Adding 0.5 before the int cast rounds to the nearest pixel.
            layoutParams.width = (int) (videoWidth * scale + 0.5D);
            layoutParams.height = (int) (videoHeight * scale + 0.5D);
            videoView.setLayoutParams(layoutParams);

            if (splashAdView.listener != null) {
                ValueListener v = splashAdView.listener.get();
                if (v != null) v.onIndexChanged(1);
            }
        }
    }
}
