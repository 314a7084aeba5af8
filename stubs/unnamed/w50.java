/*
 * Stand-in for the LB ad SDK internal type unnamed.w50 (obfuscated name as com.lb.lbsdk.ad writes it): the draw
 * video ad events LbDrawVideoAd receives.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface w50 extends u00 {
    void onAdSuccess(List<View> views);

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
