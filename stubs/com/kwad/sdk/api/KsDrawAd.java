/*
 * Stand-in for the kwad ad SDK's draw (vertical video) ad (com.kwad.sdk.api.KsDrawAd): the members the app
 * calls. The stand-in never loads one, so nothing creates it.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);
}
