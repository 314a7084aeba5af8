/*
 * Parses the invite records answer for DataResponseListener. The data body's Constants.KEY_LIST
 * array becomes a List of InviteListBean, which is returned as the result.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.InviteListBean;

import java.util.List;

/** The invite records answer: its list becomes InviteListBeans for the callback. */
public class InviteRecordCallback extends DataResponseListener<MemoryAwareView> {
    public InviteRecordCallback(MemoryAwareView loader, ResultCallback4 callback) {
        super(loader, callback);
    }

    @Override
    protected Object parse(JsonObject data) {
        // The TypeToken carries the element type past erasure, so Gson builds InviteListBean
        // objects rather than generic maps.
        List<InviteListBean> list = new Gson().fromJson(data.getAsJsonArray(Constants.KEY_LIST),
                new TypeToken<List<InviteListBean>>() {
                }.getType());
        return list;
    }
}
