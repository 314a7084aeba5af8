/*
 * Receives the result of a banner ad load and reports it to the app's banner listener. On success
 * it builds a QyBannerAd from the strategy and delivers it. It reports error 4 when no banner view
 * was built and error 2 when construction throws, after tearing down what was created. Errors from
 * the loader are passed on by code only, and the message is dropped.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

public final class BannerAdLoadListener implements ResultCallback5 {
    public final Context context;
    /**
     * Banner 广告加载结果的回调
     */
    public final IQYNative.BannerAdListener bannerListener;
    public final QyAdSlot slot;
    /**
     * 填充数据
     *
     * @param adStrategy 广告数据
     */
    @Override
    public final void onSuccess(@NonNull AdStrategy adStrategy) {
        QyBannerAd ad = null;
        try {
            ad = new QyBannerAd(context, adStrategy, slot);
            // No banner view means nothing to show, so only the error is reported and
            // onBannerAdLoad is never called.
            if (ad.bannerView == null) {
                bannerListener.onError(4);
                return;
            }
            bannerListener.onBannerAdLoad(ad);
        } catch (Exception e) {
            Logger2.log("ssp_Banner", "onSuccess: ", e);
            // ad is still null if the constructor itself threw, and then there is nothing to tear
            // down.
            if(ad != null){
                final BannerView bannerView = ad.bannerView;
                if(bannerView != null) {
                    bannerView.clearViews();
                }
                com.norvabex.sspsdk.ssp.f.h impressionTracker = ad.impressionTracker;
                if(impressionTracker != null) {
                    impressionTracker.a();
                }
            }
            bannerListener.onError(2);
        }

    }

    /**
     * 加载出错的回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public final void onError(int code, @NonNull String msg) {
        // An exception thrown by the app's listener is caught and logged so it does not propagate
        // back into the caller.
        try {
            bannerListener.onError(code);
        } catch (Throwable t) {
            Logger2.log("ssp_Banner", "onError: ", t);
        }

    }


    public BannerAdLoadListener(Context context, QyAdSlot slot, IQYNative.BannerAdListener bannerListener) {
        this.context = context;
        this.slot = slot;
        this.bannerListener = bannerListener;
    }

}
