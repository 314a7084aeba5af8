package com.jallalor.jizhang.mymoney;

/**
 * A splash ad source (the ad instance as the splash adapters name it).
 */
public interface NativeAdBase extends AdInstance {
}
