package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Load listener of the TT express draw ad (ExpressDrawAd): a failure or an empty list goes to the
 * ad's fallback path, a loaded ad is kept and rendered with the ad as its interaction listener.
 */
public class ExpressAdLoadListener2 implements TTAdNative.NativeExpressAdListener {
    public final ExpressDrawAd ad;

    public ExpressAdLoadListener2(ExpressDrawAd ad) {
        this.ad = ad;
    }

    @Override
    public void onError(int code, String message) {
        ad.onLoadFailed(170001, EncodedStrings.encodedLowerY);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (AdUtils2.isEmptyCollection(ads) || ads.get(0) == null) {
            ad.onLoadFailed(170001, EncodedStrings.encodedLowerY);
            return;
        }
        ad.expressAd = ads.get(0);
        ad.expressAd.setExpressInteractionListener(ad);
        ad.expressAd.render();
    }
}
