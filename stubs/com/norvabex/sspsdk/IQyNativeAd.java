/*
 * Stand-in for the QY ssp SDK's native ad (com.norvabex.sspsdk.IQyNativeAd), not in the tree: the members the
 * app's code calls or implements (BaseNativeAd in the tree implements it).
 */
package com.norvabex.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface IQyNativeAd {
    interface IQyNativeAdInteractionListener {
        void onAdShow(IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    interface IQyVideoAdListener {
        void onVideoLoad(IQyNativeAd ad);

        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onVideoAdComplete(IQyNativeAd ad);

        void onVideoError(IQyNativeAd ad, int what, int extra);

        void onProgressUpdate(IQyNativeAd ad, long current, long duration);
    }

    View getAdView();

    String getButtonText();

    int getClickThroughType();

    QyImage getCoverImage();

    long getDuration();

    QyImage getIcon();

    String getName();

    int getTemplateType();

    String getTitle();

    void render();

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(IQyAppDownloadListener listener);

    void setAppVideoAdListener(IQyVideoAdListener listener);

    void destroy();
}
