/*
 * Stand-in for the GDT (qq.e) ad SDK's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): loadAD answers "no
 * ad" through the listener's onError, on the main thread; nothing is ever valid to show. No network.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.NoAd;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            NoAd.post(new NoAd.Sink() {
                @Override
                public void onNoAD(AdError error) {
                    listener.onError(error);
                }
            });
        }
    }

    public boolean isValid() {
        return false;
    }

    public void showAD(Activity activity) {
    }
}
