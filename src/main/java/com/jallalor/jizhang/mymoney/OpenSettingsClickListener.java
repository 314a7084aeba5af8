/*
 * Opens the about screen from the activity that hosts the mine tab.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.AboutActivity;

/**
 * The about/share entry of the mine tab.
 */
public class OpenSettingsClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public OpenSettingsClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The flag is false, as with the sign-in entry, and unlike the true passed by the register
        // page's login link.
        CollectionUtil.startActivityAndFinish(owner.fragment.getActivity(), AboutActivity.class, false);
    }
}
