/*
 * Drives the overlay of a roll ad video player. It inflates the controller layout, shows and hides
 * its layers as numeric player states arrive, builds a bottom action button for the ad, and
 * reports clicks, progress and every state to the callback's source listener. The callback from
 * PlayerViewBase is shared by all methods and must be set through setCallback before the view is
 * attached, because attaching starts playback. State 1 copies ad details into fields that state 4,
 * state 2 and onTouch read later, and a VolumeNetworkMonitor keeps the mute flag and icon in line
 * with system volume changes.
 */
package com.norvabex.sspsdk.component.event;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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

import androidx.annotation.RestrictTo;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.award.CompleteOverlayView;
import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.AdDeliverType;
import com.jallalor.jizhang.mymoney.AdInfo;
import com.jallalor.jizhang.mymoney.FileUtils;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.ActionType;
import com.jallalor.jizhang.mymoney.BannerBinder;
import com.jallalor.jizhang.mymoney.ColorRes;
import com.jallalor.jizhang.mymoney.ControlType;
import com.jallalor.jizhang.mymoney.DownloadButtonController;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.LayoutRes;
import com.jallalor.jizhang.mymoney.OrderActionListener;
import com.jallalor.jizhang.mymoney.ResourceIds;
import com.jallalor.jizhang.mymoney.VideoPlayerControls;
import com.jallalor.jizhang.mymoney.ViewUtils;
import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Acts as click listener for the start, retry, close and volume views, and as touch listener for
 * itself, the cover image and the bottom button layout.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class RollAdPlayerView extends PlayerViewBase implements View.OnClickListener,
        View.OnTouchListener {
    public RelativeLayout bottomLayer;
    public LinearLayout bottomButtonLayout;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public LinearLayout completedLayout;
    public ImageView volumeButton;
    /**
     * Registered when state 4 arrives and unregistered on states 11 and 12 and on detach.
     */
    public VolumeNetworkMonitor volumeController;

    public Context mContext;
    public ImageView centerStartButton;
    public QYNiceImageView coverImage;
    public RelativeLayout topLayer;
    public TextView countdownText;
    /**
     * Current mute choice; toggled by the volume button and overwritten by VolumeChangeHandler
     * when system volume changes.
     */
    public boolean muted;
    /**
     * Set by updateCloseCountdown once the remaining close time drops below one second; until then
     * clicks on the close text are ignored.
     */
    public boolean countdownFinished = false;
    public DownloadButtonView downloadButton = null;
    public TextView textButton = null;
    /**
     * Filled in state 1; UNKNOWN disables all touch reporting and the bottom button.
     */
    public ActionType adAction = ActionType.UNKNOWN;
    public String downloadUrl = "";
    public String appIcon = "";
    public String appName = "";
    public String apkName = "";
    public String buttonText = "";
    /**
     * Value 1 makes taps on the player itself and on the cover image do nothing; taps on the
     * bottom button still count.
     */
    public int interactiveStyle = 1;
    public String backgroundUrl = "";
    /**
     * updateCloseCountdown shows nothing while this is false, its starting value.
     */
    public boolean showCloseCountdown = false;
    public TextView retryText;
    public TextView closeCountdownText;
    /**
     * Starts true so a window gaining focus does nothing; set false only when a focus loss stopped
     * the player through the center button, letting the next focus gain resume it once.
     */
    public AtomicBoolean focusHandled = new AtomicBoolean(true);

    public RollAdPlayerView(Context context, boolean isMuted) {
        super(context);
        AdDeliverType deliverType = AdDeliverType.DELIVER_UNSUPPORTED;
        muted = false;
        mContext = context;
        muted = isMuted;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates straight into this view, so the findViewById calls below look up the layout's
        // children.
        inflater.inflate(LayoutRes.qy_layout_roll_ad_video_palyer_controller, this, true);

        this.centerStartButton = findViewById(IdRes.qy_roll_ad_player_center_start);
        this.coverImage = findViewById(IdRes.qy_roll_ad_player_image);
        this.topLayer = findViewById(IdRes.qy_roll_ad_player_top);
        this.countdownText = findViewById(IdRes.qy_roll_ad_player_countdown);
        this.closeCountdownText = findViewById(IdRes.qy_roll_ad_player_close_countdown);
        this.bottomLayer = findViewById(IdRes.qy_roll_ad_player_bottom);
        this.bottomButtonLayout = findViewById(IdRes.qy_roll_ad_player_bottom_button);
        this.loadingLayout = findViewById(IdRes.qy_roll_ad_player_loading);
        this.errorLayout = findViewById(IdRes.qy_roll_ad_player_error);
        this.retryText = findViewById(IdRes.qy_roll_ad_player_retry);
        this.completedLayout = findViewById(IdRes.qy_roll_ad_player_completed);
        this.volumeButton = findViewById(IdRes.qy_roll_ad_player_volume);

        this.centerStartButton.setOnClickListener(this);
        this.retryText.setOnClickListener(this);
        this.closeCountdownText.setOnClickListener(this);
        // Taps on the cover and on this view itself are reported on touch down; see onTouch.
        this.coverImage.setOnTouchListener(this);
        this.volumeButton.setOnClickListener(this);
        this.setOnTouchListener(this);

        volumeController = new VolumeNetworkMonitor(mContext);
    }

    @Override
    public final void onSizeChanged(int w, int h) {
        // Method intentionally left empty.
    }

    @Override
    public final void onRelease() {
        // Returns the layers to their idle look: cover and start button shown, all other layers
        // hidden.
        this.centerStartButton.setVisibility(VISIBLE);
        this.coverImage.setVisibility(VISIBLE);
        this.bottomLayer.setVisibility(GONE);
        this.topLayer.setVisibility(GONE);
        this.loadingLayout.setVisibility(GONE);
        this.errorLayout.setVisibility(GONE);
        this.completedLayout.setVisibility(GONE);
    }

    /**
     * 播放完成状态
     */
    public final void showCompletedState() {
        // INVISIBLE rather than GONE keeps the volume button's place in the layout.
        this.volumeButton.setVisibility(INVISIBLE);
        this.coverImage.setVisibility(VISIBLE);
        this.completedLayout.setVisibility(VISIBLE);
        this.bottomLayer.setVisibility(GONE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Playback begins as soon as the view is attached, which needs callback to be set already.
        this.callback.start();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Proceeds only when the flag was false, i.e. after a focus loss that stopped the
            // player, and sets it back to true so repeated focus events do not resume twice.
            if (!focusHandled.compareAndSet(false, true)) {
                return;
            }

            // The click goes through onClick, which resumes a paused, stopped or interrupted player.
            if (this.callback.isPaused() || this.callback.isStopped() || this.callback.isInterrupted()) {
                this.centerStartButton.performClick();
            }
            // In full-screen mode, each focus gain that passes the flag check reapplies the host
            // window's full-screen and system UI settings.
            if (this.callback.isFullScreen()) {
                // 向上查找宿主 AppCompatActivity
                Context context = mContext;
                AppCompatActivity activity = null;
                // Walks the ContextThemeWrapper chain to the host AppCompatActivity; the loop ends
                // at the first context that is neither, leaving activity null.
                while (context != null) {
                    if (context instanceof AppCompatActivity) {
                        activity = (AppCompatActivity) context;
                        break;
                    }
                    if (!(context instanceof ContextThemeWrapper)) {
                        break;
                    }
                    context = ((ContextThemeWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    ActionBar supportActionBar = activity.getSupportActionBar();
                    if (supportActionBar != null) {
                        // With the animation disabled, the action bar disappears at once.
                        supportActionBar.setShowHideAnimationEnabled(false);
                        supportActionBar.hide();
                    }
                }
                Activity fullScreenActivity = FileUtils.findActivity(mContext);
                if (fullScreenActivity != null) {
                    fullScreenActivity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                Activity hostActivity = FileUtils.findActivity(mContext);
                if (hostActivity != null) {
                    // Failures while changing window flags are only printed, so focus handling
                    // continues.
                    try {
                        // 沉浸式全屏，隐藏状态栏与导航栏
                        hostActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
                        hostActivity.getWindow().setStatusBarColor(0);
                        hostActivity.getWindow().addFlags(-2013265919);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // On focus loss in one of these states, the click goes through onClick, which stops
            // the player, and the flag is cleared so the next focus gain resumes it.
            if (this.callback.isMuted() || this.callback.isBuffering() || this.callback.isCompleted()) {
                this.centerStartButton.performClick();
                focusHandled.set(false);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The center button acts as a toggle: idle starts, isMuted, isCompleted or isBuffering
        // stops, and paused, stopped or interrupted resumes; other states do nothing.
        if (view == this.centerStartButton) {
            if (this.callback.isIdle()) {
                this.callback.start();
            } else if (this.callback.isMuted() || this.callback.isCompleted() || this.callback.isBuffering()) {
                this.callback.stop();
            } else if (this.callback.isPaused() || this.callback.isStopped() || this.callback.isInterrupted()) {
                this.callback.resume();
            }
        } else if (view == this.retryText) {
            this.callback.resume();
        } else if (view == this.closeCountdownText) {
            // Before the countdown has finished the click is ignored; afterwards state 12 is
            // handled locally and reported before the player is closed.
            if (this.countdownFinished) {
                onStateChanged(12);
                this.callback.close();
            }
        } else if (view == this.volumeButton) {
            // Flips the stored choice first, because setMuted only applies the volume and icon and
            // never changes the field.
            muted = !muted;
            setMuted(muted);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback and unregisters the volume listener so it no longer updates this detached
        // view.
        this.callback.stop();
        this.volumeButton.setVisibility(INVISIBLE);
        if (volumeController != null) {
            volumeController.unregister();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every event is consumed, including the ones ignored here; only touch down builds a
        // click.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        // 不可交互
        if (ActionType.UNKNOWN.equals(this.adAction)) {
            return true;
        }
        // Default type; each accepted view below chooses its own, and any other view is consumed
        // without a report.
        ControlType controlType = ControlType.CLICK_AREA_PLAYER;
        if (view == this) {
            if (this.interactiveStyle == 1) {
                // 不可交互
                return true;
            }
            controlType = ControlType.CLICK_AREA_PLAYER;
        } else if (view == this.bottomButtonLayout) {
            controlType = ControlType.BUTTON;
        } else if (view == this.coverImage) {
            if (this.interactiveStyle == 1) {
                // 不可交互
                return true;
            }
            controlType = ControlType.LAYER_GRAPHIC;
        } else {
            return true;
        }

        AdClickEvent.Builder builder = new AdClickEvent.Builder();
        builder.type = controlType;
        builder.viewInfo = ViewUtils.getViewInfo(view);
        builder.setTouchPosition(event.getRawX(), event.getRawY());
        AdClickEvent clickEvent = builder.build();
        // Attaches the download button's state: state 5 reports downloadState 1 with the current
        // progress, any other non-zero state reports 2, and state 0 leaves the event's defaults.
        if (this.downloadButton != null) {
            // 附带下载按钮的下载状态
            int state = this.downloadButton.state;
            if (state == 5) {
                clickEvent.downloadState = 1;
                clickEvent.downloadProgress = this.downloadButton.progress;
            } else if (state != 0) {
                clickEvent.downloadState = 2;
            }
        }
        OrderActionListener source = this.callback.getSource();
        if (source != null) {
            source.onClickEvent(clickEvent);
        }
        return true;
    }

    @Override
    public final void onStateChanged(int state) {
        // State codes drive the layer visibility here; cases not listed change no views.
        switch (state) {
            case 6:
            case 7: {
                this.loadingLayout.setVisibility(VISIBLE);
            }
            break;
            case 4: {
                // In state 4 the volume button appears and a VolumeChangeHandler is registered to
                // follow system volume changes.
                this.volumeButton.setVisibility(VISIBLE);
                this.volumeController.listener = new VolumeChangeHandler(this);
                this.volumeController.register();
                // Builds the bottom button 100 ms later; adAction is read again when the task
                // runs, so a value still UNKNOWN then skips the whole build.
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActionType.UNKNOWN.equals(RollAdPlayerView.this.adAction)) {
                            return;
                        }
                        int width = AdUtils.dpToPx(mContext, 100.0f);
                        int height = AdUtils.dpToPx(mContext, 30.0f);
                        // The button area is 100 by 30 dp, anchored bottom right with a 55 dp
                        // right margin and a 10 dp bottom margin.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (width, height);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.rightMargin = AdUtils.dpToPx(mContext, 55.0f);
                        params.bottomMargin = AdUtils.dpToPx(mContext, 10.0f);
                        RollAdPlayerView.this.bottomButtonLayout.setLayoutParams(params);
                        // Clears any earlier button so that repeated state 4 events do not stack
                        // buttons.
                        RollAdPlayerView.this.bottomButtonLayout.removeAllViews();
                        RollAdPlayerView.this.downloadButton = null;
                        RollAdPlayerView.this.textButton = null;
                        // Direct download ads get a compact DownloadButtonView bound to the
                        // download URL and package name; every other known action gets a plain
                        // text button with the ad's button text.
                        if (ActionType.DIRECT_DOWNLOAD.equals(adAction)) {
                            RollAdPlayerView.this.downloadButton =
                                    new DownloadButtonView(RollAdPlayerView.this.getContext());
                            RollAdPlayerView.this.downloadButton.setHeight(height);
                            RollAdPlayerView.this.downloadButton.setWidth(width);
                            RollAdPlayerView.this.downloadButton.compactStyle = true;

                            DownloadButtonController downloadButtonController =
                                    new DownloadButtonController(
                                            RollAdPlayerView.this.downloadButton, null);
                            downloadButtonController.bind(RollAdPlayerView.this.downloadUrl,
                                    RollAdPlayerView.this.apkName
                            );
                            RollAdPlayerView.this.downloadButton.controller =
                                    downloadButtonController;
                        } else if (!ActionType.UNKNOWN.equals(RollAdPlayerView.this.adAction)) {
                            RollAdPlayerView.this.textButton =
                                    new TextView(RollAdPlayerView.this.getContext());
                            RollAdPlayerView.this.textButton.setBackground(
                                    ContextCompat.getDrawable(mContext,
                                            ResourceIds.qy_player_button_corners_bg)
                            );
                            RollAdPlayerView.this.textButton.setTextColor(
                                    ContextCompat.getColor(mContext,
                                            ColorRes.qy_player_btn_text_color)
                            );
                            RollAdPlayerView.this.textButton.setText(
                                    RollAdPlayerView.this.buttonText);
                            RollAdPlayerView.this.textButton.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                            RollAdPlayerView.this.textButton.setGravity(Gravity.CENTER);
                            RollAdPlayerView.this.textButton.setWidth(width);
                            RollAdPlayerView.this.textButton.setHeight(height);
                        }
                        if (RollAdPlayerView.this.downloadButton != null) {
                            RollAdPlayerView.this.bottomButtonLayout.addView(
                                    RollAdPlayerView.this.downloadButton);
                        } else if (RollAdPlayerView.this.textButton != null) {
                            RollAdPlayerView.this.bottomButtonLayout.addView(
                                    RollAdPlayerView.this.textButton);
                        }
                        RollAdPlayerView.this.bottomButtonLayout.setVisibility(VISIBLE);
                        // Only from here does onTouch receive taps on the button layout, reported
                        // as BUTTON.
                        RollAdPlayerView.this.bottomButtonLayout.setOnTouchListener(
                                RollAdPlayerView.this
                        );
                    }
                }, 100L);

                // These run immediately, before the delayed button build.
                this.coverImage.setVisibility(GONE);
                this.loadingLayout.setVisibility(GONE);
                this.errorLayout.setVisibility(GONE);
                this.topLayer.setVisibility(VISIBLE);
                this.bottomLayer.setVisibility(VISIBLE);
            }
            break;
            case 3:
                // State 3 asks the player to start.
                this.callback.start();
                break;
            case 1: {
                VideoPlayerControls controls = this.callback;
                if (controls != null) {
                    // Copies the ad's click type, download URL, button text and extra JSON fields
                    // into this view; optString and optInt fall back to empty text and 0 for
                    // absent keys, so interactiveStyle becomes 0 unless the JSON sets it.
                    AdInfo adInfo = controls.getRenderer();
                    this.adAction = adInfo.clickType;
                    this.downloadUrl = adInfo.downloadUrl;
                    this.buttonText = adInfo.getButtonText();
                    JSONObject extraJson = adInfo.getExtraJsonOrEmpty();
                    this.appIcon = extraJson.optString("appIcon");
                    this.appName = extraJson.optString("appName");
                    this.apkName = extraJson.optString("apkName");
                    this.interactiveStyle = extraJson.optInt("interactiveStyle");
                    this.backgroundUrl = extraJson.optString("background");

                    // Shows whole seconds of the total duration, truncated: 15500 ms displays 15.
                    this.countdownText.setText(String.format(Locale.ENGLISH,
                            "%d", this.callback.getDuration() / 1000));
                    updateCloseCountdown(this.callback.getSkipTime());

                    if (ActionType.UNKNOWN.equals(this.adAction)) {
                        this.bottomButtonLayout.setVisibility(GONE);
                    }
                }

                // Applies the stored mute choice to the newly loaded player.
                setMuted(muted);

                this.loadingLayout.setVisibility(VISIBLE);
                this.errorLayout.setVisibility(GONE);
                this.completedLayout.setVisibility(GONE);
                this.topLayer.setVisibility(VISIBLE);
                this.bottomLayer.setVisibility(VISIBLE);
                this.centerStartButton.setVisibility(GONE);
            }
            break;
            case -1:
                // State -1 only hides the loading layer.
                this.loadingLayout.setVisibility(GONE);
                break;
            case 9:
                this.showCompletedState();
                break;
            case 11:
            case 12:
                // States 11 and 12 stop following system volume; 12 is also raised locally by the
                // close text click.
                this.volumeButton.setVisibility(INVISIBLE);
                if (this.volumeController != null) {
                    this.volumeController.unregister();
                }
                break;
            case 2:
                // 背景换成广告自己的图片
                if (this.coverImage != null && !TextUtils.isEmpty(backgroundUrl)) {
                    this.coverImage.setImageUrl(backgroundUrl);
                }
                this.completedLayout.removeAllViews();
                CompleteOverlayView overlayView = new CompleteOverlayView(this.getContext());
                overlayView.bind(ActionType.DIRECT_DOWNLOAD.equals(adAction), appName, apkName,
                        downloadUrl, appIcon, buttonText);
                // Clicks inside the overlay are forwarded to the source listener through
                // TouchEventForwarder.
                overlayView.clickListener = new TouchEventForwarder(this);
                this.completedLayout
                        .addView(overlayView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            default:
                break;
        }

        // Every state, handled above or not, is reported to the current source when there is one.
        OrderActionListener source = this.callback.getSource();
        if (source != null) {
            source.onPlayerStateChanged(state);
        }
    }

    /**
     * 更新关闭广告倒计时
     *
     * @param countdown 毫秒数
     */
    public final void updateCloseCountdown(int countdown) {
        // Integer.MAX_VALUE means no close countdown applies; nothing changes then, nor while
        // showCloseCountdown is false.
        if (countdown == Integer.MAX_VALUE || !showCloseCountdown) {
            return;
        }
        this.closeCountdownText.setVisibility(VISIBLE);
        // Integer division truncates: 4999 ms shows 4 seconds left, while 999 ms gives 0, so the
        // text switches to the close label and clicks on it start to close the ad; negative values
        // behave the same.
        int second = countdown / 1000;
        if (second > 0) {
            this.closeCountdownText.setText(String.format(Locale.SIMPLIFIED_CHINESE,
                    "%ds 后可关闭广告", second));
        } else {
            this.countdownFinished = true;
            this.closeCountdownText.setText("关闭广告");
        }
    }

    @Override
    public final void setCallback(VideoPlayerControls callback) {
        // Only stores the callback; the source listener is read from it on each use rather than
        // cached.
        this.callback = callback;
    }

    @Override
    public final void onPrepare() {
        // Hides the countdown and switches straight to the completed look.
        this.countdownText.setVisibility(GONE);
        this.showCompletedState();
    }

    @Override
    public final void onProgress(int position, int duration, int closeCountdown) {
        // A position past the duration, such as 30200 against 30000, only reports state 11 and
        // updates no views.
        if (duration < position) {
            OrderActionListener source = this.callback.getSource();
            if (source != null) {
                source.onPlayerStateChanged(11);
            }
            return;
        }
        // Remaining whole seconds: duration 30000 at position 12400 leaves 17600 ms, shown as 17.
        this.countdownText.setText(String.valueOf((duration - position) / 1000));
        updateCloseCountdown(closeCountdown);
        // Progress is forwarded only while isMuted is true.
        if (this.callback.isMuted()) {
            OrderActionListener source = this.callback.getSource();
            if (source != null) {
                source.onProgressUpdate(position);
            }
        }
    }

    /**
     * 静音控制
     *
     * @param mute 静音
     */
    public final void setMuted(boolean mute) {
        // Mute sets both channels to zero; unmute applies VolumeNetworkMonitor's current volume to
        // both channels. The muted field is left to the caller.
        if (mute) {
            callback.setVolume(0.0f, 0.0f);
            volumeButton.setImageResource(ResourceIds.qy_ic_player_mute);
        } else {
            float currentVolume = VolumeNetworkMonitor.getCurrentVolume();
            callback.setVolume(currentVolume, currentVolume);
            volumeButton.setImageResource(ResourceIds.qy_ic_player_unmute);
        }
    }

    /**
     * Used by TouchEventForwarder to pass overlay clicks to the current source, dropping them when
     * the source is null.
     */
    public static void notifyTouchEvent(RollAdPlayerView hostRef, AdClickEvent event) {
        OrderActionListener source = hostRef.callback.getSource();
        if (source != null) {
            source.onClickEvent(event);
        }
    }

    /**
     * Adapts the overlay's click callback to this view.
     */
    public static final class TouchEventForwarder implements BannerBinder {
        public final RollAdPlayerView hostRef;

        public TouchEventForwarder(RollAdPlayerView rollAdPlayerView) {
            hostRef = rollAdPlayerView;
        }

        @Override
        public final void accept(Object event) {
            // The cast expects an AdClickEvent; any other object throws ClassCastException.
            RollAdPlayerView.notifyTouchEvent(hostRef, (AdClickEvent) event);
        }
    }

    /**
     * Registered on volumeController in state 4.
     */
    public static final class VolumeChangeHandler
            implements VolumeNetworkMonitor.VolumeListener {
        public final RollAdPlayerView hostRef;

        public VolumeChangeHandler(RollAdPlayerView rollAdPlayerView) {
            hostRef = rollAdPlayerView;
        }

        @Override
        public final void onVolumeChanged(float volume) {
            // A volume of exactly 0 counts as muted, keeping the field, the player volume and the
            // icon in step, so the next volume button click toggles from the right state.
            hostRef.muted = volume == 0.0f;
            hostRef.callback.setVolume(volume, volume);
            hostRef.volumeButton.setImageResource(hostRef.muted
                    ? ResourceIds.qy_ic_player_mute
                    : ResourceIds.qy_ic_player_unmute);
        }
    }
}
