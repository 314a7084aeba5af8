package com.jallalor.jizhang.mymoney;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jallalor.jizhang.mymoney.ui.BaseFragment;

import java.util.List;

/**
 * The main screen's tabs: tab i shows fragment i in containerId. A fragment is added the first
 * time its tab is chosen and is hidden and shown after that (BaseFragment refreshes when shown);
 * each change is committed at once, so the chosen fragment exists when selectTab returns. With
 * keepState false, choosing the shown tab again refreshes its fragment.
 */
public class FragmentTabSwitcher {

    /**
     * Told of each chosen tab.
     */
    public interface TabSelectListener {
        void onTabSelected(View tab);
    }

    /**
     * Its presence makes the tabs react to gestures (single tap chooses) instead of clicks.
     */
    public interface TabChangeListener {
    }

    public static class FragmentTabSwitcherBuilder {
        public FragmentManager fragmentManager;
        public int containerId;
        public boolean keepState;
        public List<View> tabViews;
        public Fragment[] fragments;
        public TabSelectListener listener;
        public TabChangeListener changeListener;
    }

    public FragmentManager fragmentManager;
    public int containerId;
    public boolean keepState;
    public List<View> tabViews;
    public Fragment[] fragments;
    public TabSelectListener listener;
    public TabChangeListener changeListener;
    public int currentIndex = -1;

    public void selectTab(View tab) {
        int index = tabViews.indexOf(tab);
        if (index < 0 || fragmentManager.isStateSaved()) {
            return;
        }
        if (index == currentIndex) {
            if (!keepState && fragments[index] instanceof BaseFragment && fragments[index].isAdded()) {
                ((BaseFragment) fragments[index]).onRefresh();
            }
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                tabViews.get(i).setSelected(i == index);
                if (i == index) {
                    if (fragment.isAdded()) {
                        transaction.show(fragment);
                    } else {
                        transaction.add(containerId, fragment);
                    }
                } else if (fragment.isAdded() && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitNow();
            currentIndex = index;
        }
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * The fragment of the chosen tab, or null before the first choice.
     */
    public Fragment currentFragment() {
        return currentIndex < 0 ? null : fragments[currentIndex];
    }
}
