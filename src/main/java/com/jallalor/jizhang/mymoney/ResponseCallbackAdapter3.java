/*
 * Connects a ResponseCallback5 to a ResultCallback4 for AddressManager: responses go to
 * UiHelper.dispatchResult with the owner's context and true, and each failure becomes one message.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ResponseCallbackAdapter3 implements ResponseCallback5 {
    public final ResultCallback4 callback;
    public final AddressManager owner;

    public ResponseCallbackAdapter3(AddressManager owner, ResultCallback4 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean responseBaseBean) {
        UiHelper.dispatchResult(responseBaseBean, this.callback, this.owner.context, true);
    }

    @Override
    public void onFailure(String str, String str2, Exception exc) {
        ResultCallback4 callback = this.callback;
        // Takes str2 when non-empty, else str; for example ("E1", "") gives ["E1"]. The exception
        // is dropped, and a null callback is skipped here though onResponse still passes it on.
        String[] messages = {!TextUtils.isEmpty(str2) ? str2 : str};
        if (callback != null) {
            callback.onFailure(messages);
        }
    }
}
