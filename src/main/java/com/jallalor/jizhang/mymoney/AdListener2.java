/*
 * Callbacks an ad reports to its owner: load error, click, close and show.
 */
package com.jallalor.jizhang.mymoney;

public interface AdListener2 {
    //广告加载失败
    void onAdError(int code, String message);

    //广告点击
    void onAdClick();

    //广告关闭
    void onAdClose();

    //广告展示
    void onAdShow();
}
