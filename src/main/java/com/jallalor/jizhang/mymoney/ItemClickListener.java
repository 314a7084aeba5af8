/*
 * Forwards a click on a tab item to FragmentTabSwitcher.selectTab with the clicked view, and then
 * looks up the builder's TabSelectListener.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final FragmentTabSwitcher.FragmentTabSwitcherBuilder holder;
    public final FragmentTabSwitcher model;

    public ItemClickListener(FragmentTabSwitcher.FragmentTabSwitcherBuilder itemViewHolder, FragmentTabSwitcher tabModel) {
        this.holder = itemViewHolder;
        this.model = tabModel;
    }

    @Override
    public void onClick(View view) {
        // The tab is selected before the listener is looked up, so the selection happens whether
        // or not a listener is set.
        this.model.selectTab(view);
        FragmentTabSwitcher.TabSelectListener listener = this.holder.listener;
        if (listener != null) {
            ItemViewHolder handler = (ItemViewHolder) listener;
        }
    }
}
