package com.jallalor.jizhang.mymoney;

/**
 * A reward verification an ad source runs after the reward (RewardVerifyLoader).
 */
public interface AdProvider {
}
