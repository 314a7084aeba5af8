/*
 * Media listener for native express ad views that acts on a single event: once a view's video is
 * cached, it renders the view. Every other video event is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class VideoAdListener implements NativeExpressMediaListener {
    @Override
    public void onVideoCached(NativeExpressADView adView) {
        // Rendering happens on the cache event rather than on init or ready, so the view is drawn
        // only after its video has been cached.
        adView.render();
    }

    @Override
    public void onVideoInit(NativeExpressADView adView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView adView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView adView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView adView) {

    }

    @Override
    public void onVideoPause(NativeExpressADView adView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView adView) {

    }

    @Override
    public void onVideoError(NativeExpressADView adView, AdError adError) {

    }

    @Override
    public void onVideoPageOpen(NativeExpressADView adView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView adView) {

    }
}
