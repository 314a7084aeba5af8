/*
 * Stand-in for the kwad ad SDK's feed ad (com.kwad.sdk.api.KsFeedAd): the members the app calls. The stand-in
 * never loads one, so nothing creates it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void setVideoPlayConfig(KsAdVideoPlayConfig config);

    View getFeedView(Context context);
}
