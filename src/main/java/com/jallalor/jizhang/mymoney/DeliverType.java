package com.jallalor.jizhang.mymoney;

/**
 * How an ad of a roll strategy is delivered, as AdStrategy reads it from the response.
 */
public enum DeliverType {
    DELIVER_UNSUPPORTED,
    DELIVER_TRUEVIEW,
    DELIVER_SKIPPABLE_PRE_ROLL
}
