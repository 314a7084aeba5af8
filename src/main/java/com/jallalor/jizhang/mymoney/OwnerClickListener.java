/*
 * Keeps a SettingsPresenter reference. The click handler has an empty body, so clicks change
 * nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class OwnerClickListener implements View.OnClickListener {

    public OwnerClickListener(SettingsPresenter owner) {
        this.owner = owner;
    }

    public final SettingsPresenter owner;

    @Override
    public void onClick(View v) {
    }
}
