package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/** The invite records answer for the invite screen (built there, never sent): passes the result on. */
public class InviteRecordCallback implements ResponseListener {
    public final MemoryAwareView loader;
    public final ResultCallback4 callback;

    public InviteRecordCallback(MemoryAwareView loader, ResultCallback4 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        callback.onFailure(TextUtils.isEmpty(message) ? code : message);
    }
}
