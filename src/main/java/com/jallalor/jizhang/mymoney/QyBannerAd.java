/*
 * Builds a banner from the first AdInfo of an AdStrategy and configures it from the QyAdSlot,
 * choosing class d when the ad has a file URL and a plain BannerView otherwise. A 1x1 child view
 * sends the impression event, and clicks are turned into events and then forwarded to the
 * IAdInteractionListener. A render success that arrives before a listener is set is held in
 * renderSuccess and replayed by setBannerInteractionListener. If there are no ads or the URL is
 * blank, the constructor returns early and leaves bannerView null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.ssp.award.d;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QyBannerAd implements IQyBanner, d.a, ValueListener {
    public Map<String, String> adExtra = new HashMap<>();
    public AdInfo adData;
    public AdVideoState adSettings;
    public BannerView bannerView;
    public QyBannerStyle bannerStyle;
    public Context context;
    public IAdInteractionListener listener;
    public boolean muted;
    public QyVideoPlayOption playOption;
    /**
     * Created before any early return, so setBannerInteractionListener can always read it.
     */
    public AtomicBoolean renderSuccess;
    public com.norvabex.sspsdk.ssp.f.h impressionTracker;

    public QyBannerAd(Context context, AdStrategy adStrategy, QyAdSlot qyAdSlot) {
        this.playOption = QyVideoPlayOption.ALWAYS;
        this.muted = true;
        this.renderSuccess = new AtomicBoolean(false);
        this.context = context;
        List<AdInfo> list = adStrategy.ads;
        if (list != null && 0 != list.size()) {
            AdInfo adInfo = list.get(0);
            this.adData = adInfo;
            // Returning here leaves bannerView, bannerStyle and impressionTracker null, and
            // playOption and muted keep their defaults.
            if (AdUtils.isNullOrBlank(adInfo.url)) {
                Logger2.log("ssp_banner", "init: empty url or empty renderType");
                return;
            }
            this.adData.autoDownloadInLandingPage = qyAdSlot.isAutoDownloadInLandingPage();
            this.bannerView = this.adData.hasFileUrl() ? new d(this.context) : new BannerView(this.context);
            this.bannerStyle = qyAdSlot.getQyBannerStyle();
            this.playOption = qyAdSlot.getQyVideoPlayOption();
            this.muted = qyAdSlot.isMute();
            // A WeakReference does not keep this object reachable from the view.
            this.bannerView.listenerRef = new WeakReference<>(this);
            if (this.bannerView instanceof d) {
                d bannerAdView = (d) this.bannerView;
                // The same AdVideoState instance is stored in adSettings and handed to the view,
                // so when setBannerInteractionListener later sets its listener, the view sees the
                // change too.
                AdVideoState adVideoState = new AdVideoState(this.adData);
                this.adSettings = adVideoState;
                adVideoState.playOption = this.playOption;
                adVideoState.muted = this.muted;
                bannerAdView.L = true;
                bannerAdView.I = adVideoState;
                bannerAdView.J = this;
            }
            // Uses the "background" entry of extraInfo when the ad has extra info, and the ad URL
            // otherwise.
            this.adExtra.put("coverUrl", this.adData.hasExtraInfo ? this.adData.extraInfo.optString("background") : this.adData.url);
            this.bannerView.showClose = qyAdSlot.isSupportNegativeFeedback();
            this.bannerView.bindAd(this.adData, this.bannerStyle);
            final BannerView bannerView = this.bannerView;
            // 1x1 child that tracks when the banner becomes visible
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
            // 17 equals Gravity.CENTER.
            layoutParams.gravity = 17;
            AdViewConfig adViewConfig = new AdViewConfig();
            adViewConfig.view = bannerView;
            adViewConfig.checkInterval = 100;
            adViewConfig.visibleRatio = 50;
            adViewConfig.minVisibleDuration = 1000L;
            this.impressionTracker = new com.norvabex.sspsdk.ssp.f.h(this.context, adViewConfig);
            bannerView.addView(this.impressionTracker, layoutParams);
            this.impressionTracker.f = new com.norvabex.sspsdk.ssp.f.h.b() {
                @Override
                public final void a(AdViewConfig adViewConfig2) {
                    if (QyBannerAd.this.adData.hasTrackingImpression()) {
                        return;
                    }
                    HashMap<ExtraKey, Object> hashMap = new HashMap<>(4);
                    hashMap.put(ExtraKey.KEY_VIEW_COORDINATE, adViewConfig2.viewCoordinate);
                    hashMap.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE, StringUtil.getViewCoordinate(bannerView));
                    hashMap.put(ExtraKey.KEY_AD_VIEW_RECT, adViewConfig2.getViewRect());
                    hashMap.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - adViewConfig2.startTime);
                    AdEventDispatcher.getInstance();
                    AdEventDispatcher.dispatchAdEvent(QyBannerAd.this.adData, AdEvent.AD_EVENT_IMPRESSION, hashMap);
                    if (QyBannerAd.this.listener != null) {
                        QyBannerAd.this.listener.onAdShow();
                    }
                }

                @Override
                public final void a() {
                }

                @Override
                public final void a(boolean z) {
                }

                @Override
                public final void b() {
                }
            };
            this.impressionTracker.b();
            return;
        }
        Logger2.log("ssp_banner", "init: no ad!");
    }

    @Override
    public final void a(int i) {
        if (i == 1) {
            IAdInteractionListener iAdInteractionListener = this.listener;
            if (iAdInteractionListener != null) {
                iAdInteractionListener.onRenderSuccess();
            } else {
                this.renderSuccess.set(true);
            }
        }
    }

    @Override
    public final void destroy() {
        if (this.bannerView instanceof d) {
            PingbackManager.getInstance().flushAll();
        }
        BannerView bannerView = this.bannerView;
        if (bannerView != null) {
            bannerView.destroy();
        }
        com.norvabex.sspsdk.ssp.f.h impressionView = this.impressionTracker;
        if (impressionView != null) {
            impressionView.a();
        }
    }

    @Override
    @NonNull
    public final Map<String, String> getAdExtra() {
        return this.adExtra;
    }

    @Override
    public final View getBannerView() {
        return this.bannerView;
    }

    @Override
    public final QyBannerStyle getQyBannerStyle() {
        return this.bannerStyle;
    }

    @Override
    public final String getRenderType() {
        // Also returns "image" when bannerView is null.
        return this.bannerView instanceof d ? "video" : "image";
    }

    @Override
    public final void setBannerInteractionListener(@NonNull IAdInteractionListener iAdInteractionListener) {
        this.listener = iAdInteractionListener;
        BannerView bannerView = this.bannerView;
        if (bannerView instanceof d) {
            AdVideoState adVideoState = this.adSettings;
            if (adVideoState != null) {
                adVideoState.interactionListener = iAdInteractionListener;
                ((d) bannerView).K = iAdInteractionListener;
            }
        }
        // The flag is never cleared, so each later call to this method fires onRenderSuccess
        // again.
        if (this.renderSuccess.get()) {
            this.listener.onRenderSuccess();
        }
    }

    @Override
    public final void onEvent(AdClickEvent adClickEvent) {
        AdEventDispatcher.getInstance();
        // The click event is dispatched before handleClick runs, whatever handleClick returns.
        AdEventDispatcher.dispatchAdEvent(this.adData, AdEvent.AD_EVENT_CLICK, StringUtil.getClickParams(adClickEvent, this.bannerView));
        if (adClickEvent.getControlType() != ControlType.BUTTON) {
            // Non-button clicks publish this ad's video state through the static
            // AdUtils.adSettings, and that value stays set after this call.
            AdUtils.adSettings = this.adSettings;
        }
        int result = AdUtils.handleClick(this.context, this.adData, adClickEvent);
        // Result 4 also sends a deeplink event and then onAdClick. Result 0 sends onAdClose and
        // destroys the ad without onAdClick. Result -1 ends quietly. Any other value sends only
        // onAdClick.
        if (result == 4) {
            AdEventDispatcher.getInstance();
            AdEventDispatcher.dispatchAdEvent(this.adData, AdEvent.AD_EVENT_DEEPLINK, null);
        } else if (result == 0) {
            if (this.listener != null) {
                this.listener.onAdClose();
            }
            destroy();
            return;
        } else if (result == -1) {
            return;
        }
        IAdInteractionListener iAdInteractionListener = this.listener;
        if (iAdInteractionListener != null) {
            iAdInteractionListener.onAdClick();
        }
    }
}
