package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final ExpressNativeAd host;

    public ExpressAdLoadListener(ExpressNativeAd expressNativeAd) {
        host = expressNativeAd;
    }

    @Override
    public void onError(int i, String str) {
        ExpressNativeAd helper = host;
        helper.onLoadFailed(160002, AdMessages.loadFailedText);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (AdUtils2.isEmptyCollection(list)) {
            ExpressNativeAd helper = host;
            AdUtils2.notifyAdError(helper.adListener, 1000018, AdMessages.emptyListText);
            return;
        }
        ExpressNativeAd helper2 = host;
        helper2.expressAd = list.get(0);
        ExpressNativeAd helper3 = host;
        if (helper3.expressAd == null) {
            ExpressNativeAd helper4 = host;
            AdUtils2.notifyAdError(helper4.adListener, 1000019, AdMessages.nullAdText);
            return;
        }
        helper3.adView = null;
        helper3.expressAd.setExpressInteractionListener(host);
        ExpressNativeAd helper5 = host;
        helper5.expressAd.render();
        ExpressNativeAd helper6 = host;
        if (helper6.expressAd.getInteractionType() == 4) {
            ExpressNativeAd helper7 = host;
            helper7.expressAd.setDownloadListener(new AdDownloadListener());
        }
    }
}
