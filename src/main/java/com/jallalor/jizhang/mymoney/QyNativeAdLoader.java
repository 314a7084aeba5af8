/*
 * Entry point that loads native, banner, roll, reward-video and splash ads for a slot. Each load
 * first rejects a blank code ID through rejectInvalidCode; native and splash loads skip that check
 * when AdConfig2.isQcChannel() is true. It then builds an AdRequest or starts a preloader with a
 * typed callback. Banner, roll and reward callbacks are reposted on a main-looper Handler, so the
 * caller's listener runs on the main thread whatever thread the request answers on.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.express.ExpressFactory;

/**
 * 广告容器，可获取多种类型的广告
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class QyNativeAdLoader implements IQYNative {

    public Context context;
    public Handler mainHandler;

    public QyNativeAdLoader(final Context context) {
        this.context = context;
        // Bound to the main looper, so every post() below runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true and reports error 6 only when the code ID is blank and a listener exists. With
     * a null listener, a blank ID returns false and the load goes ahead.
     */
    public static boolean rejectInvalidCode(final String codeId,
            final ErrorListener listener) {
        if (AdUtils.isNullOrBlank(codeId) && listener != null) {
            listener.onError(6);
            return true;
        }
        return false;
    }

    /**
     * 加载视频信息流广告
     */
    @Override
    public final void loadNativeAd(@NonNull final QyAdSlot slot, @NonNull QYNativeAdListener listener) {
        if (!AdConfig2.isQcChannel()) {
            if (rejectInvalidCode(slot.getCodeId(), listener)) {
                return;
            }
        }
        ExpressFactory.Singleton.INSTANCE.getInstance();
        final Context context = this.context;
        // Ad type 1 loads through NativeAdLoader2 as a ROLL request and type 2 through
        // QiyiNativeAdLoader as a BANNER request; both use load type 100 with the loader as
        // callback. Type 3 is a splash ad. Any other type reports error 10 and requests nothing.
        switch (slot.getAdType()) {
        case 1: {
            NativeAdLoader loader = new NativeAdLoader2(context, slot,
                    listener);
            AdRequest.Builder builder = AdRequest.newBuilder();
            builder.withAdSlot(loader.adSlot);
            builder.loadType = 100;
            builder.adType = AdType.ROLL;
            builder.callback = loader;
            builder.build().request();
            break;
        }
        case 2: {
            NativeAdLoader loader = new QiyiNativeAdLoader(context, slot,
                    listener);
            AdRequest.Builder builder = AdRequest.newBuilder();
            builder.withAdSlot(loader.adSlot);
            builder.loadType = 100;
            builder.adType = AdType.BANNER;
            builder.callback = loader;
            builder.build().request();
            break;
        }
        case 3: {
            SplashAd splashAd = new SplashAd(context, slot, listener);
            // The timeout has a floor of 1380 ms: a slot timeout of 800 gives 1380, and 3000 stays
            // 3000. It is posted before loading starts, so it runs even if the preloader never
            // answers.
            int timeout = Math.max(splashAd.adSlot.getTimeOut(), 1380);
            splashAd.handler.postDelayed(splashAd.timeoutTask, timeout);
            new AdPreloader().load(splashAd.adSlot, 100, splashAd);
            break;
        }
        default:
            listener.onError(10);
            return;
        }
    }

    /**
     * 加载banner广告
     */
    @Override
    public final void loadBannerAd(@NonNull final QyAdSlot adSlot, @NonNull final BannerAdListener listener) {
        if (rejectInvalidCode(adSlot.getCodeId(), listener)) {
            return;
        }
        adSlot.getCodeId();
        final Context context = this.context;
        // Wraps the caller's listener so both outcomes are posted to mainHandler rather than
        // called on the request's thread.
        final BannerAdListener latestListener = new BannerAdListener() {
            @Override
            public void onBannerAdLoad(final IQyBanner iQyBanner) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBannerAdLoad(iQyBanner);
                    }
                });
            }

            @Override
            public void onError(final int code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code);
                    }
                });
            }
        };
        AdRequest.Builder builder = AdRequest.newBuilder();
        builder.adType = AdType.BANNER;
        builder.adSlot = adSlot;
        builder.eventId = DeviceInfo3
                .toEventId(adSlot.getVideoEventId());
        builder.callback = new BannerAdLoadListener(context,
                adSlot, latestListener);
        builder.build().request();
    }

    /**
     * 加载视频
     */
    @Override
    public final void loadRollAd(@NonNull final QyAdSlot slot, @NonNull RollAdListener listener) {
        if (rejectInvalidCode(slot.getCodeId(), listener)) {
            return;
        }
        slot.getCodeId();
        final QyAdSlot adSlot = slot;
        final RollAdListener listener2 = listener;
        ResultCallback5 listener22 = new ResultCallback5() {
            @Override
            public void onSuccess(@NonNull AdStrategy strategy) {
                final RollAdAgent proxy = new RollAdAgent(QyNativeAdLoader.this.context,
                        strategy, adSlot);
                // A strategy that yields no roll view is reported to the caller as error 4, not as
                // a loaded ad.
                if (proxy.rollView != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener2.onRollAdLoad(proxy);
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener2.onError(4);
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, @NonNull String s) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener2.onError(code);
                    }
                });
            }
        };
        AdRequest.Builder builder = AdRequest.newBuilder();
        builder.adSlot = slot;
        builder.eventId = DeviceInfo3.toEventId(slot.getVideoEventId());
        builder.adType = AdType.ROLL;
        builder.callback = listener22;
        builder.build().request();
    }

    /**
     * 加载激励广告
     */
    @Override
    public final void loadRewardVideoAd(@NonNull final QyAdSlot slot, @NonNull RewardVideoAdListener listener) {
        if (rejectInvalidCode(slot.getCodeId(), listener)) {
            return;
        }
        slot.getCodeId();
        final QyAdSlot adSlot = slot;
        final RewardVideoAdListener listener2 = listener;
        ResultCallback5 listener22 = new ResultCallback5() {
            @Override
            public void onSuccess(@NonNull AdStrategy strategy) {
                // Unlike the roll path, every successful strategy is delivered as an ad; the
                // slot's video orientation is passed along.
                final TrueViewRewardAd laAd = new TrueViewRewardAd(QyNativeAdLoader.this.context,
                        adSlot, adSlot.getVideoAdOrientation(), strategy);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener2.onRewardVideoAdLoad(laAd);
                    }
                });
            }

            @Override
            public void onError(final int code, @NonNull String s) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener2.onError(code);
                    }
                });
            }
        };
        AdRequest.Builder builder = AdRequest.newBuilder();
        builder.adSlot = slot;
        builder.eventId = DeviceInfo3
                .toEventId(slot.getVideoEventId());
        builder.adType = AdType.REWARD;
        builder.callback = listener22;
        builder.build().request();
    }

    /**
     * 请求开屏广告素材
     */
    @Override
    public final void loadSplashAd(@NonNull final QyAdSlot adSlot, @NonNull SplashAdListener listener) {
        if (!AdConfig2.isQcChannel()) {
            if (rejectInvalidCode(adSlot.getCodeId(), listener)) {
                return;
            }
        }
        adSlot.getCodeId();
        SplashAdManager manager = new SplashAdManager(context);
        manager.listener = listener;
        manager.adSlot = adSlot;
        // Applies the same 1380 ms floor and also stores the value on the manager. The timeout is
        // posted before preloading with load type 0, while the native splash path uses 100.
        int timeout = manager.timeout = Math.max(adSlot.getTimeOut(), 1380);
        manager.handler.postDelayed(manager.timeoutTask, timeout);
        new AdPreloader().load(adSlot, 0, manager);
    }
}
