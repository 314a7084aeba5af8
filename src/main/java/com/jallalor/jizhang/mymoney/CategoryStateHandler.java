/*
 * Maps the server's answer to a category state change onto a ResultCallback4, which may be null,
 * in which case every report is skipped. An answer with data reports success or an empty failure,
 * depending on saved. An answer without data is first offered to api.handleRequestWithCallback
 * with its code. Only when that returns false does the server message go to onFailure.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Server answer to enabling or disabling a category. The local row was already updated before the
 * request; saved tells whether that worked, and success is reported only when it did.
 */
public class CategoryStateHandler implements CommodityListener {
    private final BillApiImpl api;
    private final int type;
    private final int id;
    private final boolean saved;
    private final ResultCallback4 callback;

    public CategoryStateHandler(BillApiImpl api, int type, int id, boolean saved, ResultCallback4 callback) {
        this.api = api;
        this.type = type;
        this.id = id;
        this.saved = saved;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onFailure(String error, String param, Exception exception) {
        if (callback != null) {
            // The message (param) is preferred and the error string is the fallback.
            callback.onFailure(!TextUtils.isEmpty(param) ? param : error);
        }
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        if (UiHelper.extractData(api.context, responseBaseBean) != null) {
            if (callback == null) {
                return;
            }
            if (saved) {
                callback.onSuccess(null, new Object[0]);
            } else {
                // The server accepted the change but the local save failed, so a failure with no
                // message is reported.
                callback.onFailure(new String[0]);
            }
        } else if (!api.handleRequestWithCallback(responseBaseBean.getCode(), callback)) {
            if (callback != null) {
                callback.onFailure(new String[]{responseBaseBean.getMessage()});
            }
        }
    }
}
