/*
 * Stand-in for the LB ad SDK internal type unnamed.j00 (obfuscated name as com.lb.lbsdk.ad writes it): the feed ad
 * events LbInfoFlowAd receives.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface j00 extends u00 {
    void onAdSuccess(List<View> views);
}
