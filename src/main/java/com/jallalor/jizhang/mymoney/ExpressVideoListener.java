/*
 * Media listener for a NativeExpressADView from the com.qq.e ad library that acts on a single
 * event: once the video is cached, it renders the owner's adView. All other video callbacks are
 * empty, so playback, error and page events change nothing.
 */
package com.jallalor.jizhang.mymoney;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class ExpressVideoListener implements NativeExpressMediaListener {
    public final NativeExpressAdProvider owner;

    public ExpressVideoListener(NativeExpressAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {}

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        // The owner's adView is rendered, not the view passed in, so owner.adView must be set by
        // the time caching finishes.
        owner.adView.render();
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {}

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {}
}
