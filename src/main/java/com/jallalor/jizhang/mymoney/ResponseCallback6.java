package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallback6 implements CommodityListener {
    public final AccountRepository adapter;
    public final ResponseResultCallback listener;

    public ResponseCallback6(AccountRepository adapter, ResponseResultCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        UiHelper.dispatchResult(bean, listener, adapter.context, true);
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        ResponseResultCallback callback = listener;
        // An empty message falls back to the code, so the listener always receives one entry.
        String[] messages = {!TextUtils.isEmpty(message) ? message : code};
        // A null listener is skipped for failures and finish.
        if (callback != null) {
            callback.onFailure(messages);
        }
    }

    @Override
    public void onComplete() {
        ResponseResultCallback cb = listener;
        if (cb != null) {
            cb.onFinish();
        }
    }

    @Override
    public void onError(Exception exception) {
        // Errors are delegated to ErrorHandlerUtil with this callback as the target.
        ErrorHandlerUtil.dispatchError(this, exception);
    }
}
