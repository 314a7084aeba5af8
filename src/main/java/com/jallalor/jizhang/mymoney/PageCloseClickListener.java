package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The close icon of the code page: leaves the page.
 */
public class PageCloseClickListener implements View.OnClickListener {
    public final VerifyCodeFragment owner;

    public PageCloseClickListener(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.finishActivity(owner.activity);
    }
}
