/*
 * Reports a verification request's progress, its errors or fallback messages, and the received
 * code.
 */
package com.jallalor.jizhang.mymoney;

public  interface VerifyCallback {
    void onStart();
    void onError(Exception e);
    void onFallback(String ... message);
    void onSuccess(String verificationCode);
    void onComplete();
}
