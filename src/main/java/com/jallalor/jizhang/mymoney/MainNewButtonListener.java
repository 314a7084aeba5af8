/*
 * Click handler that switches the host screen to its welfare tab through the activity's holder and
 * its FragmentTabSwitcher.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

public class MainNewButtonListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public MainNewButtonListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = owner.fragment.getActivity();
        // getActivity() can be null for a detached fragment, and instanceof is false for null, so
        // that case also exits; each missing link below ends the click without effect.
        if (!(activity instanceof MainNewActivity)) return;

        ActivityHolder model = ((MainNewActivity) activity).holder;
        if (model == null) return;
        FragmentTabSwitcher fragmentTabSwitcher = model.tabSwitcher;
        if (fragmentTabSwitcher == null) return;
        if (model.tabWelfare == null) return;

        fragmentTabSwitcher.selectTab(model.tabWelfare);
    }
}
