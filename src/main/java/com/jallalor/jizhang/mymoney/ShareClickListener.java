/*
 * Opens the share page on click, passing the presenter's activity, its privacy text and a fixed
 * share address to UiHelper.openWebs.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final AboutPresenter owner;

    public ShareClickListener(AboutPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        AboutPresenter owner = this.owner;
        UiHelper.openWebs(owner.activity, owner.privacyText, "https://app.example/share");
    }
}
