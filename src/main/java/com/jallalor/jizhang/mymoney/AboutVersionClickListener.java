package com.jallalor.jizhang.mymoney;

import android.view.View;

/** The first row of the about screen: opens its page, as ShareClickListener does for the third. */
public class AboutVersionClickListener implements View.OnClickListener {
    public final AboutPresenter owner;

    public AboutVersionClickListener(AboutPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.openWebs(owner.activity, owner.versionText, "https://ledger.example/privacy");
    }
}
