/*
 * Stand-in for the baidu mobads SDK's bridge to a loaded ad, as the app's copy of the SDK names it
 * (BaiduAdWrapper.bridge): the stand-in loads no ad, so no bridge is ever made.
 */
package com.jallalor.jizhang.mymoney;

public interface AdBridge {
    boolean isReady();

    void show();

    void destroy();
}
