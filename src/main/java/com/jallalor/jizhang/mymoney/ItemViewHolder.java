package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The main screen's tab listener: remembers the chosen tab (PageMessageCallback reselects it).
 */
public class ItemViewHolder implements FragmentTabSwitcher.TabSelectListener {
    public final ActivityHolder holder;

    public ItemViewHolder(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabSelected(View tab) {
        holder.currentTab = tab;
    }
}
