/*
 * Stand-in for AgentWeb's WebLifeCycle (library not served): onDestroy stops the WebView, takes it
 * out of its container and destroys it; a second call does nothing.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebLifeCycle {
    private WebView webView;

    public WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onDestroy() {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
        webView = null;
    }
}
