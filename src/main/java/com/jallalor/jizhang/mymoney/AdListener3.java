/*
 * Callback contract for ad events: load, failure with an int error type, display and click.
 */
package com.jallalor.jizhang.mymoney;

public interface AdListener3 {
        void onAdLoaded();
        void onAdFailed(int errorType);
        void onAdShow();
        void onAdClick();
    }
