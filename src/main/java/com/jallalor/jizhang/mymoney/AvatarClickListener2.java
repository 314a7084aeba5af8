package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The logged-out header of the mine tab: opens the login screen.
 */
public class AvatarClickListener2 implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public AvatarClickListener2(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goToLogin();
    }
}
