/*
 * Callback bound to a dialog instance: its overridden method starts a DataLoader load with a
 * ParentRefHolder around this object and returns null.
 */
package com.jallalor.jizhang.mymoney;

public class AuthCallbackAdapter extends com.baidu.oauth.sdkbqt.auth.i.a {
    public final com.baidu.oauth.sdkbqt.auth.i dialog;

    public AuthCallbackAdapter(com.baidu.oauth.sdkbqt.auth.i dialog) {
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public String a(com.baidu.oauth.sdkbqt.auth.i.e result) {
        DataLoader dataLoader = new DataLoader();
        dataLoader.loadData(new ParentRefHolder(this));
        return null;
    }
}
