/*
 * Stand-in for the LB ad SDK internal type unnamed.v60 (obfuscated name as com.lb.lbsdk.ad writes it): the reward
 * video events LbRewardVideoAd receives.
 */
package unnamed;

import java.util.Map;

public interface v60 extends u00 {
    void onAdReady(h70 ad);

    void onReward();

    void onRewardVerify(Map<String, Object> map);
}
