/*
 * Confirms the JavaScript dialog result it holds, whichever button index is clicked. The host
 * argument is not kept.
 */
package com.jallalor.jizhang.mymoney;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class JsConfirmClickListener implements DialogInterface.OnClickListener {
    private final JsResult result;

    public JsConfirmClickListener(AlertWebChromeClient jsDialogHost, JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
