/*
 * Adapts a ResponseListener to a ResultCallback4. A response goes, with the parent AccountManager,
 * to AccountManager.handleLogoutResponse with false as the last argument. A failure reaches the
 * callback as a single message.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class BaseResponseCallback implements ResponseListener {

    private final ResultCallback4 mCallback;
    private final AccountManager parent;

    public BaseResponseCallback(AccountManager parent, ResultCallback4 callback) {
        this.parent = parent;
        mCallback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean obj) {
        AccountManager.handleLogoutResponse(this.parent, obj, this.mCallback, false);
    }

    @Override
    public void onFailure(String code, String excResponseMsg, Exception obj) {
        // The Exception argument is not passed on, and with a null callback the failure is
        // dropped.
        if (mCallback != null) {
            String showMessage = !TextUtils.isEmpty(excResponseMsg) ? excResponseMsg : code;
            // 优先展示非默认错误信息，如果没有，则显示错误码
            mCallback.onFailure(showMessage);
        }
    }
}
