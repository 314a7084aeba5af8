/*
 * Native ad wrapper whose handleClose reports a one-time impression. Once the lowest bit of
 * clickFlags is set and no impression has been tracked yet, it dispatches the impression event
 * with view geometry and elapsed time. It then records the creative id, notifies the listener and
 * may preload a splash ad. getButtonText picks a title from the ad's extra JSON, depending on
 * whether a named app is installed.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.g.b;

import java.util.HashMap;

public final class NativeAdWrapper extends BaseNativeAd {
    public interface AdMarker {

    }

    public b adView2;

    public NativeAdWrapper(@NonNull Context context, @NonNull QyAdSlot adSlot,@NonNull AdInfo adEvent) {
        super(context, adSlot, adEvent);
    }

    @Override
    public final void handleClose() {
        // Nothing is reported until the lowest bit of clickFlags is set.
        if ((clickFlags & 1) == 0) {
            return;
        }
        boolean hasVerified = adData.hasTrackingImpression();

        // avoid to trigger 'impression' multiply times.
        if (hasVerified) {
            return;
        }

        HashMap<ExtraKey, Object> extras = new HashMap<>(4);
        extras.put(ExtraKey.KEY_VIEW_COORDINATE, interactionView.coordinate);
        extras.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE, StringUtil.toViewToken(container));
        extras.put(ExtraKey.KEY_AD_VIEW_RECT, interactionView.getRect());
        // Elapsed ms since interactionView.startTime.
        extras.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - interactionView.startTime);
        AdEventDispatcher.getInstance();
        AdEventDispatcher.dispatchAdEvent(adData, AdEvent.AD_EVENT_IMPRESSION, extras);
        AdPreferences.getInstance(AppContextHolder.appContext).putString("csalio", String.valueOf(adData.creativeId));
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
        // Slots that support pre-request immediately preload a splash ad, passing 100.
        if (adSlot.isSupportPreRequest()) {
            SplashAdProvider.preloadSplash(adSlot, 100);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (adView2 != null) {
            adView2.f.a();
        }
    }

    @Override
    public final String getButtonText() {
        String defaultText = "点击跳转至详情页面或第三方应用";

        // The download title is used only when checkAppInstalled is "1" and the apkName package is
        // installed. Either key falls back to the default text when it is missing.
        boolean isCheckInstalled = TextUtils.equals(extraJson.optString("checkAppInstalled"), "1");
        String key = (isCheckInstalled && AdUtils.isPackageInstalled(extraJson.optString("apkName"))) ? "dlButtonTitle" : "buttonTitle";

        return extraJson.optString(key, defaultText);
    }
}
