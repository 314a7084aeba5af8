package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.PersonalInfoActivity;

/**
 * The header of the mine tab: the profile (request 26) when logged in, else the login screen.
 */
public class NameClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public NameClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.loggedIn) {
            owner.goToLogin();
            return;
        }
        owner.fragment.startActivityForResult(new Intent(owner.fragment.getActivity(), PersonalInfoActivity.class), 26);
    }
}
