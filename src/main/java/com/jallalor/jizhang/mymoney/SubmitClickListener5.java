package com.jallalor.jizhang.mymoney;

import android.view.View;

public class SubmitClickListener5 implements View.OnClickListener {
    public final PermissionHelper host;

    public SubmitClickListener5(PermissionHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the denied callback runs. The callback may be absent.
        UiHelper.dismissDialog(host.dialog);
        ActionCallback3 callback = host.callback;
        if (callback != null) {
            callback.onDenied();
        }
    }
}
