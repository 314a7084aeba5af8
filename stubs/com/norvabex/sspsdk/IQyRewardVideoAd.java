/*
 * Stand-in for the QY ssp SDK's reward video (com.norvabex.sspsdk.IQyRewardVideoAd), not in the tree: the members
 * the app's code calls or implements.
 */
package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.HashMap;

public interface IQyRewardVideoAd {
    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdNextShow();

        void onVideoComplete();

        void onVideoError(int code);

        void onRewardVerify(HashMap<String, Object> extra);
    }

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    boolean showRewardVideoAd(Activity activity);

    void destroy();
}
