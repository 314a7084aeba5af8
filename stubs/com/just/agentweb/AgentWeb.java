/*
 * Stand-in for com.just.agentweb.AgentWeb (library not served), over android.webkit.WebView: puts a
 * WebView into the given container, loads the url in it, and hands out the lifecycle whose
 * onDestroy takes the WebView down again.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final WebView webView;
    private final WebLifeCycle lifeCycle;

    public AgentWeb(ViewGroup container, String url) {
        webView = new WebView(container.getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lifeCycle = new WebLifeCycle(webView);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }
}
