/*
 * Receives the result of a splash ad request and builds the splash view for the first returned ad,
 * reporting to an IQYNative.SplashAdListener. onSuccess takes the strategy's ad list and, on the
 * main thread, creates a SplashAdManager2 and a SplashAdView. It picks a layout from the ad's
 * extra JSON and adds a video or image creative behind it. The timeout task and every error path
 * share the timedOut flag, so the listener sees at most one onTimeout or onError. listener and
 * adSlot must be set before results arrive, and nothing is reported while listener is null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.g.b;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class SplashAdManager implements ResultCallback5 {
    public int status = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by whichever of the timeout or an error reaches it first; nothing here resets it, so
     * each instance reports a timeout or error at most once.
     */
    public AtomicBoolean timedOut = new AtomicBoolean(false);
    public Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (listener == null) {
                return;
            }
            // Only the first of the timeout and error callbacks is delivered.
            if (timedOut.compareAndSet(false, true)) {
                // The call is posted to the main-looper handler even when run on the main thread,
                // so it happens after the current message finishes.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onTimeout();
                    }
                });
            }
        }
    };
    public IQYNative.SplashAdListener listener;
    public QyAdSlot adSlot;
    public Context context;

    public SplashAdManager(Context context) {
        this.context = context;
    }

    /**
     * Codes used in this class are 3 for an empty ad list, 2 for an exception while handling
     * success, and otherwise the code passed to onError.
     */
    public final void notifyError(final int errorCode) {
        if (this.listener == null) {
            return;
        }
        // Report the error only if no timeout or error has been reported yet
        if (timedOut.compareAndSet(false, true)) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        listener.onError(errorCode);
                    } catch (Exception e) {
                        Logger2.log("ssp_splash_manager", "splash callbackError: ", e);
                    }
                }
            });
            // After a reported failure, another splash is requested ahead of time when the slot
            // allows pre-requests.
            if (adSlot.isSupportPreRequest()) {
                SplashAdProvider.preloadSplash(adSlot, 0);
            }
        }
    }

    /**
     * Success callback
     * @param strategy 策略
     */
    @Override
    public final void onSuccess(@NonNull AdStrategy strategy) {
        if (this.listener == null) {
            return;
        }

        try {
            final List ads = strategy.ads;
            // A null or empty list reports error 3 and builds no view.
            if (ads == null || ads.isEmpty()) {
                notifyError(3);
                return;
            }
            ads.size();

            // The catch below covers exceptions raised before and during posting; if the runnable
            // runs later, exceptions inside it fall outside that catch.
            AdUtils.MainThreadPosterHolder.instance.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Only the first ad in the list is used.
                    AdInfo adInfo = (AdInfo)ads.get(0);
                    SplashAdManager2 splashAd = new SplashAdManager2(context, adSlot);
                    // The adapter gives the splash ad a way back to this manager.
                    splashAd.callback = new SplashAdTimeoutAdapter(SplashAdManager.this);
                    // When the creative URL is blank, no view is built and the splash ad gets
                    // onIndexChanged(0) instead.
                    if (AdUtils.isNullOrBlank(adInfo.creativeUrl)) {
                        Logger2.log("ssp_splash", "creative url is empty.", null);
                        splashAd.onIndexChanged(0);
                    } else {
                        splashAd.adData = adInfo;
                        // The remaining time starts at the ad's duration.
                        splashAd.remainingMillis = adInfo.duration;
                        adInfo.autoDownloadInLandingPage = splashAd.adSlot.isAutoDownloadInLandingPage();
                        splashAd.splashView = new SplashAdView(splashAd.context);
                        // A missing isSkippable key counts as skippable; the same value enables
                        // the view's close button.
                        boolean isSkipEnbled = adInfo.getExtraJsonOrEmpty().optBoolean("isSkippable", true);
                        splashAd.skippable = isSkipEnbled;
                        SplashAdView splashView = splashAd.splashView;
                        QyAdSlot adSlot = splashAd.adSlot;
                        if (splashView != null) {
                            splashView.closeEnabled = isSkipEnbled;
                            splashView.config = adInfo.getExtraJsonOrEmpty();
                            // A missing interactiveStyle gives 1, which matches no case below, so
                            // the default layout with the button bar is used.
                            splashView.mode = splashView.config.optInt("interactiveStyle", 1);
                            splashView.subMode = splashView.config.optInt("clickArea", 0);
                            splashView.extra = splashView.config.optInt("timerStyle", 0);

                            // A logo value of 0 means the slot set no logo; the branches below
                            // check for it.
                            int logoResLight = adSlot.getSplashLogo();
                            int logoResDark = adSlot.getSplashLogoDark();
                            switch (splashView.mode) {
                                // Normal layout with a title and description banner; this branch
                                // attaches the close button regardless of the skippable setting.
                                case 0: {
                                    JSONObject config = splashView.config;
                                    LayoutInflater.from(splashView.getContext()).inflate(LayoutRes.qy_layout_splash_screen_normal, splashView, true);
                                    RelativeLayout titleBar = splashView.findViewById(IdRes.qy_splash_normal_title_banner);
                                    FrameLayout logoBar = splashView.findViewById(IdRes.qy_splash_normal_logo_banner);
                                    ImageView logo = splashView.findViewById(IdRes.qy_splash_normal_logo);
                                    // Without a logo, the logo banner is dimmed to 20% opacity
                                    // instead of being hidden.
                                    if (logoResLight != 0) {
                                        logo.setImageResource(logoResLight);
                                    } else {
                                        logoBar.setAlpha(0.2f);
                                    }
                                    TextView title = splashView.findViewById(IdRes.qy_splash_tittle);
                                    // optString returns an empty string for a missing key, so a
                                    // missing or blank title hides the title view; the description
                                    // follows the same rule.
                                    String titleText = config.optString("clickTitle");
                                    if (!AdUtils.isNullOrBlank(titleText)) {
                                        title.setText(titleText);
                                    } else {
                                        title.setVisibility(View.GONE);
                                    }
                                    TextView dsc = splashView.findViewById(IdRes.qy_splash_dsc);
                                    String dscText = config.optString("clickDescription");
                                    if (!AdUtils.isNullOrBlank(dscText)) {
                                        dsc.setText(dscText);
                                    } else {
                                        dsc.setVisibility(View.GONE);
                                    }
                                    titleBar.setVisibility(View.VISIBLE);
                                    // The title and logo banners forward their touches to
                                    // splashView.
                                    titleBar.setOnTouchListener(splashView);
                                    logoBar.setOnTouchListener(splashView);
                                    splashView.attachCloseButton(true);
                                    break;
                                }
                                // Full-screen layout, which prefers the dark logo when one is set.
                                case 2: {
                                    if (logoResDark != 0) {
                                        logoResLight = logoResDark;
                                    }
                                    LayoutInflater.from(splashView.getContext()).inflate(LayoutRes.qy_layout_splash_screen_full, splashView, true);
                                    splashView.attachCloseButton(splashView.closeEnabled);
                                    ImageView logo = splashView.findViewById(IdRes.qy_splash_full_logo);
                                    if (logoResLight != 0) {
                                        logo.setScaleType(ImageView.ScaleType.FIT_XY);
                                        logo.setImageResource(logoResLight);
                                    }
                                    break;
                                }
                                // Style 12 uses the dark logo when set and falls back to the light
                                // one; style 11 always uses the light logo.
                                case 12:
                                    splashView.bindSplashView(splashView.config, logoResDark != 0 ? logoResDark : logoResLight, true);
                                    break;
                                case 11: {
                                    splashView.bindSplashView(splashView.config, logoResLight, false);
                                    break;
                                }
                                // Normal layout again, but it shows the button bar rather than the
                                // title banner and honours the skippable setting for the close
                                // button.
                                default: {
                                    LayoutInflater.from(splashView.getContext()).inflate(LayoutRes.qy_layout_splash_screen_normal, splashView, true);
                                    LinearLayout buttonBar = splashView.findViewById(IdRes.qy_splash_normal_btn_banner);
                                    FrameLayout logoBar = splashView.findViewById(IdRes.qy_splash_normal_logo_banner);
                                    ImageView logo = splashView.findViewById(IdRes.qy_splash_normal_logo);
                                    if (logoResLight != 0) {
                                        logo.setImageResource(logoResLight);
                                    } else {
                                        logoBar.setAlpha(0.2f);
                                    }
                                    splashView.attachCloseButton(splashView.closeEnabled);
                                    buttonBar.setVisibility(View.VISIBLE);
                                    buttonBar.setOnTouchListener(splashView);
                                    break;
                                }
                            }

                            String adUrl = adInfo.creativeUrl;
                            String adType = adInfo.getRenderType();
                            // The render type chooses the creative: "video", "image", or "html";
                            // the html branch adds nothing, and any other type also leaves no
                            // creative.
                            if ("video".equals(adType)) {
                                splashView.videoView = new b(splashView.getContext(), 0);
                                // A cached file is played only if its path resolves and the file
                                // still exists; otherwise the video streams from the URL.
                                String cachedPath = SplashCache.getInstance().resolveCachedPath(adUrl, adType);
                                if (cachedPath == null) {
                                    splashView.videoView.a(adUrl);
                                } else {
                                    if (AppUtils.fileExists(cachedPath)) {
                                        splashView.videoView.a(cachedPath);
                                    } else {
                                        splashView.videoView.a(adUrl);
                                    }
                                }

                                MediaPlayer player = splashView.videoView.f.i;
                                if (player != null) {
                                    player.setVolume(0.0F, 0.0F);  // 静音
                                }
                                // Index 0 with -1, -1 (MATCH_PARENT) fills the view and places the
                                // creative beneath the inflated layout's children.
                                splashView.addView(splashView.videoView, 0, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
                                splashView.videoView.setOnTouchListener(splashView);
                                splashView.videoView.f.j = splashView.new VideoPreparedListener();
                                // The error listener is given the URL and type of the creative it
                                // belongs to.
                                splashView.videoView.f.l = splashView.new VideoErrorListener(adUrl, adType);
                            } else {
                                ImageView adView = null;
                                if ("image".equals(adType)) {
                                    String cachedPath = SplashCache.getInstance().resolveCachedPath(adUrl, adType);
                                    // The cached image is used only when its path is non-blank and
                                    // the file exists on disk.
                                    if (!AdUtils.isNullOrBlank(cachedPath) && AppUtils.fileExists(cachedPath)) {
                                        File file = new File(cachedPath);
                                        adView = new ImageView(splashView.getContext());
                                        adView.setImageURI(Uri.fromFile(file));
                                        // A local image is ready at once; the network view reports through splashView.
                                        splashAd.onIndexChanged(1);
                                    } else {
                                        // Otherwise the image is loaded from the URL by a network
                                        // image view.
                                        QYNiceImageView imageView = new QYNiceImageView(splashView.getContext());
                                        imageView.a(adUrl);
                                        imageView.a(splashView);
                                        adView = imageView;
                                    }
                                } else if ("html".equals(adType)) {

                                }

                                // For html or any other unknown type, adView stays null and
                                // nothing is added.
                                if (adView != null) {
                                    adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    splashView.addView(adView, 0, new FrameLayout.LayoutParams(-1, -1));
                                    adView.setOnTouchListener(splashView);
                                }
                            }
                            // Held through a WeakReference, so the view alone does not keep
                            // splashAd reachable.
                            splashView.listener = new WeakReference(splashAd);
                        } else {
                            throw null;
                        }
                    }
                }
            });

        } catch (Exception e) {
            Logger2.log("ssp_splash_manager", "onSuccess: ", e);
            // Any exception while checking or posting is reported as error 2, subject to the same
            // single-report rule.
            notifyError(2);
        }
    }

    /**
     * Fail callback
     *
     * @param errorCode 错误码
     */
    @Override
    public final void onError(int errorCode, @NonNull String errorMsg) {
        // Forwards only when a listener is set; notifyError also checks this and applies the
        // one-report flag.
        if (this.listener != null) {
            notifyError(errorCode);
        }
    }
}
