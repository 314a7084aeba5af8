/*
 * Adapts a profile request's response to a ResultCallback4 for an AddressManager. onResponse hands
 * the response to UiHelper.dispatchResult with the request's context and a true flag. onFailure
 * forwards errMsg, or defaultErrorMsg when errMsg is null or empty, as a one-element array, and
 * does nothing with a null callback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class ProfileCallback implements ResponseCallback5 {

    public final AddressManager request;
    public final ResultCallback4 callback;

    public ProfileCallback(AddressManager request, ResultCallback4 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean response) {
        UiHelper.dispatchResult(response, callback, request.context, true);
    }

    @Override
    public void onFailure(String defaultErrorMsg, String errMsg, Exception e) {
        String errorMsg = !TextUtils.isEmpty(errMsg) ? errMsg : defaultErrorMsg;
        if (callback != null) {
            callback.onFailure(new String[]{errorMsg});
        }
    }
}
