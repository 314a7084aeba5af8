package com.jallalor.jizhang.mymoney;

import android.view.View;

/** The second row of the about screen: opens its page, as ShareClickListener does for the third. */
public class AboutSecondClickListener implements View.OnClickListener {
    public final AboutPresenter owner;

    public AboutSecondClickListener(AboutPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.openWebs(owner.activity, owner.feedbackText, "https://ledger.example/agreement");
    }
}
