/*
 * Loads a splash ad through the SDK's SplashAD and shows it in a container, falling back through
 * placement codes listed in config when no ad arrives. loadAd releases pending callbacks, resets
 * state and starts one fetch in normal or full-screen mode. onADLoaded shows the ad at once if
 * isActive allows, and onNoAD moves to the next code through retryOrFail. onDismiss can instead
 * wait a configured timeout for the load, with loadState 2 marking the wait so that retryOrFail
 * leaves the failure report to it. onADPresent and onADClicked update the show and click counts in
 * persistentStore.
 */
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
   * 2 while a delayed show from onDismiss is pending; reset to 0 on each load.
   */
  public AtomicInteger loadState = new AtomicInteger(0);
  public List<String> pendingPlacements;
  public SplashAD splashAd;
  public boolean useSdk;
  public boolean fullScreen;
  /**
   * Keeps the click count to one per load; loadAd clears it.
   */
  public boolean clicked;

  public SplashAdLoader(String type, String key, Activity act, ViewGroup container, String token, NativeAdListener callback) {
    super(TextUtils.isEmpty(type) ? AdConstants.DEFAULT_SPLASH_TYPE : type, key, act, container, token, callback);
  }

  @Override public void setCallback(StateCallback listener) {
    this.stateCallback = listener;
  }

  @Override public void setAutoPlay(boolean autoShow) {
    this.autoShow = autoShow;
  }

  @Override public void release() {
    // Before the first load there is no handler and nothing to remove; otherwise every pending
    // message, including a delayed show, is dropped.
    if (handler == null) return;
    try {
      handler.removeCallbacksAndMessages(null);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override public void setRefreshing(boolean visible) {
    // 无需处理
  }

  @Override public void start() {
    // start and restart both reload the current code and differ only in autoShow.
    autoShow = true;
    loadAd(adCode);
  }

  public void loadAd(String code) {
    release();
    persistentStore = TimedCounterStore.getInstance(activity);
    PreferenceStore2 store = PreferenceStore2.getInstance(activity, AdConstants.CONFIG_NAME);
    configStore = store;
    handler = new Handler(Looper.getMainLooper());
    mode = AdUtils2.getIntConfigOrDefault(store, appKey);
    String embedded = AdConstants.TYPE_A;
    String target = AdConstants.TYPE_B;
    isTypeOne = TextUtils.equals(placementId, embedded);
    // isTypeTwo decides whether onDismiss acts.
    isTypeTwo = TextUtils.equals(placementId, target);
    loadState = new AtomicInteger(0);
    clicked = false;
    useSdk = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(store, appKey, placementId);
    if (useSdk) {
      String configStr = AdUtils2.getSavedConfigValue(store, appKey, placementId);
      if (!TextUtils.isEmpty(configStr)) {
        pendingPlacements = splitCodes(configStr);
      }
    }
    loaded = false;
    isFull = false;
    requestPlacement(code);
  }

  public final void requestPlacement(String code) {
    // An empty code reports an error and leaves adCode and splashAd unchanged.
    if (TextUtils.isEmpty(code)) {
      AdUtils2.notifyAdError(listener, 100002, EncodedStrings.emptyCodeIdMessage);
      return;
    }
    adCode = code;
    splashAd = new SplashAD(activity, code, this);
    // Read on every request. onShow checks the same field, so the fetch call and the show call
    // always match.
    fullScreen = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(configStore, appKey, placementId);
    if (!fullScreen) {
      splashAd.fetchAdOnly();
    } else {
      splashAd.fetchFullScreenAdOnly();
    }
    reportEvent(configStore, placementId);
  }

  @Override public synchronized void onDismiss() {
    // Acts only when mode is 1 and the placement is the second type.
    if (mode != 1) {
      return;
    }
    if (!isTypeTwo) {
      return;
    }
    // autoShow is set before the loaded check, so both the immediate and the delayed path may show.
    autoShow = true;
    boolean ready = loaded;
    if (!ready) {
      // Not loaded yet: wait the configured timeout once, then show if the ad has loaded by then,
      // or else report failure.
      loadState.set(2);
      if (handler == null) {
        handler = new Handler(Looper.getMainLooper());
      }
      long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, placementId);
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          try {
            if (loaded) {
              onShow();
            } else {
              autoShow = true;
              reportFailure(110001, EncodedStrings.encodedLowerP);
            }
          } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(listener, 100009, EncodedStrings.exceptionMessage);
          }
        }
      }, timeout);
      return;
    }
    // Already loaded: the show is posted rather than run, so it happens on the main looper after
    // this call returns.
    handler.post(new Runnable() {
      @Override public void run() {
        onShow();
      }
    });
  }

  @Override public void onShow() {
    // Shows only with a container, an ad object and a finished load; each missing one is reported
    // with its own message.
    if (container == null) {
      AdUtils2.notifyAdError(listener, 110004, EncodedStrings.noContainerMessage);
      return;
    }
    if (splashAd == null) {
      AdUtils2.notifyAdError(listener, 110004, EncodedStrings.errorNoSplashAd);
      return;
    }
    boolean ready = loaded;
    if (!ready) {
      AdUtils2.notifyAdError(listener, 1000011, EncodedStrings.errorNotLoaded);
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
    if (listener != null) {
      listener.onAdClose();
    }
  }

  @Override public void onADPresent() {
    if (listener != null) {
      listener.onAdShow();
    }
    // Each presented ad increments the show count and records the show time for this appKey and
    // placementId.
    AdUtils2.incrementShowCount(persistentStore, appKey, placementId);
    AdUtils2.saveLastShowTime(persistentStore, appKey, placementId);

    reportEvent(configStore, placementId);
  }

  @Override public void onADClicked() {
    if (listener != null) {
      listener.onAdClick();
    }
    // The listener hears every click, but the count and report happen only on the first click per
    // load.
    if (clicked) {
      return;
    }
    AdUtils2.incrementClickCount(persistentStore, appKey, placementId);
    clicked = true;
    reportEvent(configStore, placementId);
  }

  @Override public void onADExposure() {

  }

  /**
   * Shows at once when isActive allows; otherwise only the listener is told.
   */
  @Override public void onADLoaded(long expireTimestamp) {
    if (listener != null) {
      listener.onAdReady();
    }
    boolean success = isActive();
    if (!success) {
      return;
    }
    onShow();
  }

  @Override public void onADTick(long timeleft) {

  }

  @Override public void onNoAD(AdError error) {
    String msg;
    int code;
    if (error == null) {
      msg = EncodedStrings.encodedLowerP;
      code = 110001;
    } else {
      code = error.getErrorCode();
      msg = error.getErrorMsg();
    }
    String event = AdConstants.EVENT_NO_AD;
    String.valueOf(code + msg);
    reportEvent(configStore, placementId);
    // Whatever the SDK error was, the next pending code is tried, or failure is reported with code
    // 110001.
    retryOrFail(110001, EncodedStrings.encodedLowerP);
  }

  @Override public void refreshState() {

  }

  @Override public String getPosId() {
    return placementId;
  }

  @Override public void restart() {
    autoShow = false;
    loadAd(adCode);
  }

  public final synchronized void retryOrFail(int code, String msg) {
    if (!useSdk) {
      // While onDismiss waits (state 2), failure is left for its delayed task to report.
      if (loadState.get() != 2) {
        notifyLoadFailed(code, msg);
      }
      return;
    }
    if (AdUtils2.isEmptyCollection(pendingPlacements)) {
      if (loadState.get() != 2) {
        notifyLoadFailed(code, msg);
      }
      return;
    }
    // Codes are taken from the front: with [a, b] pending, the retries request a, then b, then
    // fail.
    String code2 = pendingPlacements.remove(0);
    requestPlacement(code2);
  }
}
