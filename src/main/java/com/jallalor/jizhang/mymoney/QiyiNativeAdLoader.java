/*
 * Turns each ad in a loaded AdStrategy into a VideoNativeAd and hands the list to the listener by
 * posting a NativeAdLoadTask to the main handler.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告加载器，继承自 {@link NativeAdLoader}。
 * 将 {@link AdStrategy} 中的广告转换为 {@link VideoNativeAd} 对象并在主线程回调。
 */
public final class QiyiNativeAdLoader extends NativeAdLoader {

    public QiyiNativeAdLoader(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener) {
        super(context, adSlot, listener);
    }

    /**
     * 将 {@link AdStrategy} 中的广告转换为 {@link VideoNativeAd} 对象列表，
     * 有监听器时通过主线程回调。
     *
     * @param strategy 广告策略响应
     */
    @Override
    public final void onAdStrategyLoaded(@NonNull AdStrategy strategy) {
        List<AdInfo> ads = strategy.adList;
        // A null ad list ends here without notifying the listener, while an empty list still posts
        // an empty result.
        if (ads == null) {
            return;
        }

        ArrayList<VideoNativeAd> nativeAds = new ArrayList<>();
        for (AdInfo adInfo : ads) {
            nativeAds.add(new VideoNativeAd(context, adSlot, adInfo));
        }

        // The conversion runs on the calling thread, and only the listener callback is posted.
        if (listener != null) {
            mainHandler.post(new NativeAdLoadTask(this, nativeAds));
        }
    }
}
