package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The back row of the PIN settings screen acts as the back key.
 */
public class ActionClickListener10 implements View.OnClickListener {

    public final PinSettingsHelper owner;

    public ActionClickListener10(PinSettingsHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
