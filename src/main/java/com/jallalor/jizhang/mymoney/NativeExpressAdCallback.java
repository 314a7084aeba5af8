/*
 * Receives template-ad load results for a BannerAdLoader. An error becomes a 140001 failure on the
 * loader. A successful load stores the first ad, configures and renders it, and registers the
 * loader as its interaction listener.
 */
package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeExpressAdCallback
        implements TTAdNative.NativeExpressAdListener {
    public final BannerAdLoader owner;

    public NativeExpressAdCallback(BannerAdLoader owner) {
        this.owner = owner;
    }

    // 广告加载失败的回调
    @Override
    public void onError(int code, String message) {
        // The SDK's own code and message are dropped, so the loader always sees 140001.
        owner.handleFailure(140001,
                EncodedStrings.encodedLowerU);
    }

    // 模板广告加载成功回调
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty list returns without calling handleFailure, so the loader receives neither success
        // nor 140001.
        if (AdUtils2.isEmptyCollection(ads)) {
            return;
        }

        final BannerAdLoader loader = owner;

        loader.ready = false;

        // Only the first ad in the list is used, and the loader's timeoutMillis also becomes its
        // slide interval.
        loader.expressAd = ads.get(0);
        loader.expressAd.setSlideIntervalTime(loader.timeoutMillis);

        loader.expressAd.setExpressInteractionListener(loader);

        loader.expressAd.render();

        // 交互类型 4 时设置下载监听
        boolean interact = loader.expressAd.getInteractionType()
                == 4;

        if (!interact) {
            return;
        }

        loader.expressAd.setDownloadListener(new AppDownloadListener());
    }

}
