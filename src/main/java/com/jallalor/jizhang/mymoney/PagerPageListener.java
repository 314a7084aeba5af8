/*
 * Subclass of ViewPager2.e bound to one pager. a(0) calls the pager's a(), and b(i) writes i into
 * the pager's e field only when the value differs.
 */
package com.jallalor.jizhang.mymoney;

import com.baidu.mobads.sdk.internal.widget.ViewPager2;

public class PagerPageListener extends ViewPager2.e {
    public final ViewPager2 pager;

    @Override
    public void a(int i) {
        if (i == 0) {
            this.pager.a();
        }
    }


    public PagerPageListener(ViewPager2 pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void b(int i) {
        if (this.pager.e != i) {
            this.pager.e = i;
        }
    }
}
