/*
 * Stand-in for the QY ssp SDK's splash ad (com.norvabex.sspsdk.IQySplash), not in the tree: the members the app's
 * code calls or implements.
 */
package com.norvabex.sspsdk;

import android.view.View;

public interface IQySplash {
    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);
}
