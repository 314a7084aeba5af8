package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The back row of the profile screen acts as the back key, so the changes go back to the caller.
 */
public class AvatarClickListener implements View.OnClickListener {

    public final PersonalInfoPresenter owner;

    public AvatarClickListener(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
