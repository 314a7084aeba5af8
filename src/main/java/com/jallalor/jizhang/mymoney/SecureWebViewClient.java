/*
 * Reports page load problems with toasts, puts certificate errors behind a one-time user choice,
 * and keeps the WebView from loading any URL whose scheme does not start with http. Only
 * main-frame failures are reported; errors for images, scripts and other subresources stay silent.
 * dialogShowing is set on the first certificate error and never cleared in this class, so one
 * client instance asks at most once.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class SecureWebViewClient extends WebViewClient {

    /**
     * Set to true when the user taps 继续 in the certificate dialog; nothing here resets it.
     */
    public boolean sslProceeded;

    public final AtomicBoolean dialogShowing = new AtomicBoolean(false);

    public Context context = null;

    public SecureWebViewClient(@NonNull Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Uri url = webResourceRequest.getUrl();
        String sysResError = url.toString();
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (webResourceRequest.isForMainFrame()) {
            FileUtils.showToast(context, "页面加载出错");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Uri webUrl = webResourceRequest.getUrl();
        String url = webUrl.toString();
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        int webError = webResourceResponse.getStatusCode();
        // Only main-frame status codes from 400 up produce a toast. For example, a 404 shows
        // 页面加载出错:(404), while lower codes stay silent.
        if (webResourceRequest.isForMainFrame() && webError >= 400) {
            FileUtils.showToast(context, "页面加载出错:(" + webError + ")");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        error.toString();
        // 只弹出一次确认框，其余的证书错误直接取消
        if (dialogShowing.compareAndSet(false, true)) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("该网站的安全证书存在问题");
                dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        sslProceeded = true;
                        handler.proceed();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        handler.cancel();
                    }
                });
                // With back press and outside taps disabled, the handler is answered only by one
                // of the two buttons, so the page waits for the user.
                dialog.setCancelable(false);
                AlertDialog alert = dialog.create();
                alert.show();
            } catch (Exception error2) {
                // If the dialog cannot be built or shown, the request is cancelled so the handler
                // gets an answer. dialogShowing stays true, so later certificate errors are
                // cancelled too.
                Logger2.error("ssp_QyWebViewClient", "webview client error:", error2);
                handler.cancel();
            }
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView does not load the URL and nothing else here handles it,
        // so links such as mailto: are ignored. The prefix test also lets https through.
        if (!url.startsWith("http")) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        webResourceRequest.getUrl();
        String scheme = webResourceRequest.getUrl().getScheme();
        // A URL without a scheme is treated like a non-http one and blocked.
        if (scheme != null && scheme.startsWith("http")) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        } else {
            return true;
        }
    }
}
