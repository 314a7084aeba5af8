/*
 * Marker interface: an AdInstance with no extra methods.
 */
package com.jallalor.jizhang.mymoney;

public interface BannerAd extends AdInstance {
}
