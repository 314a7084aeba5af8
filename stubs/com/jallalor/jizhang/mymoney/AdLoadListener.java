/*
 * Stand-in for the baidu mobads SDK's express interstitial load listener, as the app's copy of that ad
 * (PopupConfig, InterstitialAdController) names it: the stand-in reports only that no ad came.
 */
package com.jallalor.jizhang.mymoney;

public interface AdLoadListener {
    void onNoAd(int code, String message);
}
