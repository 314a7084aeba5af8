/*
 * A banner ad video view that inflates its controls and turns integer player states from
 * onStateChanged into overlay visibility. It drives the underlying VideoPlayerControls held in
 * callback. A visibility monitor and window focus decide when play and pause happen, and
 * shouldAutoPlay weighs the started flag, the user's own start and the state's shouldPlay rule.
 * videoState is shared with the helper listeners and tasks; it carries the status, the furthest
 * position in width, the mute flag, the cover bitmap and the ad slot. When playback completes, an
 * end card is built whose clicks go through handleAdClick. callback and videoState are used
 * directly, so both need to be set before state changes and listener events arrive.
 */
package com.norvabex.sspsdk.component.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.view.EndCardView;
import com.jallalor.jizhang.mymoney.ActionType;
import com.jallalor.jizhang.mymoney.AdClickEvent;
import com.jallalor.jizhang.mymoney.AdEvent;
import com.jallalor.jizhang.mymoney.AdEventDispatcher;
import com.jallalor.jizhang.mymoney.AdInfo;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.AdVideoState;
import com.jallalor.jizhang.mymoney.ApkDownloadConfig;
import com.jallalor.jizhang.mymoney.ControlType;
import com.jallalor.jizhang.mymoney.DownloadManager;
import com.jallalor.jizhang.mymoney.Logger2;
import com.jallalor.jizhang.mymoney.ExternalLauncher;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.LayoutRes;
import com.jallalor.jizhang.mymoney.ProviderRegistry;
import com.jallalor.jizhang.mymoney.ResourceIds;
import com.jallalor.jizhang.mymoney.StringUtil;
import com.jallalor.jizhang.mymoney.VideoPlayerControls;
import com.jallalor.jizhang.mymoney.ViewVisibilityMonitor;
import com.jallalor.jizhang.mymoney.VolumeNetworkMonitor;

import org.json.JSONObject;

/**
 * Banner 视频播放 播放器.
 */
public final class BannerVideoPlayer extends PlayerViewBase implements View.OnClickListener {


  public FrameLayout centerStartButton;
  public ImageView volumeButton;
  public FrameLayout completedView;
  /**
   * 广告封面图.
   */
  public QYNiceImageView coverImage;

  public LinearLayout errorView;
  public LinearLayout loadingView;

  /**
   * 播放状态.
   */
  public AdVideoState videoState;

  /**
   * 重新播放
   */
  public TextView replayButton;
  /**
   * 视频加载失败 重试
   */
  public TextView retryButton;

  public View blankView;

  /**
   * These click and app fields are filled from the ad slot when state 1 arrives, and they are read
   * when the end card is built on state 11. Until then they stay UNKNOWN or empty.
   */
  public ActionType actionType = ActionType.UNKNOWN;
  public String landingUrl = "";
  public String appIcon = "";
  public String appName = "";
  public String apkName = "";
  public String videoUrl = "";
  public String backgroundUrl = "";
  public String appDescription = "";

  public boolean titleInside;
  public Context context;
  public QyBannerStyle bannerStyle;
  public VolumeNetworkMonitor audioController;
  /**
   * When true, handleAdClick hands the click to AdUtils.handleClick. When false, it uses its own
   * download, deeplink and landing-page branching.
   */
  public boolean useDefaultHandler = true;

  /**
   * Player interface for interaction.
   */
  public PlayerCallback playerCallback;

