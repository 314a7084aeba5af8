/*
 * Drives a splash ad shown in splashView. A main-looper Handler ticks once per second, lowering
 * remainingMillis and refreshing the close label; at zero it clears the view and reports
 * onAdTimeOver. When onIndexChanged gets index 1, it attaches a view built from an AdViewConfig
 * and tells the loader the ad is ready; any other index reports failure. onEvent turns a close
 * control into a skip, allowed only when skippable or once time is up, and passes other clicks to
 * AdUtils. A skip or handled click sets viewState to -1 and stops the countdown.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class SplashAdManager2 implements IQySplash, ValueListener {
    public Context context;
    public SplashCallback callback;

    public IAdInteractionListener adListener;

    /**
     * Five ticks of 1000 ms bring this from 5000 to 0. After the first tick it is 4000, and the
     * label shows 4.
     */
    public int remainingMillis = 5000;
    /**
     * A tick lowers remainingMillis only while this is true and splashView is set.
     */
    public AtomicBoolean countdownActive = new AtomicBoolean(false);
    public AtomicInteger viewState = new AtomicInteger(0);

    public AdInfo adData = null;
    public SplashAdView splashView = null;
    public QyAdSlot adSlot = null;
    /**
     * When false, a close control is ignored until remainingMillis reaches 0.
     */
    public boolean skippable = true;

    /**
     * Bound to the main looper, so label updates and listener calls run on the UI thread.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            final int what = msg.what;
            // compute remain time
            if (countdownActive.get() && splashView != null) {
                remainingMillis -= 1000;
                int seconds = remainingMillis / 1000;
                if (splashView.closeView != null) {
                    JSONObject config = splashView.config;
                    String closeTitle = "\u5173\u95ed";
                    if (config != null) {
                        closeTitle = config.optString("closeTitle", "\u5173\u95ed");
                    }
                    TextView closeView = splashView.closeView;
                    // A countdownSeconds of 0 or less shows only the title. Otherwise the label is
                    // "N title", or just "N" when showCloseTitle is false, and shows 0 once the
                    // count runs out.
                    if (splashView.countdownSeconds <= 0) {
                        closeView.setText(closeTitle);
                    } else if (seconds > 0) {
                        closeView.setText(splashView.showCloseTitle ? seconds + " " + closeTitle : String.valueOf(seconds));
                    } else {
                        closeView.setText(splashView.showCloseTitle ? "0 " + closeTitle : "0");
                    }
                    closeView.setVisibility(View.VISIBLE);
                }
            }

            // While time remains, any queued tick is removed before the next is posted, so at most
            // one message 1 is pending.
            if (remainingMillis > 0) {
                // reset timer
                timerHandler.removeMessages(1);
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
				// timeout
                timerHandler.removeCallbacksAndMessages(null);
                // At zero, every pending message is dropped, the ad content is cleared and the
                // listener gets onAdTimeOver.
                final FrameLayout adView = splashView;
                if (adView != null) adView.removeAllViews();
                if (adListener != null) adListener.onAdTimeOver();
            }
        }
    };

    public SplashAdManager2(Context context,
                     @Nullable QyAdSlot adSlot) {
        super();
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public void setSplashInteractionListener(@NonNull IAdInteractionListener listener) {
        adListener = listener;
    }

    @Override
    public void onIndexChanged(int index) {
        // splashView must be set before index 1 arrives, because the new view is added to it
        // without a null check. The config asks for 100 ms checks, a ratio of 50 and a 1000 ms
        // minimum show time.
        if (1 == index) {
            AdViewConfig adConfig = new AdViewConfig();
            adConfig.adView = splashView;
            adConfig.checkIntervalMs = 100;
            adConfig.visibleRatio = 50;
            adConfig.minShowTimeMs = 1000;

            final com.norvabex.sspsdk.ssp.f.h ttsv = new com.norvabex.sspsdk.ssp.f.h(context, adConfig);
            splashView.addView(ttsv);
            ttsv.f = new SplashViewListener(this);
            ttsv.b();
        }
        final SplashCallback callback = this.callback;
        if (callback != null) {
            // The callback must be a SplashRenderCallback, or this cast throws ClassCastException.
            final SplashRenderCallback renderCallback = (SplashRenderCallback) callback;
            if (index == 1 && splashView != null) {
                final SplashAdLoader loader = renderCallback.loader;
                // compareAndSet lets only the first successful render post SplashLoadedTask to the
                // loader's handler. Any other index, or a null splashView, reports failure code 9.
                if (loader.loadListener != null && loader.delivered.compareAndSet(false, true)) {
                    loader.handler.post(new SplashLoadedTask(loader, this));
                }
            } else {
                renderCallback.loader.onLoadFailed(9);
            }
        }
    }

    @Override
    public void onEvent(AdClickEvent event) {
        // handle click event
        final int state = viewState.get();

        final ControlType controlType = event.getControlType();
        if (ControlType.CLOSE.equals(controlType)) {
            // skip check
            if (skippable || remainingMillis <= 0) {
                viewState.set(-1);
                timerHandler.removeCallbacksAndMessages(null);
                if (adListener != null) adListener.onAdSkip();

                AdEventDispatcher.getInstance().dispatchAdEvent(adData,
                        AdEvent.AD_EVENT_CLICK, StringUtil.buildClickData(event, splashView));
            }
            return;
        }

        // The click is reported before handleClick runs. A result of -1 returns early and leaves
        // viewState and the countdown running.
        AdEventDispatcher.getInstance().dispatchAdEvent(adData,
                AdEvent.AD_EVENT_CLICK, StringUtil.buildClickData(event, splashView));
        final int res = AdUtils.handleClick(context, adData, event);
        if (res == -1)
            return;

        // 4 means the ad was opened through a deeplink
        if (res == 4) {
            AdEventDispatcher.getInstance().dispatchAdEvent(adData,
                    AdEvent.AD_EVENT_DEEPLINK, null);
        }

        // Setting -1 and clearing the handler stop further ticks, so onAdTimeOver does not follow
        // a handled click.
        viewState.set(-1);
        timerHandler.removeCallbacksAndMessages(null);
        if (adListener != null) adListener.onAdClick();
    }

    /**
     * Has no methods; onIndexChanged casts it to SplashRenderCallback.
     */
    public interface SplashCallback {
    }
}
