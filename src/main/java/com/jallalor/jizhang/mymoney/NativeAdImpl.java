/*
 * Native ad whose render builds an i view with a g configuration only when the ad data has a file
 * URL, and whose destroy then calls d() on that view. handleClose sends an impression event with
 * view coordinates, the view rectangle and elapsed time, and notifies the interaction listener,
 * only when both click flag bits are set and the ad data has no tracking impression.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.event.g;
import com.norvabex.sspsdk.component.event.i;

import java.util.HashMap;

public final class NativeAdImpl extends BaseNativeAd {
    public NativeAdImpl(@NonNull Context context,
                        @NonNull QyAdSlot adSlot, @NonNull AdInfo adData) {
        super(context, adSlot, adData);
    }

    @Override
    public final void handleClose() {
        if (container == null) {
            Logger2.error("ssp_native_ad",
                    "impression() : container is null.", null);
            return;
        }
        // Both bits must be set: flags of 3 pass, while 1 or 2 alone skip the event.
        if ((this.clickFlags & 2) != 0 && (this.clickFlags & 1) != 0) {
            if (adData.hasTrackingImpression()) {
                return;
            }

            HashMap<ExtraKey, Object> extraData = new HashMap<>(4);
            extraData.put(ExtraKey.KEY_VIEW_COORDINATE, interactionView.viewCoordinate);
            extraData.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE,
                    DeviceInfo3.getViewCoordinate(container));
            extraData.put(ExtraKey.KEY_AD_VIEW_RECT,
                    interactionView.getViewRect());
            // Milliseconds from interactionView.startTime to now.
            extraData.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME,
                    System.currentTimeMillis() - interactionView.startTime);
            AdEventDispatcher.getInstance().dispatchAdEvent(adData,
                    AdEvent.AD_EVENT_IMPRESSION, extraData);

            if (interactionListener != null) {
                interactionListener.onAdShow(this);
            }
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Uses the same file-URL test as render, the only shown place that puts an i into adView,
        // so the cast matches what render stored.
        if (adData.hasFileUrl() && adView != null) {
            ((i) adView).d();
        }
    }

    @Override
    public final void render() {
        if (adData.hasFileUrl()) {
            i videoView = new i(context);
            g videoAdView = new g(context);
            // Mute follows the slot setting, and the listener comes from emptyListenerOrDefault().
            videoAdView.b = adSlot.isMute();
            videoAdView.f = emptyListenerOrDefault();
            videoView.a(videoAdView);
            videoView.a(adData, adData.videoSource, 0);
            adView = videoView;
        }
    }
}
