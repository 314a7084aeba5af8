package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

/**
 * The weather card's address store: the address chosen for the weather, kept as JSON in the
 * preferences, and the loader of the weather request.
 */
public class AddressRepository2 extends SettingsHelper {
    public ServerDataLoader addressCache;
    public String errorMessage;

    public AddressRepository2(Context context) {
        super(context);
        this.addressCache = new ServerDataLoader(context);
        this.errorMessage = context.getResources().getString(R.string.ju);
    }

    public PreferenceStore getStore() {
        return getSettings();
    }

    /**
     * The stored address, or null when none is stored or it cannot be read.
     */
    public AddressBean getSavedAddress() {
        PreferenceStore store = getStore();
        String json = store == null ? null : store.getString(Constants.KEY_ADDRESS);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AddressBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
