/*
 * Runnable that passes owner and accessToken to the static i.a, unless owner.f is already true
 * when it runs.
 */
package com.jallalor.jizhang.mymoney;

public class AuthCallbackTask implements Runnable {
    public final com.baidu.oauth.sdkbqt.auth.i owner;
    public final String accessToken;

    public AuthCallbackTask(com.baidu.oauth.sdkbqt.auth.i owner, String accessToken) {
        this.owner = owner;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        if (owner.f) {
            return;
        }
        com.baidu.oauth.sdkbqt.auth.i.a(owner, accessToken);
    }
}
