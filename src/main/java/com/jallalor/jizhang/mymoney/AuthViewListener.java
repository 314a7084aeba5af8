/*
 * Keeps the listener passed at construction in a final field and declares no methods of its own.
 */
package com.jallalor.jizhang.mymoney;

public class AuthViewListener implements com.baidu.oauth.sdkbqt.auth.i.f {
    public final com.baidu.oauth.sdkbqt.view.a listener;

    public AuthViewListener(com.baidu.oauth.sdkbqt.view.a listener) {
        this.listener = listener;
    }
}
