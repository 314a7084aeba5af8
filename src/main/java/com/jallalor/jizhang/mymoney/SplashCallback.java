package com.jallalor.jizhang.mymoney;

/**
 * What the splash screen hears from its ad (SplashAdController2): the ad callbacks, implemented
 * by LaunchPresenter.
 */
public interface SplashCallback extends AdListener3 {
}
