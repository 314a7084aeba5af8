package com.jallalor.jizhang.mymoney;

/**
 * What a screen does when its swipe captcha (CaptchaDialog) ends: sendCode on a match,
 * onRetry after a miss, onTooManyAttempts once the misses run out.
 */
public interface CaptchaCallback {
    void sendCode();

    void onRetry();

    void onTooManyAttempts();
}
