/*
 * Fallback loader for a splash ad of type 4 that decides what happens after a failure.
 * handleFailure runs at most once per instance: it reports an event, then reports an error,
 * dismisses, stays quiet or retries through tryShowAd. The choice depends on the single-code
 * config, loadState, isLoaded and isFailed. tryShowAd creates a new ad of the same type and starts
 * or restarts it, and reports the given error when that is not possible. isReadyToShow marks the
 * loader ready and uses the same flags to decide whether display should go ahead.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

public class SplashFallbackLoader extends AdBase {
    public ViewGroup container;
    public ExtendedListener errorListener;
    /**
     * Set on the first handleFailure call, after which later calls return at once.
     */
    public boolean isHandled;
    public boolean isFailed;
    public boolean isLoaded;
    public StateCallback listener;
    /**
     * Only the value 1 brings isLoaded and isFailed into play. Any other value sends failures
     * straight to tryShowAd.
     */
    public int loadState;

    public Callback2 adSession;
    /**
     * Created on demand in handleFailure when it is null.
     */
    public PreferenceStore2 adContext;

    public Handler timeoutHandler;

    public int timeoutMillis = 30000;

    public SplashFallbackLoader(
            String codeId,
            String appKey,
            Activity activity,
            ViewGroup container,
            String token,
            ExtendedListener listener
    ) {
        this.codeId = codeId;
        this.appKey = appKey;
        this.activity = activity;
        this.container = container;
        this.token = token;
        this.errorListener = listener;
        this.adType = 4;
        this.ready = false;
    }

    public void tryShowAd(int errorCode, String message) {
        // A new ad needs the activity, appKey, token and codeId, or the caller's error is passed
        // on unchanged.
        if (activity != null
                && !TextUtils.isEmpty(appKey)
                && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(codeId)) {
            AdInstance loaderAdBase = AdUtils2.createAdOfType(appKey, adType, codeId, activity, container, errorListener);
            if (loaderAdBase != null) {
                // fetching picks start, and otherwise restart is used.
                if (fetching) {
                    loaderAdBase.start();
                } else {
                    loaderAdBase.restart();
                }
                return;
            }
        }
        AdUtils2.notifyAdError(errorListener, errorCode, message);
    }

    public synchronized void handleFailure(int errorCode, String message) {
        if (isHandled) {
            return;
        }
        // The flag is set before the argument checks, so even an early return consumes the one
        // allowed call.
        isHandled = true;
        ready = false;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(codeId) || activity == null) {
            return;
        }
        if (adContext == null) {
            adContext = PreferenceStore2.getInstance(activity, AdConstants3.configName);
        }
        String key = AdConstants3.configKeyF;
        reportEvent(adContext, codeId);
        AdConfigReader adSource = AdConfigReader.SingletonHolder.INSTANCE;
        try {
            // A single-code config ends in error 140001 with no retry.
            boolean single = adSource.isSingleCode(adContext, appKey, codeId);
            if (single) {
                AdUtils2.notifyAdError(errorListener, 140001, EncodedStrings.encodedLowerU);
                return;
            }
            if (loadState != 1) {
                tryShowAd(errorCode, message);
                return;
            }
            // With loadState 1: loaded and failed gives error 100009, loaded only dismisses,
            // failed only clears ready silently, and neither retries.
            if (isLoaded && isFailed) {
                AdUtils2.notifyAdError(errorListener, 100009, EncodedStrings.encodedLowerF);
                return;
            }
            if (isLoaded) {
                if (listener != null) {
                    listener.onDismiss();
                }
                return;
            }
            if (isFailed) {
                ready = false;
                return;
            }
            tryShowAd(errorCode, message);
        } catch (Exception e1) {
            e1.printStackTrace();
            AdUtils2.notifyAdError(errorListener, 100009, EncodedStrings.encodedLowerF);
        }
    }

    public boolean isReadyToShow() {
        // ready is set before any check, so it stays true even when false is returned.
        ready = true;
        if (loadState != 1) {
            return fetching;
        }
        // Loaded and failed together is an error. Loaded alone fires onShow and then returns
        // fetching.
        if (isLoaded && isFailed) {
            AdUtils2.notifyAdError(errorListener, 100009, EncodedStrings.encodedLowerF);
            return false;
        }
        if (isLoaded && listener != null) {
            listener.onShow();
        }
        // For example, isLoaded true, isFailed false and fetching false fires onShow and returns
        // false. isFailed true always returns false here.
        if (isLoaded || isFailed) {
            return fetching && !isFailed;
        }
        // When neither flag is set, fetching is forced on and true is returned.
        fetching = true;
        return true;
    }
}
