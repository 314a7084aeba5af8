/*
 * Stand-in for the QY ssp SDK's banner ad (com.norvabex.sspsdk.IQyBanner), not in the tree: the members the app's
 * code calls or implements.
 */
package com.norvabex.sspsdk;

import android.view.View;

public interface IQyBanner {
    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onAdComplete();

        void onAdStop();

        void onAdPlayError();

        void onRenderSuccess();
    }

    View getBannerView();

    QyBannerStyle getQyBannerStyle();

    String getRenderType();

    void setBannerInteractionListener(IAdInteractionListener listener);

    void destroy();
}
