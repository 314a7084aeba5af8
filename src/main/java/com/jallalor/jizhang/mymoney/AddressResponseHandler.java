/*
 * Turns the server reply to an address save into a callback outcome. On success it writes the
 * server-assigned id back into the given address bean. A reply without data goes to ErrorHandler
 * first, and reaches onFailure only if that handler declines it. A missing or unparsable id ends
 * in onError, and a non-positive id ends in onFailure with the manager's default label.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class AddressResponseHandler implements ResponseCallback5 {
    public final AddressManager request;
    public final AddressBean address;
    public final ResultCallback4 callback;

    public AddressResponseHandler(AddressManager manager,
                                  AddressBean addressBean,
                                  ResultCallback4 callback) {
        this.request = manager;
        this.address = addressBean;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean result) {
        final AddressManager manager = this.request;
        final AddressBean address = this.address;
        final ResultCallback4 callback = this.callback;
        JsonObject data = UiHelper.extractData(manager.context, result);
        if (null == data) {
            // handleErrorCode returning true means the code was dealt with there, so the plain
            // failure message is sent only when it returns false.
            if (!ErrorHandler.handleErrorCode(manager.context, result.getCode(), callback)) {
                if (null != callback) {
                    callback.onFailure(result.getMessage());
                }
            }
        } else {
            try {
                // Gson's JsonObject.get returns null for an absent key, so a reply without the id
                // throws here and is reported through onError.
                int id = data.get(Constants.KEY_ID).getAsInt();
                if (AppUtils2.isNotPositiveInt(id)) {
                    if (null != callback) {
                        callback.onFailure(manager.defaultLabel);
                    }
                } else {
                    // Mutates the caller's bean in place; onSuccess carries no payload, so callers
                    // read the new id from this bean.
                    address.setId(id);
                    if (null != callback) {
                        callback.onSuccess(null, new Object[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onError(e);
                }
            }
        }
    }

    @Override
    public void onFailure(String s, String s1, Exception e) {
        final ResultCallback4 callback = this.callback;
        if (null != callback) {
            // The second message wins unless it is empty; the exception argument is not forwarded.
            callback.onFailure(!TextUtils.isEmpty(s1) ? s1 : s);
        }
    }

}
