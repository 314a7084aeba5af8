/*
 * Shows a page's JavaScript alert as a native AlertDialog with one confirm button that cannot be
 * cancelled. If the dialog cannot be shown, the failure is logged instead.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public class AlertWebChromeClient extends WebChromeClient {
	
	public Context context;
	
	public AlertWebChromeClient(Context context){
		this.context = context;
	}
	
	/**
	 * 当js中显示为alert时
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
        try {
            AlertDialog.Builder b =  new AlertDialog.Builder(context);
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
        }catch (Exception e){
            Logger2.error("ssp_WebChromeClient","onJsAlert():",e);
        }
        // confirm() is outside the try, so it runs even when the dialog fails, which lets the
        // page's alert call return; returning true tells WebView the alert is handled, so it shows
        // no dialog of its own.
        result.confirm();
        return true;
    }
}
