package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用启动页广告加载器
 */

public class SplashAdLoader extends AdBaseView
        implements NativeAdBase, SplashADListener {
  /**
   * A value of 2 marks a pending onDismiss timeout, during which retryOrFail does not report
   * errors itself.
   */
  public AtomicInteger loadState = new AtomicInteger(0);
  public List<String> pendingPlacements;
  public SplashAD splashAd;
  public boolean useSdk;
  public boolean fullScreen;
  public boolean clicked;

  public SplashAdLoader(String type, String key, Activity act, ViewGroup container, String token, NativeAdListener callback) {
    super(TextUtils.isEmpty(type) ? AdConstants.DEFAULT_SPLASH_TYPE : type, key, act, container, token, callback);
  }

  @Override public void setListener(AdCallback2 listener) {
    this.listener = listener;
  }

  @Override public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override public void stopTimers() {
    if (mainHandler == null) return;
    try {
      mainHandler.removeCallbacksAndMessages(null);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override public void onVisibilityChanged(boolean visible) {
    // 无需处理
  }

  @Override public void retryLoad() {
    enabled = true;
    loadAd(placementId);
  }

  public void loadAd(String code) {
    stopTimers();
    configStoreHolder = PersistentStore.getInstance(context);
    PreferenceStore2 store = PreferenceStore2.getInstance(context, AdConstants.CONFIG_NAME);
    configStore = store;
    mainHandler = new Handler(Looper.getMainLooper());
    maxShowCount = AdUtils2.getIntConfigOrDefault(store, appKey);
    String embedded = AdConstants2.TYPE_EMBEDDED;
    String target = AdConstants2.TYPE_TARGET;
    isEmbeddedType = TextUtils.equals(channel, embedded);
    isTargetType = TextUtils.equals(channel, target);
    loadState = new AtomicInteger(0);
    // Reset so that only the first click of each load is counted.
    clicked = false;
    useSdk = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(store, appKey, channel);
    if (useSdk) {
      String configStr = AdUtils2.getKeyedConfigValue(store, appKey, channel);
      if (!TextUtils.isEmpty(configStr)) {
        pendingPlacements = splitCodes(configStr);
      }
    }
    loaded = false;
    isFull = false;
    requestPlacement(code);
  }

  public final void requestPlacement(String code) {
    if (TextUtils.isEmpty(code)) {
      AdUtils2.notifyAdError(adListener, 100002, AdStrings.MSG_EMPTY_CODE);
      return;
    }
    placementId = code;
    splashAd = new SplashAD(context, code, this);
    // Read on every request. showAd checks the same field, so the fetch call and the show call
    // always match.
    fullScreen = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(configStore, appKey, channel);
    if (!fullScreen) {
      splashAd.fetchAdOnly();
    } else {
      splashAd.fetchFullScreenAdOnly();
    }
    reportEvent(configStore, channel);
  }

  @Override public synchronized void onDismiss() {
    if (maxShowCount != 1) {
      return;
    }
    if (!isTargetType) {
      return;
    }
    // Enabled is set before the loaded check, so both the immediate and the delayed path may show.
    enabled = true;
    boolean ready = loaded;
    if (!ready) {
      // Sets the current counter; loadAd replaces it with a fresh 0 on the next load.
      loadState.set(2);
      if (mainHandler == null) {
        mainHandler = new Handler(Looper.getMainLooper());
      }
      long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, channel);
      mainHandler.postDelayed(new Runnable() {
        @Override public void run() {
          try {
            if (loaded) {
              showAd();
            } else {
              enabled = true;
              notifyTimeout(110001, AdStrings.MSG_SPLASH_NO_AD);
            }
          } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(adListener, 100009, AdStrings.MSG_EXCEPTION);
          }
        }
      }, timeout);
      return;
    }
    // Already loaded, so the ad shows on the next main-loop turn without waiting.
    mainHandler.post(new Runnable() {
      @Override public void run() {
        showAd();
      }
    });
  }

  @Override public void showAd() {
    if (container == null) {
      AdUtils2.notifyAdError(adListener, 110004, AdStrings.MSG_NO_CONTAINER);
      return;
    }
    if (splashAd == null) {
      AdUtils2.notifyAdError(adListener, 110004, AdStrings.MSG_SPLASH_NULL);
      return;
    }
    boolean ready = loaded;
    if (!ready) {
      AdUtils2.notifyAdError(adListener, 1000011, AdStrings.MSG_NOT_LOADED);
      return;
    }
    AdHelper.setWindowAlpha(container);
    if (!fullScreen) {
      splashAd.showAd(container);
    } else {
      splashAd.showFullScreenAd(container);
    }
  }

  @Override public void onADDismissed() {
    if (adListener != null) {
      adListener.onAdClose();
    }
  }

  @Override public void onADPresent() {
    if (adListener != null) {
      adListener.onAdShow();
    }
    AdUtils2.recordShow(configStoreHolder, appKey, channel);
    AdUtils2.recordExposure(configStoreHolder, appKey, channel);

    reportEvent(configStore, channel);
  }

  /**
   * The listener hears every click, but recording and reporting happen only on the first click per
   * load.
   */
  @Override public void onADClicked() {
    if (adListener != null) {
      adListener.onAdClick();
    }
    if (clicked) {
      return;
    }
    AdUtils2.notifyClick(configStoreHolder, appKey, channel);
    clicked = true;
    reportEvent(configStore, channel);
  }

  @Override public void onADExposure() {

  }

  /**
   * Shows at once when isAdAvailable allows; otherwise only the listener is told.
   */
  @Override public void onADLoaded(long expireTimestamp) {
    if (adListener != null) {
      adListener.onAdLoaded();
    }
    boolean success = isAdAvailable();
    if (!success) {
      return;
    }
    showAd();
  }

  @Override public void onADTick(long timeleft) {

  }

  /**
   * The SDK code and message are read, but the failure passed on is always 110001 with
   * MSG_SPLASH_NO_AD.
   */
  @Override public void onNoAD(AdError error) {
    String msg;
    int code;
    if (error == null) {
      msg = AdStrings.MSG_SPLASH_NO_AD;
      code = 110001;
    } else {
      code = error.getErrorCode();
      msg = error.getErrorMsg();
    }
    String event = AdConstants.EVENT_NO_AD;
    String.valueOf(code + msg);
    reportFailure(configStore, channel);
    retryOrFail(110001, AdStrings.MSG_SPLASH_NO_AD);
  }

  @Override public void onShow() {

  }

  @Override public String getPlacementId() {
    return channel;
  }

  @Override public void reloadAd() {
    enabled = false;
    loadAd(placementId);
  }

  /**
   * Requests the next configured code and removes it from the list. When none remain, it reports
   * the given error unless a dismiss timeout is pending.
   */
  public final synchronized void retryOrFail(int code, String msg) {
    if (!useSdk) {
      if (loadState.get() != 2) {
        notifyError(code, msg);
      }
      return;
    }
    if (AdUtils2.isEmptyCollection(pendingPlacements)) {
      if (loadState.get() != 2) {
        notifyError(code, msg);
      }
      return;
    }
    String code2 = pendingPlacements.remove(0);
    requestPlacement(code2);
  }
}
