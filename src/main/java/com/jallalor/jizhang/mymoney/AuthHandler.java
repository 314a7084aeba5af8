/*
 * Handler that passes the stored auth client to the static call a for messages whose what is 1;
 * every other message code is ignored.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;

public class AuthHandler extends Handler {
    public final com.baidu.oauth.sdkbqt.auth.i authClient;
    public AuthHandler(com.baidu.oauth.sdkbqt.auth.i authClient) {
        this.authClient = authClient;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            com.baidu.oauth.sdkbqt.auth.i.a(authClient);
        }
    }
}
