package com.jallalor.jizhang.mymoney;

import android.view.View;

/** Title back (g7) of the settings screen: hands back a null result and closes, as the back key does. */
public class SettingsAccountClickListener implements View.OnClickListener {
    public final SettingsPresenter host;

    public SettingsAccountClickListener(SettingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.returnResult(null);
        host.activity.finish();
    }
}
