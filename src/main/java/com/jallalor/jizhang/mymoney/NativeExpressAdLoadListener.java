/*
 * Receives native express ad results for a NativeExpressAd manager and drives each ad through
 * rendering. A load error or an empty list reports failure code 160002 to the manager. Each ad
 * gets an interaction listener before render() is called, so no render or show callback is missed.
 * Clicks and shows update the manager's counters and report an event, and rendered views collect
 * in the manager's shared expressViews list.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final NativeExpressAd manager;

    public NativeExpressAdLoadListener(NativeExpressAd manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int i, String s) {
        this.manager.handleFailure(160002, EncodedStrings.encodedLowerX);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (AdUtils2.isEmptyCollection(ads)) {
            this.manager.handleFailure(160002, EncodedStrings.encodedLowerX);
            return;
        }
        for (TTNativeExpressAd ttNativeExpressAd : ads) {
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View adView, int type) {
                    AdUtils2.incrementClickCount(manager.rewardCallback, manager.appKey, manager.channel);
                    String clickEvent = AdConstants.CLICK_EVENT;
                    manager.reportEvent(manager.cacheStore, manager.channel);
                }

                @Override
                public void onAdShow(View adView, int type) {
                    AdUtils2.saveLastShowTime(manager.rewardCallback, manager.appKey, manager.channel);
                    AdUtils2.incrementShowCount(manager.rewardCallback, manager.appKey, manager.channel);
                    String showEvent = AdConstants.SHOW_EVENT;
                    manager.reportEvent(manager.cacheStore, manager.channel);
                }

                @Override
                public void onRenderSuccess(View adView, float width, float height) {
                    // The list is created on first use and duplicate views are skipped, so
                    // re-rendering the same view does not count twice toward strategy.
                    if (manager.expressViews == null) {
                        manager.expressViews = new ArrayList<>();
                    }
                    if (!manager.expressViews.contains(adView)) {
                        manager.expressViews.add(adView);
                    }
                    // Binds only when the count equals strategy exactly, so binding happens once.
                    // With strategy 2 and three ads, the second render binds two views, and the
                    // third raises the size to 3, which binds nothing more.
                    if (manager.expressViews.size() == manager.strategy && manager.callback != null) {
                        manager.callback.bindViews(manager.expressViews);
                    }
                }

                @Override
                public void onRenderFail(View adView, String msg, int code) {
                    AdUtils2.notifyAdError(manager.callback, 160002, EncodedStrings.encodedLowerX);
                }
            });
            ttNativeExpressAd.render();
        }
    }
}
