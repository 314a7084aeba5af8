package com.jallalor.jizhang.mymoney;

import java.util.Map;

/**
 * What AdManager tells the screen that asked for a reward video: AdListener3's no-network
 * (onAdLoaded), failure code, show and click, plus ready, watched to the end (onAdDone), closed and
 * the reward check.
 */
public interface RewardAdListener extends AdListener3 {
    void onAdReady();

    void onAdDone();

    void onAdClose();

    void onRewardVerify(Map<String, Object> map);
}
