/*
 * On click, passes the owner's activity, its linkText and a fixed privacy-page address to
 * UiHelper.openWebs.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PrivacyClickListener implements View.OnClickListener {

    public final ActivityRef owner;

    public PrivacyClickListener(ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.openWebs(owner.activity, owner.linkText, "https://ledger.example/privacy");
    }
}
