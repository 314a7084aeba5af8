/*
 * Holds a RecyclerView adapter; the pager and recycler passed to the constructor are not kept.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.internal.widget.ViewPager2;

public final class PagerHolder {

    public PagerHolder(ViewPager2 viewPager, RecyclerView.Adapter adapter, RecyclerView recycler) {
        this.adapter = adapter;
    }

    public final RecyclerView.Adapter adapter;
}
