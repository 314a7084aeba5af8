/*
 * Ad slot built on SplashFallbackLoader that schedules one fallback show attempt on the main
 * thread after a failed load. onDismiss is the trigger: it waits a per-slot timeout from
 * AdConfigReader, then calls tryShowAd if nothing has loaded by then. release cancels that pending
 * attempt.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class DelayedAdView extends SplashFallbackLoader implements BannerAd {
	public DelayedAdView(String adCode, String adId, Activity activity, ViewGroup container,
			String extra, ExtendedListener listener) {
		super(adCode, adId, activity, container, extra, listener);
	}

	@Override
	public void setCallback(StateCallback callback) {
		this.listener = callback;
	}

	@Override
	public void setAutoPlay(boolean autoPlay) {
		//no-op
	}

    @Override
    public void setRefreshing(boolean refreshing) {
        this.fetching = refreshing;
    }

    @Override
    public void start() {
	
	}

	@Override
	public synchronized void onDismiss() {
		// Scheduling requires loadState 1, a failed load and no loaded ad. Any other state returns
		// without posting.
		if (loadState != 1) {
			return;
		} else if (!isFailed) {
			return;
		} else if (loaded) {
			return;
		}
		// The handler is created lazily on the main looper and reused, so release can cancel every
		// post made through it.
		if (timeoutHandler == null) {
			timeoutHandler = new Handler(Looper.getMainLooper());
		}
		long timeout = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(adContext,
                appKey, codeId);

        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // loaded is checked again when the runnable runs, because an ad may have
                    // loaded during the delay.
                    if (!loaded) {
                        fetching = true;
                        int code = 140001;
                        String msg = EncodedStrings.encodedLowerU;
                        tryShowAd(code, msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                    String temp = EncodedStrings.encodedLowerF;
                    AdUtils2.notifyAdError((AdListener2) DelayedAdView.this.errorListener, 100009, temp);
                }
            }
        }, timeout);
	}

	@Override
	public void release() {
		if (timeoutHandler != null) {
			// Passing null removes every pending callback and message, including the fallback
			// runnable.
			timeoutHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void restart() {
		
	}

	@Override
	public String getPosId() {
		return codeId;
	}

	@Override
	public void refreshState() {
		
	}

	@Override
	public void onShow() {
		boolean temp = this.isFailed;
	}
}
