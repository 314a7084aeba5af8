/*
 * Builds the full-screen rewarded video ad screen: a ConstraintLayout that holds the player,
 * poster, countdown text with a clickable close link, voice toggle, hotspots and an AwardCardView,
 * and reacts to player callbacks. Player state changes arrive in onStateChanged and per-tick
 * positions in onProgress. Both grant the reward only once through the shared completed flag.
 * showEndCard then replaces the player with the poster and an animated card, and releasePlayer
 * frees the player. Touches, clicks and keys send user actions to the VideoControl, and every
 * instance shares the static mainHandler. The view fields must be set before playback starts,
 * because most methods use them without null checks.
 */
package com.norvabex.sspsdk.ssp.award;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.component.button.CountdownTextView;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.event.PlayerController;
import com.norvabex.sspsdk.component.event.VideoPlayerView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.jallalor.jizhang.mymoney.ActionType;
import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.AdEvent;
import com.jallalor.jizhang.mymoney.AdEventDispatcher;
import com.jallalor.jizhang.mymoney.AdInfo;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.AwardViewMode;
import com.jallalor.jizhang.mymoney.BannerBinder;
import com.jallalor.jizhang.mymoney.ControlType;
import com.jallalor.jizhang.mymoney.ExitConfirmDialog;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.OrderActionListener;
import com.jallalor.jizhang.mymoney.ResourceIds;
import com.jallalor.jizhang.mymoney.Size2;
import com.jallalor.jizhang.mymoney.StringUtil;
import com.jallalor.jizhang.mymoney.TrueViewConfig;
import com.jallalor.jizhang.mymoney.VideoControl;
import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AwardView extends ConstraintLayout implements
        View.OnClickListener, View.OnTouchListener, OrderActionListener, BannerBinder {
    /**
     * Static, so every AwardView shares one Handler on the main looper; releasePlayer clears all
     * of its pending callbacks and messages, including ones posted for other instances.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdInfo adInfo;
    public String clickUrl;
    public String packageName;
    public String landingUrl;
    public String deepLink;
    public String buttonText;
    public VideoControl adController;
    public TrueViewConfig trueViewConfig;
    public ActionType displayMode;
    public AwardViewMode awardMode;
    public Activity activity;
    public QYNiceImageView posterImage;
    public ImageView replayIcon;
    public AwardCardView cardView;
    public ImageView spinnerImage;
    public VideoPlayerView player;
    public String videoUrl;
    public TextView bottomText;
    public ImageView cornerImage;
    public ImageView voiceIcon;
    public CountdownTextView countdownView;
    public String countdownPrefix = "";
    public TextView titleView;
    public ExitConfirmDialog exitDialog;
    /**
     * Compared with Surface.ROTATION_90, together with displayMode, to choose the rotated
     * landscape-in-portrait layout variant.
     */
    public int rotation;
    /**
     * Reward length in seconds; onProgress multiplies it by 1000 to compare it with millisecond
     * positions.
     */
    public int durationSec;
    /**
     * Wanted mute state; it is reapplied to the player when playback starts, since mute and unmute
     * may run before a player exists.
     */
    public boolean muted = false;
    public boolean closeShown = false;
    public JSONObject extraJson = null;
    /**
     * Cap in milliseconds on the countdown; the remaining time shown uses the smaller of this and
     * durationSec * 1000.
     */
    public int maxPlayMs;
    public List<View> hotspotViews;
    public SpannableStringBuilder titleText;
    public ConstraintLayout.LayoutParams playerLayoutParams;
    public ConstraintLayout.LayoutParams maskLayoutParams;
    public ConstraintLayout.LayoutParams coverLayoutParams;
    public ConstraintLayout.LayoutParams cardLayoutParams;
    public ConstraintLayout.LayoutParams bannerLayoutParams;
    public ConstraintLayout.LayoutParams iconLayoutParams;
    public ConstraintLayout.LayoutParams countdownLayoutParams;
    public ConstraintLayout.LayoutParams voiceLayoutParams;
    public ConstraintLayout.LayoutParams closeLayoutParams;
    public ConstraintLayout.LayoutParams titleLayoutParams;
    public ConstraintLayout.LayoutParams videoLayoutParams;
    /**
     * One-shot guard: applyAwardMode does nothing once it has run.
     */
    public Boolean animated = false;
    /**
     * Raw screen coordinates of the last touch-down or hotspot release, sent with click reports.
     */
    public int touchX = 0;
    public int touchY = 0;
    public PlayerController videoController;
    /**
     * Playback position in milliseconds from which onProgress adds the close link before the
     * reward; the default -1 disables that.
     */
    public int skipAvailableMs = -1;
    public AutoTriggerListener autoTriggerListener;
    /**
     * Cleared by onTouch when a gesture moves more than 10 px, so the following click on the
     * player is ignored.
     */
    public boolean clickable = true;
    /**
     * Makes releasePlayer idempotent.
     */
    public boolean released = false;
    public boolean closeLinkSet = false;
    /**
     * Set when playback first starts (state 4), not when it ends; the back key, focus and dialog
     * handling use it to tell whether the video has begun.
     */
    public boolean playCompleted = false;
    public boolean autoPlayed = false;
    public boolean paused = false;
    /**
     * Ensures the incentive-task event is dispatched at most once.
     */
    public boolean incentiveSent = false;
    /**
     * Lets showEndCard build the end card only once, even when several paths call it.
     */
    public AtomicBoolean endCardShown = new AtomicBoolean(false);
    /**
     * Reward reached; compareAndSet in both onStateChanged and onProgress limits onRewardReached
     * to one call.
     */
    public AtomicBoolean completed = new AtomicBoolean(false);
    /**
     * When true, onProgress still reports progress but skips the timed auto-trigger and hotspot
     * steps.
     */
    public boolean trackingDone = false;

    public AwardView(@NonNull Activity activity) {
        super(activity);

        this.activity = activity;

        // Focus is requested so that onKeyDown receives back and volume key events, which a View
        // only gets while it or a child has focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
    }

    /**
     * Appends a five-character separator and the two-character close link to titleText, so
     * together they are the last seven characters. The gray span runs from length-7 to length-2,
     * and the clickable span covers the last two. With a 10-character title the text becomes 17
     * long, with gray at 10..15 and the link at 15..17. titleText must already be non-null.
     */
    public void addCloseLink() {
        closeLinkSet = true;

        titleText.append("  |  ");
        titleText.append("关闭");
        titleText.setSpan(new ForegroundColorSpan(Color.GRAY),
                titleText.length() - 7, titleText.length() - 2, 33);

        titleText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clicks do nothing until exitDialog is set; once the reward is reached, the link
                // opens the end card instead of asking for exit confirmation.
                if (exitDialog != null) {
                    if (completed.get()) {
                        showEndCard();
                    } else {
                        exitDialog.show();
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.WHITE);
            }
        }, titleText.length() - "关闭".length(), titleText.length(), 33);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the countdown
        // TextView.
        countdownView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onStateChanged(int state) {
        // Only the four state codes below are handled; any other code is ignored.
        switch (state) {
            // playback completed
            case 8:
                // compareAndSet fires the reward callback once, even if onProgress already reached
                // the duration.
                if (completed.compareAndSet(false, true)) {
                    adController.onRewardReached();
                }

                showEndCard();

                mainHandler.removeCallbacks(null);
                AdEventDispatcher.getInstance().dispatchAdEvent(adInfo, AdEvent.AD_EVENT_COMPLETE, null);
                AdEventDispatcher.getInstance().dispatchAdEvent(adInfo, AdEvent.AD_EVENT_STOP, null);
                adController.onVideoComplete();

                break;

            // For this code the end card replaces the player and the controller receives error
            // code 4.
            case -1:
                showEndCard();

                mainHandler.removeCallbacks(null);
                adController.onError(4);
                break;

            case 3:
                if (player != null) {
                    player.showLoading();
                }
                break;

            // playback started
            case 4:
                mainHandler.removeCallbacks(null);
                // Reapplies the stored mute state now that a player exists; earlier mute or unmute
                // calls only changed the icon and flag while the player was null.
                if (muted) {
                    mute();
                } else {
                    unmute();
                }

                playCompleted = true;

                adController.hideLoading();
                posterImage.setVisibility(View.GONE);
                voiceIcon.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);

                // The startup spinner, bottom text and corner image are removed rather than
                // hidden, so the later removeView calls in showEndCard find nothing to remove.
                spinnerImage.clearAnimation();
                removeView(spinnerImage);
                removeView(bottomText);
                removeView(cornerImage);

                // Controls are raised so they stay above the video surface and any hotspots.
                voiceIcon.bringToFront();
                countdownView.bringToFront();
                titleView.bringToFront();

                // A landscape-in-portrait ad in default display mode with 90-degree rotation is
                // laid out as portrait-in-portrait; every other case uses awardMode as it is.
                // applyAwardMode is one-shot, so later starts do not redo this.
                if (displayMode == ActionType.DEFAULT && rotation == Surface.ROTATION_90
                        && awardMode == AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT) {
                    applyAwardMode(AwardViewMode.QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT);
                } else {
                    applyAwardMode(awardMode);
                }

                AdEventDispatcher.getInstance().dispatchAdEvent(adInfo, AdEvent.AD_EVENT_START, null);
                // onWindowFocusChanged only pauses once playCompleted is set, so focus lost before
                // this start is handled here by pausing.
                if (!hasWindowFocus()) {
                    videoController.pauseIfPlaying();
                }
                break;
        }
    }

    @Override
    public void onIndexChanged(Object model) {
    }

    /**
     * Does nothing for the two landscape-host modes. Otherwise it replaces any previous hotspots
     * with new ones at rel (22 dp and 64 dp sizes, a prompt built from the ad's button text) and
     * wires only the first hotspot view to report clicks.
     */
    public void showHotspot(Point rel) {
        if (awardMode == AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE
                || awardMode == AwardViewMode.QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE) {
            return;
        }

        AdUtils.removeAnimatedViews(hotspotViews);
        hotspotViews = AdUtils.createHotspots(this, rel,
                new Size2(AdUtils.dpToPx(activity, 22), AdUtils.dpToPx(activity, 22)),
                new Size2(AdUtils.dpToPx(activity, 64), AdUtils.dpToPx(activity, 64)),
                Color.parseColor("#aa01050d"),
                "点击 " + adInfo.getButtonText(),
                4);
        // The countdown, replay and voice controls are raised so the new hotspot views do not
        // cover them.
        countdownView.bringToFront();
        replayIcon.bringToFront();
        voiceIcon.bringToFront();
        if (hotspotViews.size() > 0) {
            hotspotViews.get(0).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();

                        AdClickEvent.Builder builder = new AdClickEvent.Builder();
                        builder.controlType = ControlType.LAYER_GRAPHIC;
                        builder.viewId = StringUtil.getViewId(v);
                        builder.setPointerXY(touchX, touchY);
                        adController.onAdClick(builder.build());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Frees the player and handler callbacks, removes hotspots and stops card animations; cardView
     * may still be null here.
     */
    public void releaseResources() {
        releasePlayer();
        AdUtils.removeAnimatedViews(hotspotViews);
        if (cardView != null) {
            cardView.stopAnimations();
        }
    }

    /**
     * After the first call this returns at once. The player is released only if the controller
     * holds one, and every pending callback on the shared mainHandler is removed.
     */
    public void releasePlayer() {
        if (released) {
            return;
        }
        if (videoController != null && videoController.player != null) {
            videoController.player.release();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        released = true;
    }

    /**
     * Sets both channels to zero when a player exists; the icon and the muted flag change either
     * way.
     */
    public void mute() {
        if (videoController.player != null) {
            videoController.player.setVolume(0, 0);
        }
        voiceIcon.setImageResource(ResourceIds.qy_ic_player_mute);
        muted = true;
    }

    public void unmute() {
        if (videoController.player != null) {
            // Restores the volume reported by VolumeNetworkMonitor on both channels, not full
            // volume.
            float volume = VolumeNetworkMonitor.getCurrentVolume();
            videoController.player.setVolume(volume, volume);
        }
        voiceIcon.setImageResource(ResourceIds.qy_ic_player_unmute);
        muted = false;
    }

    /**
     * The block runs once per view through endCardShown. It removes the startup views and
     * hotspots, turns the card white, and lays out and animates the card for awardMode. It then
     * hides the player and shows the poster and replay icon. hideLoading and releasePlayer run on
     * every call; releasePlayer returns at once after its first run.
     */
    public void showEndCard() {
        if (endCardShown.compareAndSet(false, true)) {
            spinnerImage.clearAnimation();
            removeView(spinnerImage);
            removeView(bottomText);
            removeView(cornerImage);
            cardView.stopAnimations();
            AdUtils.removeAnimatedViews(hotspotViews);
            cardView.setBackgroundColor(Color.WHITE);
            switch (awardMode) {
                case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT: {
                    cardView.clipRoundCorners(cardView, (float) AdUtils.dpToPx(activity, 0));
                    cardView.getBackground().setAlpha(240);
                    cardView.setLayoutParams(cardLayoutParams);
                    cardView.layoutCardView(View.GONE, awardMode);

                    cardView.setTranslationY(0);
                    float screenHeight = AdUtils.getScreenHeight(getContext());
                    // Moves the card up by half of (width / 0.82 + screen height): with width 1080
                    // and screen height 2340 that is (1317.1 + 2340) / 2, about 1828.5 px.
                    AwardCardView.animateProperty(cardView, "translationY",
                            -(getWidth() / 0.82f + screenHeight) / 2);
                    break;
                }
                case QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT:
                    // Only the rotated default variant drops the rounded corners and resets the
                    // slide; it matches the portrait layout it was given at playback start.
                    if (displayMode == ActionType.DEFAULT && rotation == Surface.ROTATION_90) {
                        cardView.clipRoundCorners(cardView, (float) AdUtils.dpToPx(activity, 0));
                        cardView.setTranslationY(0);
                    }

                    // The card starts invisible and fades in over 500 ms only after the cover
                    // transition ends.
                    cardView.setAlpha(0);
                    cardView.setLayoutParams(cardLayoutParams);
                    cardView.layoutCardView(View.GONE, awardMode);

                    // Re-constrains the cover to full screen width and a 16:9 height pinned to the
                    // top; on a 1080 px wide screen the height is 1080 * 9 / 16 = 607 px after
                    // integer division.
                    ConstraintSet cs = new ConstraintSet();
                    cs.clone(this);
                    cs.clear(IdRes.qy_trueview_cover_img);
                    cs.constrainWidth(IdRes.qy_trueview_cover_img, AdUtils.getScreenWidth(activity));
                    cs.constrainHeight(IdRes.qy_trueview_cover_img, AdUtils.getScreenWidth(activity) * 9 / 16);
                    cs.connect(IdRes.qy_trueview_cover_img, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
                    cs.connect(IdRes.qy_trueview_cover_img, ConstraintSet.LEFT, getId(), ConstraintSet.LEFT);
                    cs.connect(IdRes.qy_trueview_cover_img, ConstraintSet.RIGHT, getId(), ConstraintSet.RIGHT);
                    cs.setDimensionRatio(IdRes.qy_trueview_cover_img, "H,16:9");
                    cs.applyTo(this);

                    //分别对各个组件应用动画
                    Transition set = new AutoTransition();
                    set.setDuration(500);
                    set.addTarget(IdRes.qy_trueview_cover_img);
                    set.addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            AwardCardView.fadeIn(cardView, 500);
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {
                        }

                        @Override
                        public void onTransitionPause(Transition transition) {
                        }

                        @Override
                        public void onTransitionResume(Transition transition) {
                        }
                    });
                    // The transition targets only the cover; the card reappears through the
                    // listener's fade-in.
                    TransitionManager.beginDelayedTransition(this, set);
                    break;
                case QY_AWARDVIEW_LANDSCAPE_IN_FIXCARD:
                    cardView.setLayoutParams(cardLayoutParams);
                    cardView.layoutCardView(View.GONE, awardMode);

                    // Same cover resize as the landscape-in-portrait case, but the transition
                    // below also targets the card and no fade-in follows.
                    ConstraintSet css = new ConstraintSet();
                    css.clone(this);
                    css.clear(IdRes.qy_trueview_cover_img);
                    css.constrainWidth(IdRes.qy_trueview_cover_img, AdUtils.getScreenWidth(activity));
                    css.constrainHeight(IdRes.qy_trueview_cover_img, AdUtils.getScreenWidth(activity) * 9 / 16);
                    css.connect(IdRes.qy_trueview_cover_img, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
                    css.connect(IdRes.qy_trueview_cover_img, ConstraintSet.LEFT, getId(), ConstraintSet.LEFT);
                    css.connect(IdRes.qy_trueview_cover_img, ConstraintSet.RIGHT, getId(), ConstraintSet.RIGHT);
                    css.setDimensionRatio(IdRes.qy_trueview_cover_img, "H,16:9");
                    css.applyTo(this);

                    //分别对各个组件应用动画
                    Transition tr = new AutoTransition();
                    tr.setDuration(500);
                    tr.addTarget(IdRes.qy_trueview_cover_img);
                    tr.addTarget(IdRes.qy_card_view);
                    TransitionManager.beginDelayedTransition(this, tr);
                    break;
                case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
                case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                    cardView.getBackground().setAlpha(240);
                    cardView.setLayoutParams(cardLayoutParams);
                    cardView.layoutCardView(View.GONE, awardMode);

                    cardView.setTranslationY(0);
                    // Slides the card 307 dp to the left instead of up.
                    AwardCardView.animateProperty(cardView, "translationX", -AdUtils.dpToPx(activity, 307));
                    break;
                case QY_AWARDVIEW_PORTRAIT_IN_FIXCARD: {
                    cardView.setLayoutParams(cardLayoutParams);
                    cardView.layoutCardView(View.GONE, awardMode);

                    cardView.setTranslationY(0);
                    float screenHeight = AdUtils.getScreenHeight(getContext());
                    AwardCardView.animateProperty(cardView, "translationY",
                            -(getWidth() / 0.82f + screenHeight) / 2);
                    break;
                }
                default:
                    break;
            }

            player.setVisibility(View.GONE);
            posterImage.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.GONE);
            replayIcon.setVisibility(View.VISIBLE);

            // The end-card hotspot needs the config flag and a portrait host; without it the
            // download button wobbles instead. With the flag on in auto-trigger mode, neither is
            // shown.
            boolean showHotspotOnEndCard =
                    trueViewConfig.endCardHotspotEnabled && awardMode != AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE
                            && awardMode != AwardViewMode.QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE;
            if (showHotspotOnEndCard) {
                if (!trueViewConfig.isAutoTriggerMode(awardMode)) {
                    // Hotspot at the view's centre, e.g. (540, 1170) for a 1080 x 2340 view.
                    showHotspot(new Point(getWidth() / 2, getHeight() / 2));
                }
            } else {
                final View targetView = cardView.downloadButton;
                // Rocks the download button between -5 and +5 degrees about its centre, 300 ms per
                // swing, reversing forever.
                Animation anim = new RotateAnimation(-5.0f, 5.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(300);
                anim.setFillBefore(true);
                anim.setRepeatCount(-1);
                anim.setRepeatMode(Animation.REVERSE);
                targetView.setAnimation(anim);
                anim.start();
            }

            replayIcon.bringToFront();
            adController.onEndCardShown();
        }
        adController.hideLoading();
        releasePlayer();
    }

    /**
     * On its first call this sets the card look for mode and may start an endless scale pulse on
     * the download button; later calls return at once. Portrait-in-portrait rounds the corners by
     * 8 dp and slides the card up 105 dp. The landscape-host modes slide it up 77 dp at alpha 240
     * of 255, and the fixcard modes only turn it white. Landscape-in-portrait falls to default and
     * can get only the pulse.
     */
    public void applyAwardMode(AwardViewMode mode) {
        if (animated) {
            return;
        }

        switch (mode) {
            case QY_AWARDVIEW_PORTRAIT_IN_PORTRAIT:
                cardView.clipRoundCorners(cardView, (float) AdUtils.dpToPx(activity, 8));
                cardView.setBackgroundColor(Color.WHITE);
                AwardCardView.animateProperty(cardView, "translationY",
                        -AdUtils.dpToPx(activity, 105));
                cardView.startPulse();
                break;
            case QY_AWARDVIEW_LANDSCAPE_IN_FIXCARD:
                cardView.setBackgroundColor(Color.WHITE);
                break;
            case QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE:
            case QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE:
                cardView.setBackgroundColor(Color.WHITE);

                cardView.getBackground().setAlpha(240);
                AwardCardView.animateProperty(cardView, "translationY",
                       -AdUtils.dpToPx(activity, 77));
                cardView.startPulse();
                break;
            case QY_AWARDVIEW_PORTRAIT_IN_FIXCARD:
                cardView.setBackgroundColor(Color.WHITE);
                break;
            default:
                break;
        }

        // The pulse is skipped for the fixcard modes. It is also skipped for landscape-in-portrait
        // when the button hotspot is enabled, the case where onProgress puts a hotspot on the
        // button at the four-second mark.
        boolean hotSpotVisible = AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_FIXCARD != mode
                && AwardViewMode.QY_AWARDVIEW_PORTRAIT_IN_FIXCARD != mode
                && !(trueViewConfig.buttonHotspotEnabled && mode == AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT);
        if (hotSpotVisible) {
            // endless scale pulse on the download button
            AwardCardView card = cardView;
            DownloadButtonView button = card.downloadButton;
            // Each axis scales 1.0 to 1.1 and back over 1000 ms, reversing forever; both axes run
            // together in one AnimatorSet.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 1.0f, 1.1f, 1.0f);
            scaleX.setRepeatMode(ObjectAnimator.REVERSE);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleX.setDuration(1000);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 1.0f, 1.1f, 1.0f);
            scaleY.setRepeatMode(ObjectAnimator.REVERSE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setDuration(1000);
            // Stored in card.scaleAnimator, replacing any earlier animator referenced there.
            card.scaleAnimator = new AnimatorSet();
            card.scaleAnimator.playTogether(scaleX, scaleY);
            card.scaleAnimator.start();
        }

        animated = true;
    }

    public void setCardHidden(boolean hidden) {
        cardView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Player taps are ignored when onTouch saw the finger move more than 10 px.
        if (v.getId() == IdRes.qy_trueview_player && clickable) {
            final PlayerController controller = this.videoController;

            if (controller.player != null) {
                if (controller.player.isPlaying()) {
                    controller.player.play();
                } else if (controller.player.isMuted() || controller.player.isCompleted() || controller.player.isBuffering()) {
                    controller.player.stop();
                } else if (controller.player.isError() || controller.player.isPrepared() || controller.player.isFullScreen() || controller.player.isReady()) {
                    controller.player.start();
                }

            }
        } else if (v.getId() == IdRes.qy_trueview_close_img) {
            adController.close();
        } else if (v.getId() == IdRes.qy_video_voice_img) {
            if (muted) {
                unmute();
            } else {
                mute();
            }
        } else if (v.getId() == IdRes.qy_trueview_cover_img) {
            // Poster clicks report a BUTTON click with the coordinates recorded at the last
            // touch-down.
            AdClickEvent.Builder builder = new AdClickEvent.Builder();
            builder.controlType = ControlType.BUTTON;
            builder.viewId = StringUtil.getViewId(v);
            builder.setPointerXY(touchX, touchY);
            adController.onAdClick(builder.build());
        }
    }

    @Override
    public void onClickEvent(@NonNull AdClickEvent event) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the ad once the end card is up. It asks for confirmation while the video has
        // started but the reward is not yet reached. Otherwise, e.g. before playback starts or
        // after the reward, it shows the end card.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (endCardShown.get()) {
                adController.close();
            } else if (playCompleted && !completed.get()) {
                exitDialog.show();
            } else {
                showEndCard();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int curVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Predicts the level after this key press: a current level of 1 becomes 0 and mutes,
            // and 5 becomes 4 and unmutes.
            curVolume --;
            if (curVolume > 0) {
                unmute();
            } else {
                mute();
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            unmute();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            if (muted) {
                unmute();
            } else {
                mute();
            }
        }

        // Back is always consumed so the activity does not handle it; other keys still reach the
        // default handling after the mute state is updated.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            clickable = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(event.getRawX() - touchX) > 10 || Math.abs(event.getRawY() - touchY) > 10) {
                clickable = false;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only after playback starts. On regaining focus, system UI is hidden and the player is
        // resumed.
        if (playCompleted && hasWindowFocus) {
            AdUtils.hideSystemUi(activity);

            // Resumes only when the player reports one of these states; a player in any other
            // state is left as it is.
            if (videoController.player != null
                    && (videoController.player.isPlaying() || videoController.player.isError() || videoController.player.isFullScreen() || videoController.player.isReady() || videoController.player.isPrepared())
            ) {
                videoController.player.play();
            }

        } else if (playCompleted) {
            // Losing focus after playback began pauses the video.
            videoController.pauseIfPlaying();
        }
    }

    @Override
    public void onProgress(int millis) {
        // With durationSec 15 the reward is reached at 15000 ms; compareAndSet limits
        // onRewardReached to one call.
        if (millis >= durationSec * 1000) {
            if (completed.compareAndSet(false, true)) {
                adController.onRewardReached();
            }
        }

        // Incentive type 1 fires once, incentiveAdvanceMs before the reward point: with 15 s and a
        // 3000 ms advance it fires at 12000 ms.
        if (adInfo.incentiveTaskType == 1 && !incentiveSent && millis >= durationSec * 1000 - adInfo.incentiveAdvanceMs) {
            incentiveSent = true;
            AdEventDispatcher.getInstance().dispatchAdEvent(adInfo, AdEvent.AD_EVENT_INCENTIVETASK, null);
        }

        if (skipAvailableMs >= 0 && millis >= skipAvailableMs && !closeLinkSet || completed.get()) {
            addCloseLink();
        }

        if (completed.get()) {
            String tip = adInfo != null && TextUtils.isEmpty(adInfo.completedTip)
                    ? "" : adInfo.completedTip + "  |  ";
            // Keeps the last two characters, the close link, and replaces everything before them
            // with the completion tip plus separator; an empty tip leaves only the link.
            titleText.replace(0, titleText.length() - 2, tip);
            if (!TextUtils.isEmpty(tip)) {
                // After the replace, length-7 to length-2 is the separator that follows the tip,
                // so it is grayed again.
                titleText.setSpan(new ForegroundColorSpan(Color.GRAY),
                        titleText.length() - 7, titleText.length() - 2, 33);
            }
            countdownView.setText(titleText);
        } else if (Math.min(maxPlayMs, durationSec * 1000) >= millis) {
            countdownView.setCountdown((Math.min(maxPlayMs, durationSec * 1000) - millis) / 1000);
        } else {
            countdownView.setCountdown(0);
        }

        // record the progress and report it off the UI thread
        AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
        // The latest position is stored on adInfo before the progress task is queued on the shared
        // runner.
        adInfo.progress.set(millis);
        AdUtils.TaskRunner.INSTANCE.execute(new AdEventDispatcher.ProgressTask(dispatcher, adInfo, millis));

        if (trackingDone) {
            return;
        }
        // Every call between 4000 and 4999 ms has sec 4, and likewise for 6, so each timed branch
        // below runs on every such call.
        int sec = millis / 1000;

        // In auto-trigger mode the listener is notified instead of placing a button hotspot.
        if (sec == 4 && trueViewConfig != null
                && trueViewConfig.autoTriggerEnabled && trueViewConfig.isAutoTriggerMode(awardMode)) {
            if (autoTriggerListener != null) {
                autoTriggerListener.onAutoTrigger();
            }
        } else if (sec == 4
                && trueViewConfig.buttonHotspotEnabled
                && awardMode == AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_PORTRAIT && !trueViewConfig.isAutoTriggerMode(awardMode)) {

            // Earlier hotspots are removed first so repeated calls within the fourth second do not
            // stack them.
            AdUtils.removeAnimatedViews(hotspotViews);
            Rect rect = new Rect();
            if (cardView.downloadButton != null) {
                cardView.downloadButton.getHitRect(rect);
            }

            // The anchor sits three quarters across the download button's hit rect, at its
            // vertical centre: a rect from (100, 40) to (500, 140) gives (400, 90). Without a
            // button the rect stays empty and the anchor is (0, 0).
            int left = rect.left + (rect.right - rect.left) * 3 / 4;
            int top = rect.top + (rect.bottom - rect.top) / 2;
            Point rel = new Point(left, top);
            Size2 circleSize = new Size2(AdUtils.dpToPx(getContext(), 21), AdUtils.dpToPx(getContext(), 21));
            Size2 btnSize = new Size2(AdUtils.dpToPx(getContext(), 48), AdUtils.dpToPx(getContext(), 48));
            // These hotspots are added to the card, not to this view, with 21 dp and 48 dp sizes
            // and no prompt text.
            hotspotViews = AdUtils.createHotspots(cardView, rel, circleSize, btnSize, 0, null, -1);
        }

        if (sec == 6 && trueViewConfig.videoHotspotEnabled
                && awardMode != AwardViewMode.QY_AWARDVIEW_LANDSCAPE_IN_LANDSCAPE
                && awardMode != AwardViewMode.QY_AWARDVIEW_PORTRAIT_IN_LANDSCAPE) {
            // Video hotspot at the horizontal centre and one third of the height; showHotspot
            // replaces any earlier hotspot set.
            Point rel = new Point(getWidth() / 2, getHeight() / 3);
            showHotspot(rel);
        }

    }

    /**
     * Notified from onProgress at the four-second mark when auto-trigger is enabled for the
     * current mode.
     */
    public interface AutoTriggerListener {
        void onAutoTrigger();
    }
}
