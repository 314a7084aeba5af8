/*
 * Turns an upload response into a ResultCallback4 call. Data extracted by UiHelper.extractData
 * counts as success and is reported with a null result; otherwise the AccountManager may handle
 * the code, and if it does not, the message goes to onFailure. onFailure passes one message, or
 * the error type when the message is empty.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class UploadResponseCallback implements ResponseCallback5 {
    public final ResultCallback4 callback;
    public final AccountManager uploader;

    public UploadResponseCallback(
            AccountManager userStore, ResultCallback4 resultCallback) {
        this.uploader = userStore;
        this.callback = resultCallback;
    }

    @Override // com.jallalor.jizhang.mymoney.ResponseCallback5
    public void onResponse(ResponseBaseBean baseBean) {
        // baseBean must be non-null, since getCode is called on it first.
        int code = baseBean.getCode();
        String message = baseBean.getMessage();
        Object parsed = UiHelper.extractData(this.uploader.context, baseBean);
        if (parsed == null) {
            // A true return means the uploader handled the code and no failure is sent; otherwise,
            // for code 1001 the uploader's tag replaces the server message.
            if (!this.uploader.handleRequestWithCallback(code, this.callback)) {
                if (code == 1001) {
                    message = this.uploader.tag;
                }
                if (this.callback != null) {
                    this.callback.onFailure(message);
                    return;
                }
                return;
            }
            return;
        }
        if (this.callback != null) {
            this.callback.onSuccess(null, new Object[0]);
        }
    }

    @Override // com.jallalor.jizhang.mymoney.ResponseCallback5
    public void onFailure(String errType, String errMsg, Exception e2) {
        ResultCallback4 resultCallback4 = this.callback;
        String[] strArr = new String[1];
        // An empty message falls back to errType; for example, ("timeout", "") gives ["timeout"].
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = errType;
        }
        strArr[0] = errMsg;
        if (resultCallback4 != null) {
            resultCallback4.onFailure(strArr);
        }
    }
}
