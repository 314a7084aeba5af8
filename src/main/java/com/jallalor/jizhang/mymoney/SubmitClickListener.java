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
        // Saves the presenter's current value to the local cache as it is at click time.
        p.localCache.save(p.currentValue);
    }
}
