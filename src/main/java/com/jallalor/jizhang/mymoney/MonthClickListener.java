package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.SettingsNewActivity;

/**
 * The settings entry of the mine tab (request 20, which answers logout or login).
 */
public class MonthClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public MonthClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.startActivityForResult(new Intent(owner.fragment.getActivity(), SettingsNewActivity.class), 20);
    }
}
