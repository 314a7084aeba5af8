/*
 * Stand-in for the bytedance open ad SDK's express ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd): the
 * members the app calls. The stand-in never loads one, so nothing creates it.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    void setSlideIntervalTime(int millis);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void render();

    int getInteractionType();

    View getExpressAdView();

    void destroy();
}
