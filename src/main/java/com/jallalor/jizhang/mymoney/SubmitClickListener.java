package com.jallalor.jizhang.mymoney;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public final SettingsPresenter owner;

    public SubmitClickListener(SettingsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        SettingsPresenter p=owner;
        // A user-started check: the loading block shows while it runs.
        p.localCache.checkUpdate(p.loadingLayout);
    }
}
