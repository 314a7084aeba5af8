/*
 * Receives load results for an express ad requested through the TTAdNative SDK and wires the first
 * returned ad to its SplashAdVariantC host. Errors and empty or null results are forwarded to the
 * host with fixed codes. On success the host becomes the ad's interaction listener, the ad is
 * rendered and, for one interaction type, a download listener is attached.
 */
package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final SplashAdVariantC host;

    public ExpressAdLoadListener(SplashAdVariantC expressNativeAd) {
        host = expressNativeAd;
    }

    @Override
    public void onError(int i, String str) {
        SplashAdVariantC helper = host;
        // The SDK's own code and message are dropped, and the host always receives 160002.
        helper.onLoadFailed(160002, EncodedStrings.encodedLowerX);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (AdUtils2.isEmptyCollection(list)) {
            SplashAdVariantC helper = host;
            AdUtils2.notifyAdError(helper.callback, 1000018, EncodedStrings.encodedUpperI);
            return;
        }
        SplashAdVariantC helper2 = host;
        // Only the first ad of the list is used, and any others are ignored.
        helper2.expressAd = list.get(0);
        SplashAdVariantC helper3 = host;
        if (helper3.expressAd == null) {
            SplashAdVariantC helper4 = host;
            AdUtils2.notifyAdError(helper4.callback, 1000019, EncodedStrings.encodedUpperJ);
            return;
        }
        // adView is cleared before render, so a view from an earlier ad is not shown in its place.
        helper3.adView = null;
        helper3.expressAd.setExpressInteractionListener(host);
        SplashAdVariantC helper5 = host;
        helper5.expressAd.render();
        SplashAdVariantC helper6 = host;
        if (helper6.expressAd.getInteractionType() == 4) {
            SplashAdVariantC helper7 = host;
            helper7.expressAd.setDownloadListener(new AppDownloadListener());
        }
    }
}
