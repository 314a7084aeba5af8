package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The back row of the nickname screen acts as the back key.
 */
public class RootClickListener implements View.OnClickListener {

    public final NicknamePresenter owner;

    public RootClickListener(NicknamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
