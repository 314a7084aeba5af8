/*
 * Gives subclasses a refresh hook. onRefresh runs when the fragment is unhidden, between onShow
 * and onShown. It also runs on a resume that follows a stop while the fragment is not hidden. The
 * hidden flag keeps the last hide state, and stopped records whether onStop ran since the last
 * resume.
 */
package com.jallalor.jizhang.mymoney.ui;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public boolean hidden;
    public boolean stopped;

    public void onShow() {

    }

    public abstract void onRefresh();

    public void onHide() {

    }

    public void onShown() {
        
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            onShow();
            onRefresh();
            onShown();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A first resume never refreshes, because stopped starts out false.
        if (stopped) {
            if (!hidden) {
                onRefresh();
            }
        }
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
}
