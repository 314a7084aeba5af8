/*
 * Loads a rewarded video through the ad SDK and relays its lifecycle to adListener, posting
 * callbacks to the main thread. load and loadAndShow set autoShow and call initAndLoad, which
 * tears down the previous ad with destroy, re-reads config and flags, and issues the request
 * through loadRewardVideo. Each SDK load error posts loadNextCachedAd, which tries the next cached
 * code id or reports failure. A loaded ad gets this object as its interaction listener; showAd
 * guards against repeated or premature shows, and onRewardVerify loads rewardVerifier to complete
 * the reward.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QySdk;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RewardVideoAdLoader extends AdBaseLoader implements IntervalAdBase, IQyRewardVideoAd.IAdInteractionListener {
    /**
     * Set from config on each initAndLoad; when false, any load error goes straight to failure
     * without retries.
     */
    public boolean cacheAvailable;
    /**
     * Remaining fallback code ids; loadNextCachedAd removes and tries them from the front, one per
     * load error.
     */
    public List<String> cachedAdIds;
    public IQyRewardVideoAd rewardVideoAd;
    /**
     * Becomes true only after rewardVerifier.load succeeds; from then on showAd refuses to show.
     */
    public boolean rewardVerified;
    public AdWrapper rewardVerifier;
    public ScopedKey rewardTracker;
    /**
     * Limits click counting and click reporting to the first click after each initAndLoad.
     */
    public boolean clicked;
    /**
     * Replaced rather than set: initAndLoad installs 0 and onDismiss installs 2, and the value 2
     * keeps loadNextCachedAd from reporting failure.
     */
    public AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Set after showRewardVideoAd returns and cleared in initAndLoad, so showAd shows at most once
     * per load.
     */
    public AtomicBoolean shown = new AtomicBoolean();

    /**
     * Falls back to a new main-looper Handler when handler is null; that fallback is not stored,
     * so destroy cannot cancel what was posted to it.
     */
    public Handler nonNullHandler(Handler handler) {
        return handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    @Override
    public void onResult(Placeholder2 result) {
        this.result = result;
        this.rewardVerifier = new AdWrapper(this.activity, this.channel, this.codeId, this.placementId, this.adListener);
    }

    public void initAndLoad(String adCodeId) {
        // Tearing down first drops the previous ad, verifier and pending posts before the handler
        // is replaced below.
        destroy();
        this.persistentStore = PersistentStore.getInstance(this.activity);
        this.configStore = PreferenceStore2.getInstance(this.activity, AdConstants3.CONFIG_NAME);
        this.handler = new Handler(Looper.getMainLooper());
        this.showMode = AdUtils2.getIntConfigOrDefault(this.configStore, this.channel);
        getReporter().setStatus("");
        String immediatePlacement = AdConstants.IMMEDIATE_PLACEMENT;
        String deferredPlacement = AdConstants.DEFERRED_PLACEMENT;
        // Exact placement matches pick the mode: immediateNotify reports a load at once, and
        // deferredShow lets onDismiss wait for the load.
        this.immediateNotify = TextUtils.equals(this.placementId, immediatePlacement);
        this.deferredShow = TextUtils.equals(this.placementId, deferredPlacement);
        this.rewardTracker = new ScopedKey(this.channel, this.placementId, this.codeId);
        this.rewardTracker.setCached(false);
        this.loadState = new AtomicInteger(0);
        this.shown.set(false);
        this.clicked = false;
        // Fallback ids are read only when caching is enabled and the keyed value is non-empty.
        // An empty value leaves cachedAdIds null, so no old ids are retried.
        this.cacheAvailable = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(this.configStore, this.channel, this.placementId);
        if (this.cacheAvailable) {
            this.cachedAdIds = null;
            String keyedConfigValue = AdUtils2.getKeyedConfigValue(this.configStore, this.channel, this.placementId);
            if (!TextUtils.isEmpty(keyedConfigValue)) {
                this.cachedAdIds = parseIds(keyedConfigValue);
            }
        }
        // Per-load flags are reset just before the request, so callbacks from this load start from
        // false.
        this.loaded = false;
        this.reported = false;
        this.rewardVerified = false;
        loadRewardVideo(adCodeId);
    }

    public final void loadRewardVideo(String adCodeId) {
        // An empty id reports error 100002 and sends no request; a retry with an empty cached id
        // ends the same way.
        if (TextUtils.isEmpty(adCodeId)) {
            AdUtils2.notifyError(this.adListener, 100002, EncodedStrings.EMPTY_CODE_ID);
            return;
        }
        this.codeId = adCodeId;
        // The tracking flag selects orientation value 2, otherwise 1.
        int orientation = AdConfigReader.SingletonHolder.INSTANCE.getTrackingFlag(this.configStore, this.channel, this.placementId) ? 2 : 1;
        QySdk.getAdClient().createAdNative(this.activity).loadRewardVideoAd(QyAdSlot.newQyAwardAdSlot().codeId(this.codeId).rewardVideoAdOrientation(orientation).build(), new IQYNative.RewardVideoAdListener() {
            @Override
            public void onError(int code) {
                PreferenceStore2 configStore = RewardVideoAdLoader.this.configStore;
                String event = AdConstants3.EVENT_LOAD_ERROR;
                String placement = RewardVideoAdLoader.this.placementId;
                String.valueOf(code);
                RewardVideoAdLoader rewardVideoAdLoader = RewardVideoAdLoader.this;
                // The error is reported before the retry is posted; the SDK error code is not
                // passed along.
                rewardVideoAdLoader.reportError(configStore, placement);
                // Posting runs loadNextCachedAd on the main thread, outside this SDK callback.
                rewardVideoAdLoader.nonNullHandler(rewardVideoAdLoader.handler).post(new Runnable() {
                    @Override
                    public void run() {
                        RewardVideoAdLoader.this.loadNextCachedAd();
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(final IQyRewardVideoAd iQyRewardVideoAd) {
                RewardVideoAdLoader rewardVideoAdLoader = RewardVideoAdLoader.this;
                rewardVideoAdLoader.nonNullHandler(rewardVideoAdLoader.handler).post(new Runnable() {
                    @Override
                    public void run() {
                        RewardVideoAdLoader.this.rewardVideoAd = iQyRewardVideoAd;
                        // A null ad reports 1000019 and stops, with no interaction listener
                        // attached and no registration.
                        if (RewardVideoAdLoader.this.rewardVideoAd == null) {
                            AdUtils2.notifyError(RewardVideoAdLoader.this.adListener, 1000019, EncodedStrings.NO_AD_LOADED);
                            return;
                        }
                        RewardVideoAdLoader.this.rewardVideoAd.setRewardVideoAdInteractionListener(RewardVideoAdLoader.this);
                        // In showMode 1 without immediateNotify, the loaded notification is
                        // withheld here and left to onDismiss; showMode 2, for example, notifies
                        // at once.
                        if (RewardVideoAdLoader.this.immediateNotify || RewardVideoAdLoader.this.showMode != 1) {
                            RewardVideoAdLoader.this.notifyLoaded(RewardVideoAdLoader.this.adListener, RewardVideoAdLoader.this);
                        }
                        RewardVideoAdLoader.this.registerLoadedAd(RewardVideoAdLoader.this);
                    }
                });
            }
        });
        // These run right after the request is issued, before any callback, so the tracker and
        // reporter already carry the id being tried.
        this.rewardTracker.setCodeId(this.codeId);
        getReporter().setCodeId(this.codeId);
        getReporter().setStatus(AdConstants3.STATUS_REQUESTED);
        String event = AdConstants3.EVENT_REQUEST;
        reportEvent(this.configStore, this.placementId);
    }

    /**
     * Synchronized on this like onDismiss, which replaces loadState. With caching on and
     * cachedAdIds [x, y], the first error loads x, the second y, and the third reports 120001
     * unless loadState is 2.
     */
    public final synchronized void loadNextCachedAd() {
        if (!this.cacheAvailable) {
            if (this.loadState.get() != 2) {
                notifyFailure(120001, EncodedStrings.LOAD_FAILED);
            }
        } else if (AdUtils2.isEmptyCollection(this.cachedAdIds)) {
            if (this.loadState.get() != 2) {
                notifyFailure(120001, EncodedStrings.LOAD_FAILED);
            }
        } else {
            loadRewardVideo(this.cachedAdIds.remove(0));
        }
    }

    @Override
    public void onAdShow() {
        if (this.adListener != null) {
            nonNullHandler(this.handler).post(new Runnable() {
                @Override
                public void run() {
                    RewardVideoAdLoader.this.adListener.onAdShow();
                }
            });
        }
        // Count and last-show time are saved per channel and placement even when adListener is
        // null.
        AdUtils2.incrementShowCount(this.persistentStore, this.channel, this.placementId);
        AdUtils2.saveLastShowTime(this.persistentStore, this.channel, this.placementId);
        getReporter().setStatus(AdConstants3.STATUS_SHOWN);
        String event = AdConstants3.EVENT_SHOW;
        reportEvent(this.configStore, this.placementId);
    }

    /**
     * Video completion and video errors are ignored; the reward path runs through onRewardVerify.
     */
    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(int code) {
    }

    // Shows the ad once it has loaded, or reports a failure after the configured timeout.
    @Override
    public synchronized void onDismiss() {
        // Any showMode other than 1 returns at once, and so does a placement without deferredShow.
        if (this.showMode != 1) {
            return;
        }
        if (this.deferredShow) {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            // Already loaded: notify and possibly show on the next main-loop pass instead of
            // waiting.
            if (this.loaded) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // loaded is checked again because it may change before the posted task
                        // runs.
                        if (RewardVideoAdLoader.this.loaded) {
                            RewardVideoAdLoader.this.notifyLoaded(RewardVideoAdLoader.this.adListener, RewardVideoAdLoader.this);
                        }
                        if (RewardVideoAdLoader.this.autoShow) {
                            RewardVideoAdLoader.this.showAd();
                        }
                    }
                });
                return;
            }
            // Installing state 2 before the timer keeps loadNextCachedAd silent in the meantime,
            // so only this timer reports the failure.
            this.loadState = new AtomicInteger(2);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (RewardVideoAdLoader.this.loaded) {
                            if (RewardVideoAdLoader.this.loaded) {
                                RewardVideoAdLoader.this.notifyLoaded(RewardVideoAdLoader.this.adListener, RewardVideoAdLoader.this);
                            }
                            if (RewardVideoAdLoader.this.autoShow) {
                                RewardVideoAdLoader.this.showAd();
                            }
                        } else {
                            // Still not loaded when the configured timeout expires, so timeout
                            // 120001 is reported.
                            RewardVideoAdLoader.this.notifyTimeout(120001, EncodedStrings.LOAD_FAILED);
                        }
                    } catch (Exception e) {
                        // Exceptions from notifying or showing become error 100009 instead of
                        // escaping the handler.
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdErrorListener) RewardVideoAdLoader.this.adListener, 100009, EncodedStrings.UNKNOWN_ERROR);
                    }
                }
            }, AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(this.configStore, this.channel, this.placementId));
        }
    }

    @Override
    public void showAd() {
        // Checks run in order and stop at the first hit: already shown is silent, no activity
        // gives 1000016, no ad 1000012, and a verified reward 1000016 again.
        if (this.shown.get()) {
            return;
        }
        if (this.activity == null) {
            // adListener is cast to AdErrorListener on each error path here, so it must implement
            // that interface.
            AdUtils2.notifyAdError((AdErrorListener) this.adListener, 1000016, EncodedStrings.NO_ACTIVITY);
            return;
        }
        if (this.rewardVideoAd == null) {
            AdUtils2.notifyAdError((AdErrorListener) this.adListener, 1000012, EncodedStrings.AD_NOT_READY);
            return;
        }
        if (this.rewardVerified) {
            AdUtils2.notifyAdError((AdErrorListener) this.adListener, 1000016, EncodedStrings.ALREADY_REWARDED);
            return;
        }
        this.rewardVideoAd.showRewardVideoAd(this.activity);
        // Marked only after the SDK call returns, so an exception there leaves showAd callable
        // again.
        this.shown.set(true);
        String event = AdConstants3.EVENT_SHOW_CALLED;
        reportEvent(this.configStore, this.placementId);
    }

    @Override
    public void onAdClick() {
        // The listener hears every click; counting and reporting below happen once per load.
        if (this.adListener != null) {
            nonNullHandler(this.handler).post(new Runnable() {
                @Override
                public void run() {
                    RewardVideoAdLoader.this.adListener.onAdClick();
                }
            });
        }
        if (this.clicked) {
            return;
        }
        AdUtils2.incrementClickCount(this.persistentStore, this.channel, this.placementId);
        this.clicked = true;
        String event = AdConstants3.EVENT_CLICK;
        reportEvent(this.configStore, this.placementId);
    }

    public RewardVideoAdLoader(String channel, String placementId, Activity activity, String codeId, AdListener adListener) {
        // A null or empty channel becomes DEFAULT_CHANNEL.
        super(TextUtils.isEmpty(channel) ? AdConstants3.DEFAULT_CHANNEL : channel, placementId, activity, codeId, adListener);
    }

    @Override
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void destroy() {
        // Each part is torn down only if present, and any Throwable is printed rather than thrown,
        // so teardown cannot abort a new load.
        try {
            if (this.rewardVideoAd != null) {
                this.rewardVideoAd.destroy();
                this.rewardVideoAd = null;
            }
            if (this.rewardTracker != null) {
                this.rewardTracker.setCached(false);
            }
            if (this.rewardVerifier != null) {
                this.rewardVerifier.release();
                this.rewardVerifier = null;
            }
            if (this.handler != null) {
                // Also cancels a pending onDismiss timeout and queued retries.
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public void load() {
        this.autoShow = false;
        // Reuses codeId, which loadRewardVideo overwrites with each cached id tried, so a reload
        // after retries starts from the last id attempted.
        initAndLoad(this.codeId);
    }

    @Override
    public void loadAndShow() {
        this.autoShow = true;
        initAndLoad(this.codeId);
    }

    @Override
    public void checkState() {
        boolean deferred = this.deferredShow;
    }

    @Override
    public void setStateListener(AdStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onAdClose() {
        // Posted so the listener hears the close on the main thread; the close event is reported
        // even when there is no listener.
        nonNullHandler(this.handler).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = RewardVideoAdLoader.this.adListener;
                if (listener != null) {
                    listener.onAdClose();
                }
                String event = AdConstants3.EVENT_CLOSE;
                RewardVideoAdLoader.this.reportEvent(RewardVideoAdLoader.this.configStore, RewardVideoAdLoader.this.placementId);
            }
        });
    }

    @Override
    public void onAdNextShow() {
    }

    @Override
    public void onRewardVerify(HashMap<String, Object> map) {
        // On the main thread, marks the tracker cached, builds rewardVerifier if missing, and
        // reports the reward event only when the verifier was just built and configStore exists.
        nonNullHandler(this.handler).post(new Runnable() {
            @Override
            public void run() {
                if (RewardVideoAdLoader.this.rewardTracker == null) {
                    RewardVideoAdLoader.this.rewardTracker = new ScopedKey(RewardVideoAdLoader.this.channel, RewardVideoAdLoader.this.placementId, RewardVideoAdLoader.this.codeId);
                }
                RewardVideoAdLoader.this.rewardTracker.setCached(true);
                if (RewardVideoAdLoader.this.rewardVerifier == null) {
                    RewardVideoAdLoader.this.rewardVerifier = new AdWrapper(RewardVideoAdLoader.this.activity, RewardVideoAdLoader.this.channel, RewardVideoAdLoader.this.codeId, RewardVideoAdLoader.this.placementId, RewardVideoAdLoader.this.adListener);
                    if (RewardVideoAdLoader.this.configStore != null) {
                        String event = AdConstants3.EVENT_REWARD;
                        RewardVideoAdLoader.this.reportEvent(RewardVideoAdLoader.this.configStore, RewardVideoAdLoader.this.placementId);
                    }
                }
                try {
                    // rewardVerified is set only if load does not throw; a failure reports 2100001
                    // and leaves showAd allowed.
                    RewardVideoAdLoader.this.rewardVerifier.load();
                    RewardVideoAdLoader.this.rewardVerified = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    AdUtils2.notifyError(RewardVideoAdLoader.this.adListener, 2100001, EncodedStrings.REWARD_FAILED);
                }
            }
        });
    }
}