  /**
   * Inflates the controller layout into this view, looks up each control and routes the start,
   * volume, retry, replay and error views to onClick. The monitor created here is only registered
   * once state 4 arrives.
   */
  public BannerVideoPlayer(Context context, QyBannerStyle bannerStyle, boolean titleInside) {
    super(context);
    this.context = context;
    this.bannerStyle = bannerStyle;
    this.titleInside = titleInside;

    LayoutInflater.from(context).inflate(LayoutRes.qy_layout_banner_video_ad_palyer_controller,
        this, true);

    centerStartButton = findViewById(IdRes.qy_banner_ad_player_center_start);
    volumeButton = findViewById(IdRes.qy_banner_ad_player_volume);
    coverImage = findViewById(IdRes.qy_banner_ad_player_cover_image);
    errorView = findViewById(IdRes.qy_banner_ad_player_error);
    retryButton = findViewById(IdRes.qy_banner_ad_player_retry);
    replayButton = findViewById(IdRes.qy_banner_ad_player_completed_replay);
    completedView = findViewById(IdRes.qy_banner_ad_player_completed);
    loadingView = findViewById(IdRes.qy_banner_ad_player_loading);
    blankView = findViewById(IdRes.qy_banner_ad_player_blank);

    centerStartButton.setOnClickListener(this);
    volumeButton.setOnClickListener(this);
    retryButton.setOnClickListener(this);
    replayButton.setOnClickListener(this);
    errorView.setOnClickListener(this);

    // The blank spacer is shown only for the title-in style when the title is not placed inside.
    // For example, QYBANNER_TITLEIN with titleInside false gives VISIBLE, and any other style
    // gives GONE.
    blankView.setVisibility(this.bannerStyle != QyBannerStyle.QYBANNER_TITLEIN || this.titleInside
        ? GONE
        : VISIBLE);

    audioController = new VolumeNetworkMonitor(this.context);
    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * 获取广告进度 回调回去.
   */
  public interface PlayerCallback {

    void onStart();

    void onReplay();

    /**
     * Receives callback.getDuration() when state 11 arrives.
     */
    void onComplete(int progress);

    /**
     * Receives callback.getPosition() when state 2 arrives.
     */
    void onPause(int progress);

    void onError();

    /**
     * Called from onProgress with the current value, but only while callback reports itself
     * visible.
     */
    void onProgress(int progress);
  }

  /**
   * 暂停播放.
   */
  public static void pausePlayer(BannerVideoPlayer player) {
    // Static entry point used by the connectivity and window focus listeners. It delegates to
    // pausePlayback.
    player.pausePlayback();
  }


  /**
   * Status 1 shows the start button and cover while started is false, and the loading view and
   * cover once it is true. Status 5 shows the start button and cover. Status -1 shows only the
   * error view, and 4 leaves only the volume button. Status 11 shows the completed view and replay
   * button and hides the volume button. The strip style never shows the volume button.
   */
  public void updateVisibility(int status) {
    centerStartButton.setVisibility(
        status == 1 && !started || status == 5
            ? VISIBLE
            : GONE);
    loadingView.setVisibility(
        status == 1 && started ? VISIBLE : GONE);
    coverImage.setVisibility(
        status == 1 || status == 5 ? VISIBLE : GONE);
    errorView.setVisibility(status == -1 ? VISIBLE : GONE);
    completedView.setVisibility(
        (status == 11) ? VISIBLE : GONE);
    replayButton.setVisibility(
        (status == 11) ? VISIBLE : GONE);
    volumeButton.setVisibility(
        status != 11 && this.bannerStyle
            != QyBannerStyle.QYBANNER_STRIP ? VISIBLE : GONE);
  }

  /**
   * Set by clicks on start, retry, replay or the error view and cleared on completion. It lets
   * shouldAutoPlay ignore videoState.shouldPlay, and it makes replay reload the ad slot.
   */
  public boolean userStarted = false;
  public boolean muted = false;
  /**
   * True while the visibility monitor last reported the view as visible. updateVisibility also
   * reads it to choose between the start button and the loading view.
   */
  public boolean started;

  /**
   * On becoming visible, playback resumes only from status 2 or 5. On becoming invisible, it
   * pauses only from status 4, which also records the furthest position reached.
   */
  public ViewVisibilityMonitor.VisibilityListener progressCallback
      = new ViewVisibilityMonitor.VisibilityListener() {
    @Override
    public void onVisible() {
      started = true;
      int status = videoState.status;
      if (status == 2 || status == 5) {
        onPlayClicked(shouldAutoPlay());
      }
    }

    @Override
    public void onInvisible() {
      started = false;

      if (videoState.status == 4) {
        pausePlayback();
      }
    }
  };

  /**
   * True if the view is visible and either the user started the video or the video state allows
   * playback.
   */
  public boolean shouldAutoPlay() {
    // Both branches reduce to started && (userStarted || shouldPlay). For example, started true
    // with shouldPlay false gives true only if the user started playback.
    if (userStarted && !videoState.shouldPlay()) {
      return started;
    } else {
      return started && videoState.shouldPlay();
    }
  }

  /**
   * 开始监听可见性.
   */
  public void startProgressTimer() {
    // The monitor is created once and reused on later starts, so stopping and starting again keeps
    // the same instance.
    if (visibilityMonitor == null) {
      visibilityMonitor = new ViewVisibilityMonitor(this, 0.5f);
    }
    visibilityMonitor.startMonitoring(progressCallback);
  }

  public ViewVisibilityMonitor visibilityMonitor;

  /**
   * 停止可见性监听
   */
  public void stopProgressTimer() {
    if (visibilityMonitor != null) {
      visibilityMonitor.stopMonitoring();
    }
  }

  /**
   * 重新播放
   */
  public void replay() {
    AdVideoState state = videoState;
    if (callback != null && state != null) {
      callback.prepare();
      // Position 0 means a later state 3 plays from the start without seeking.
      state.status = 0;
      state.width = 0;
      // Only a user-triggered replay reloads the ad slot. The cast requires callback to be a
      // VideoPlayerView; any other type throws ClassCastException.
      if (userStarted) {
        ((VideoPlayerView) callback).loadAd(state.adSlot);
      }
      startProgressTimer();
    }
  }

  /**
   * 播放暂停
   */
  public void pausePlayback() {
    // state.width keeps the furthest position reached and never moves backwards. A completed video
    // records callback.getDuration() instead of the current position. Status 0, just set by replay,
    // is not overwritten.
    AdVideoState state = videoState;
    if (state != null && state.status != 0) {
      int curPos = state.isCompleted() ? callback.getDuration() : callback.getPosition();
      // For example, a saved width of 3000 with position 2000 keeps 3000, while position 4500
      // raises it to 4500.
      if (curPos > state.width) {
        state.width = curPos;
      }
    }
    if (callback != null) {
      callback.stop();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A completed video does not restart visibility monitoring when re-attached, so it stays on
    // the end card until replay.
    if (!videoState.isCompleted()) {
      startProgressTimer();
    }
  }

  @Override
  public void onClick(View v) {
    if (v == retryButton || v == replayButton) {
      userStarted = true;
      replay();
    } else if (v == volumeButton) {
      // Toggles from videoState.muted, which VolumeListener also writes, rather than from this
      // view's own muted field. The result is stored in both.
      muted = !videoState.muted;
      videoState.muted = muted;
      setMuted(muted);
    } else {
      // The remaining clickable views, the center start button and the error view, count as a user
      // start.
      userStarted = true;
      onPlayClicked(true);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    Logger2.log("ssp_player", "onDetachedFromWindow: ", null);
    // The position is saved and playback stopped before monitoring and the audio and network
    // listeners are removed.
    pausePlayback();
    stopProgressTimer();
    if (audioController != null) {
      audioController.unregister();
    }
  }

  @Override
  public void setCallback(VideoPlayerControls callback) {
    this.callback = callback;
  }

  // -1: 出错, 11: 播放结束.
  @Override
  @MainThread
  @RequiresApi(api = 18)
  public void onStateChanged(int newState) {
    if (newState == 11) {
      updateVisibility(11);
      // Old children are removed so repeated completions don't stack end cards. A background image
      // from the URL, or else the cached cover bitmap, is added first, so the end card added last
      // lies on top and fills the view.
      completedView.removeAllViews();

      EndCardView adView = new EndCardView(getContext());
      adView.clickHandler = new ClickListener(this);
      adView.bind(ActionType.DIRECT_DOWNLOAD.equals(actionType), appName,
          apkName, landingUrl, appIcon, appDescription);
      if (!TextUtils.isEmpty(backgroundUrl)) {
        QYNiceImageView imageView = new QYNiceImageView(context);
        imageView.setImageUrl(backgroundUrl);
        completedView.addView(imageView);
      } else {
        Bitmap bitmap = videoState.coverBitmap;
        if (bitmap != null) {
          ImageView imageView = new ImageView(context);
          imageView.setImageBitmap(bitmap);
          completedView.addView(imageView);
        }
      }
      completedView.addView(adView, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));

      // After completion, visibility and audio or network changes no longer drive playback.
      // userStarted is cleared, so a later replay without a click does not reload the ad.
      stopProgressTimer();
      if (audioController != null) {
        audioController.unregister();
      }
      if (playerCallback != null && callback != null) {
        playerCallback.onComplete(callback.getDuration());
      }
      userStarted = false;
    } else if (newState == 4) {
      // New listeners are set each time state 4 arrives. The connectivity listener is added only
      // for the WIFI play option, and the stored mute setting is applied to the player.
      audioController.volumeListener = new VolumeListener(this);
      if (videoState.playOption == QyVideoPlayOption.WIFI) {
        audioController.connectivityListener = new AutoPlayListener(this);
      }
      audioController.register();
      setMuted(videoState.muted);
      updateVisibility(4);
      if (playerCallback != null && callback != null) {
        playerCallback.onStart();
      }
    } else if (newState == -1) {
      updateVisibility(-1);
      if (playerCallback != null && callback != null) {
        playerCallback.onError();
      }
    } else if (newState == 2) {
      if (playerCallback != null && callback != null) {
        playerCallback.onPause(callback.getPosition());
      }
    } else if (newState == 3) {
      // Plays only when auto play is allowed, then seeks to the saved furthest position. For
      // example, width 0 after replay plays from the start.
      if (shouldAutoPlay()) {
        callback.play();
        AdVideoState state = videoState;
        int position = state != null ? state.width : 0;
        if (position > 0) {
          callback.seekTo(position);
        }
      }
    } else if (newState == 1) {
      setMuted(videoState.muted);

      // A new focus listener is added each time state 1 arrives.
      getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusListener(this));
      AdInfo adInfo = videoState.adSlot;
      actionType = adInfo.clickType;
      landingUrl = adInfo.landingUrl;
      videoUrl = adInfo.videoUrl;
      appDescription = adInfo.getButtonText();
      // optString returns an empty string for missing keys, so absent extras leave these fields
      // empty rather than null.
      JSONObject extraJson = adInfo.getExtraJsonOrEmpty();
      appIcon = extraJson.optString("appIcon");
      appName = extraJson.optString("appName");
      apkName = extraJson.optString("apkName");
      backgroundUrl = extraJson.optString("background");

      // A background URL is used as the cover. Otherwise, when no bitmap is cached, the first
      // frame is extracted on the computation executor and set later on the main thread.
      if (!TextUtils.isEmpty(backgroundUrl)) {
        coverImage.setImageUrl(backgroundUrl);
      } else if (videoState.coverBitmap == null) {
        AdUtils.ComputationSchedulerHolder.instance.execute(new FrameExtractTask(this));
      }
      updateVisibility(1);
    } else if (newState == 5) {
      updateVisibility(5);
      if (playerCallback != null && callback != null) {
        playerCallback.onReplay();
      }
    }
  }

  @Override
  public void onPrepare() {

  }

  @Override
  public void onSizeChanged(final int width, final int height) {

  }

  public void onPlayClicked(boolean fromUser) {
    // Does nothing unless fromUser is true, which is why automatic callers pass shouldAutoPlay()
    // here. A completed video is replayed rather than resumed.
    if (callback != null && fromUser) {
      if (videoState.isCompleted()) {
        replay();
      } else {
        callback.play();
      }
    }
  }

  public void setMuted(boolean muted) {
    if (muted) {
      callback.setVolume(0.0f, 0.0f);
      volumeButton.setImageResource(ResourceIds.qy_ic_player_mute);
    } else {
      // Unmuting restores the current volume from VolumeNetworkMonitor on both channels, not full
      // volume.
      float volume = VolumeNetworkMonitor.getCurrentVolume();
      callback.setVolume(volume, volume);
      volumeButton.setImageResource(ResourceIds.qy_ic_player_unmute);
    }
  }

  @Override
  public void onRelease() {

  }

  @Override
  public void onProgress(int currentWidth, int totalWidth, int bufferedWidth) {
    if (playerCallback == null) {
      return;
    }
    if (callback.isVisible()) {
      playerCallback.onProgress(currentWidth);
    }

  }

  /**
   * Handle the click event according to ad type.
   */
  public static void handleAdClick(BannerVideoPlayer player, AdClickEvent clickEvent) {
    // The click is always reported first. Result codes are 8 for opening an installed app, 2 for a
    // queued download, 4 for a deeplink or external launch, 1 for the landing page and -1 for no
    // action.
    AdEventDispatcher.getInstance();
    AdEventDispatcher.dispatchAdEvent(
        player.videoState.adSlot,
        AdEvent.AD_EVENT_CLICK,
        StringUtil.buildClickReport(clickEvent, player)
    );
    int result;
    if (player.useDefaultHandler) {
      result = AdUtils.handleClick(player.context, player.videoState.adSlot, clickEvent);
    } else {
      Context context = player.context;
      AdInfo adInfo = player.videoState.adSlot;
      ActionType type = adInfo.clickType;
      String clickArea = clickEvent.getClickArea().value;
      String detailPage = adInfo.getExtraJsonOrEmpty().optString("detailPage");
      // For a direct download that is not installed, the download is queued only for click source
      // 1, a button area, or a graphic area with no detail page. For a deeplink, 4 needs a
      // non-blank link, an installed package and a successful open.
      if (!adInfo.isExternalLaunch()) {
        if (ActionType.DIRECT_DOWNLOAD.equals(type)) {
          String packageName = clickEvent.packageName;
          // Falls back to the apkName in the slot extras when the click carries no package name.
          if (TextUtils.isEmpty(packageName)) {
            packageName = adInfo.getExtraJsonOrEmpty().optString("apkName");
          }
          if (AdUtils.isInstalled(packageName)) {
            // Tries the deeplink first and launches the app by package name if that fails.
            if (!AdUtils.openDeeplink(context, adInfo.getExtraJsonOrEmpty().optString("deeplink"),
                packageName)) {
              AdUtils.launchApp(context, packageName);
            }
            result = 8;
          } else if (clickEvent.clickSource == 1
              || clickArea.endsWith(ControlType.BUTTON.suffix)
              || (AdUtils.isBlank(detailPage) && clickArea.endsWith(ControlType.GRAPHIC.suffix))) {
            String url = adInfo.landingUrl;
            ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
            builder.packageName = packageName;
            builder.downloadUrl = url;
            builder.setDownloadExtra(adInfo.getDownloadExtra());
            ApkDownloadConfig config = builder.build();
            DownloadManager.getInstance();
            DownloadManager.enqueue(config);
            result = 2;
          } else {
            result = -1;
          }
        } else if (ActionType.DEEPLINK.equals(type)) {
          String packageName = adInfo.getExtraJsonOrEmpty().optString("apkName");
          String deeplink = adInfo.getExtraJsonOrEmpty().optString("deeplink");
          if (!AdUtils.isBlank(deeplink) && AdUtils.isInstalled(packageName)
              && AdUtils.openDeeplink(context, deeplink, packageName)) {
            result = 4;
          } else {
            result = -1;
          }
        } else {
          result = -1;
        }
      } else if (!ExternalLauncher.launch(context, adInfo, ProviderRegistry.getProvider())) {
        AdUtils.openLandingPage(context, adInfo.landingUrl, adInfo);
        result = 1;
      } else {
        result = 4;
      }
    }

    // Only result 4 sends a second event, a deeplink event with no extra data.
    if (result == 4) {
      AdEventDispatcher.getInstance();
      AdEventDispatcher.dispatchAdEvent(player.videoState.adSlot, AdEvent.AD_EVENT_DEEPLINK, null);
    }
  }
}
