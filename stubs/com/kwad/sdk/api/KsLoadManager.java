/*
 * Stand-in for the kwad ad SDK's loader (com.kwad.sdk.api.KsLoadManager): every load answers "no ad" through the
 * listener's onError, on the main thread. No network.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Every load in this stub sends no request: for a non-null listener it posts onError(404, "no ad")
 * to the main thread, and no other callback ever runs, whereas the ad SDK's real loader requests
 * ads over the network.
 */
public class KsLoadManager {
    public static final int NO_AD = 404;
    public static final String NO_AD_MSG = "no ad";

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    private static void noAd(final ErrorSink sink) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sink.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        if (listener != null) {
            noAd(listener::onError);
        }
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        if (listener != null) {
            noAd(listener::onError);
        }
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        if (listener != null) {
            noAd(listener::onError);
        }
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        if (listener != null) {
            noAd(listener::onError);
        }
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        if (listener != null) {
            noAd(listener::onError);
        }
    }
}
