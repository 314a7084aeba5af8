/*
 * Implements the auth SDK callback type d. It only carries a web view activity and the url, title
 * and content strings, all fixed at construction.
 */
package com.jallalor.jizhang.mymoney;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public class AuthCallbackImpl implements com.baidu.oauth.sdkbqt.auth.i.d {
    public final WebViewActivity activity;
    public final String url;
    public final String  title;
    public final String content;
    public AuthCallbackImpl(WebViewActivity activity, String url,String title,String content) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.content = content;
    }
}
