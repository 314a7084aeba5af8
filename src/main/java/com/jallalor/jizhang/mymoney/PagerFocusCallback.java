/*
 * As a ViewPager2.e, its b(int) callback clears focus from the pager and, if focus is still inside
 * it, calls requestFocus(2) on the pager's k.
 */
package com.jallalor.jizhang.mymoney;

import com.baidu.mobads.sdk.internal.widget.ViewPager2;

/**
 * 页面切换时清除焦点；清除失败时把焦点交给内部视图。
 */
public class PagerFocusCallback extends ViewPager2.e {
    public final ViewPager2 pager;

    public PagerFocusCallback(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void b(int position) {
        this.pager.clearFocus();
        if (this.pager.hasFocus()) {
            this.pager.k.requestFocus(2);
        }
    }
}
