/*
 * Extends AdCallback with video playback events and a callback that receives the views of one
 * loaded batch of draw ads.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.List;

public interface VideoAdListener2 extends AdCallback {
    void onVideoError();

    void onVideoComplete();

    void onVideoPause();

    void onDrawViewsLoaded(final List<View> views);

    void onVideoStart();
}
