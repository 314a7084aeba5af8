/*
 * On every adapter data change, sets the pager's f to true and the l of its m to true.
 */
package com.jallalor.jizhang.mymoney;

import com.baidu.mobads.sdk.internal.widget.ViewPager2;

public class ViewPagerChangeObserver extends ViewPager2.DataSetChangeObserver {

    public final ViewPager2 pager;

    public ViewPagerChangeObserver(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    @Override
    public void onChanged() {
        ViewPager2 viewPager2 = this.pager;
        viewPager2.f = true;
        viewPager2.m.l = true;
    }
}
