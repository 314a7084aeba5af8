/*
 * Stand-in for the LB ad SDK listener com.lb.lbsdk.ad.i.LbRewardVideoListener, not in the tree: the calls
 * com.lb.lbsdk.ad makes on it.
 */
package com.lb.lbsdk.ad.i;

import java.util.Map;

public interface LbRewardVideoListener extends LbAdListener {
    void onAdReady();

    void onAdClose();

    void onReward();

    void onRewardVerify(Map<String, Object> map);
}
