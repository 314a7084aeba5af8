/*
 * Stand-in for the QY ssp SDK's loader interface (com.norvabex.sspsdk.IQYNative), not in the tree: the loads and
 * listeners the app's code calls or implements (QyNativeAdLoader in the tree implements it).
 */
package com.norvabex.sspsdk;

import java.util.List;

public interface IQYNative {
    interface ErrorListener {
        void onError(int code);
    }

    interface QYNativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<? extends IQyNativeAd> ads);
    }

    interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(IQyBanner banner);
    }

    interface RollAdListener extends ErrorListener {
        void onRollAdLoad(IQyRoll roll);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(IQySplash splash);

        void onTimeout();
    }

    void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener);

    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    void loadRollAd(QyAdSlot slot, RollAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);
}
