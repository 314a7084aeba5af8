package com.jallalor.jizhang.mymoney;

/**
 * The main screen's tab change listener: with it the tabs take single taps (TapListener); a
 * double tap does nothing more.
 */
public class TabChangeAdapter implements FragmentTabSwitcher.TabChangeListener {
    public final ActivityHolder holder;

    public TabChangeAdapter(ActivityHolder holder) {
        this.holder = holder;
    }
}
