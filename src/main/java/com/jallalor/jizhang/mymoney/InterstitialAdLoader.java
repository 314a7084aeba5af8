/*
 * Loads and shows a reward-video ad through RewardVideoAd, with fallback placement codes read from
 * config. loadAd clears pending timers, resets all state, and then has requestPlacement start one
 * load. Each call to loadNextPlacement takes the next fallback code and reports failure once none
 * remain. onDismiss can wait up to a configured timeout for the load before showing, and loadState
 * 2 marks that wait so the delayed task reports failure. showAd goes through at most once per
 * load, guarded by loadRequested.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdLoader extends AdBaseLoader implements IntervalAdBase, RewardVideoAd.RewardVideoAdListener {
  /**
   * 2 means a delayed show is pending; loadAd and onDismiss replace the object instead of setting
   * its value.
   */
  public AtomicInteger loadState = new AtomicInteger(0);
  public RewardVideoAd loader;
  /**
   * Fallback codes, taken from the front; filled only when the SDK flag is on and config holds a
   * value.
   */
  public List<String> pendingPlacements;
  public AtomicBoolean loadRequested = new AtomicBoolean();
  public AdWrapper reporter;
  public ScopedKey timer;
  /**
   * While true, showAd refuses with a busy error; loadAd clears it.
   */
  public boolean fetchingAll;
  public boolean useSdk;

  public InterstitialAdLoader(String type, String key, Activity act, String token, AdCallback callback) {
    super(TextUtils.isEmpty(type) ? AdConstants.DEFAULT_REWARD_TYPE : type, key, act, token, callback);
  }

  @Override public void setListener(AdCallback2 listener) {
    this.listener = listener;
  }

  @Override public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override public void stopTimers() {
    try {
      if (timer != null) {
        timer.setCached(false);
      }
      if (reporter != null) {
        reporter.clearStore();
      }
      // Removing every message also drops a delayed show posted by onDismiss, so a reload never
      // fires an old wait.
      if (mainHandler != null) {
        mainHandler.removeCallbacksAndMessages(null);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override public void onVisibilityChanged(boolean visible) {
    // 无需处理
  }

  @Override public void onResult(Placeholder2 placeholder) {
    this.result = placeholder;
    reporter = new AdWrapper(context, appKey, placementId, channel, adListener);
  }

  @Override public void retryLoad() {
    // retryLoad and reloadAd both reload the current placement and differ only in enabled, which
    // decides whether onDismiss goes on to showAd.
    enabled = true;
    loadAd(placementId);
  }

  public void loadAd(String code) {
    stopTimers();
    persistentStore = PersistentStore.getInstance(context);
    PreferenceStore2 store = PreferenceStore2.getInstance(context, AdConstants.CONFIG_NAME);
    configStore = store;
    mainHandler = new Handler(Looper.getMainLooper());
    maxShowCount = AdUtils2.getIntConfigOrDefault(store, appKey);
    getReporter().setBannerFlag("");
    String embedded = AdConstants2.TYPE_EMBEDDED;
    String target = AdConstants2.TYPE_TARGET;
    isEmbeddedType = TextUtils.equals(channel, embedded);
    isTargetType = TextUtils.equals(channel, target);
    timer = new ScopedKey(appKey, channel, placementId);
    timer.setCached(false);
    loadState = new AtomicInteger(0);
    loadRequested.set(false);
    useSdk = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(store, appKey, channel);
    if (useSdk) {
      String configStr = AdUtils2.getKeyedConfigValue(store, appKey, channel);
      if (!TextUtils.isEmpty(configStr)) {
        pendingPlacements = splitCodes(configStr);
      }
    }
    loaded = false;
    isFull = false;
    fetchingAll = false;
    requestPlacement(code);
  }

  public final void requestPlacement(String code) {
    // An empty code reports an error and leaves placementId and loader as they were.
    if (TextUtils.isEmpty(code)) {
      AdUtils2.notifyAdError(adListener, 100002, AdStrings.MSG_EMPTY_CODE);
      return;
    }
    placementId = code;
    loader = new RewardVideoAd(context, code, this);
    loader.load();
    timer.setToken(placementId);
    getReporter().setToken(placementId);
    getReporter().setBannerFlag(AdConstants.STATUS_LOADING);
    reportEvent(configStore, channel);
  }

  @Override public synchronized void onDismiss() {
    // Acts only when the configured count is 1 and the channel is the target type.
    if (maxShowCount != 1) {
      return;
    }
    if (!isTargetType) {
      return;
    }
    // Not loaded yet: wait the configured timeout once, then show if the ad has loaded by then, or
    // else report a timeout.
    boolean ready = loaded;
    if (!ready) {
      loadState = new AtomicInteger(2);
      if (mainHandler == null) {
        mainHandler = new Handler(Looper.getMainLooper());
      }
      long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(configStore, appKey, channel);
      mainHandler.postDelayed(new Runnable() {
        @Override public void run() {
          try {
            if (loaded) {
              if (loaded) {
                notifyShow(adListener, InterstitialAdLoader.this);
              }
              if (enabled) {
                showAd();
              }
            } else {
              notifyTimeout(120001, AdStrings.MSG_REWARD_LOAD_FAILED);
            }
          } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(adListener, 100009, AdStrings.MSG_EXCEPTION);
          }
        }
      }, timeout);
      return;
    }
    if (loaded) {
      notifyShow(adListener, this);
    }
    if (enabled) {
      showAd();
    }
  }

  @Override public void showAd() {
    // A show already requested for this load is ignored; loadAd resets the flag.
    if (loadRequested.get()) {
      return;
    }
    if (context == null) {
      AdUtils2.notifyAdError(adListener, 1000016, AdStrings.MSG_NO_ACTIVITY);
      return;
    }
    if (loader == null) {
      AdUtils2.notifyAdError(adListener, 1000012, AdStrings.MSG_NO_AD);
      return;
    }

    // Ready only when the loader's delegate holds ad data that reports itself valid.
    boolean ready = false;
    RewardAdDelegate delegate = loader.delegate;
    if (delegate != null) {
      RewardAdData adData = delegate.adData;
      if (adData != null) {
        ready = adData.isValid();
      }
    }
    if (!ready) {
      AdUtils2.notifyAdError(adListener, 100006, AdStrings.MSG_AD_INVALID);
      return;
    }
    if (fetchingAll) {
      AdUtils2.notifyAdError(adListener, 1000016, AdStrings.MSG_BUSY);
      return;
    }
    // loadRequested is set only after every check passes, so a refused call can be tried again.
    loader.release();
    loadRequested.set(true);
    reportEvent(configStore, channel);
  }

  @Override public void onShow() {

  }

  @Override public String getPlacementId() {
    // Returns channel, the value compared with the embedded and target types, not placementId.
    return channel;
  }

  @Override public void reloadAd() {
    enabled = false;
    loadAd(placementId);
  }


  public final synchronized void loadNextPlacement() {
    if (!useSdk) {
      // While a delayed show waits (state 2), failure is not reported here; the delayed task
      // reports its own timeout.
      if (loadState.get() != 2) {
        notifyError(120001, AdStrings.MSG_REWARD_LOAD_FAILED);
      }
      return;
    }
    if (AdUtils2.isEmptyCollection(pendingPlacements)) {
      if (loadState.get() != 2) {
        notifyError(120001, AdStrings.MSG_REWARD_LOAD_FAILED);
      }
      return;
    }
    // With codes [a, b] pending, successive calls request a, then b, then report failure.
    String code = pendingPlacements.remove(0);
    requestPlacement(code);
  }
}
