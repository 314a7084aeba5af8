/*
 * Stand-in for the bytedance open ad SDK's loaded splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): the
 * members the app calls. The stand-in never loads one, so nothing creates it.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    interface SplashAdListener {
    }

    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);
}
