/*
 * Feeds a ViewPager from a list of BaseFragment pages and a parallel title array. currentFragment
 * records the page most recently made primary. Pages are kept alive because destroyItem does
 * nothing.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BKeepingAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public List<BaseFragment> fragments;

    public BaseFragment currentFragment;

    /**
     * 新建一个适配器
     * @param fm 所添加的Fragment所属于的Activity的FragmentManager
     * @param defaultTitles 默认各页面的标题
     * @param defaultFragments 默认各标题所对应的Fragment
     * @param defaultSize 默认所需要的Fragment的数量
     */
    public BKeepingAdapter(FragmentManager fm, String[] defaultTitles,
                           List<BaseFragment> defaultFragments, int defaultSize) {
        super(fm);

        // A null or empty title array is replaced by defaultSize null entries, so getPageTitle
        // returns null for those pages.
        if (CollectionUtil.isNullOrEmptyArray(defaultTitles)) {
            titles = new String[defaultSize];
        } else {
            titles = defaultTitles;
        }

        // An empty fragment list is replaced by a fresh list with capacity defaultSize but size
        // zero, so getCount reports 0 until pages are added to fragments.
        if (CollectionUtil.isEmptyCollection(defaultFragments)) {
            fragments = new ArrayList<BaseFragment>(defaultSize);
        } else {
            fragments = defaultFragments;
        }
    }

    /**
     * 返回一共有多少可供翻页的Fragment
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int p) {
        return (BaseFragment) fragments.get(p);
    }

    /**
     * 指定指示器的标题
     */
    @Override
    public CharSequence getPageTitle(int p) {
        // titles must hold at least as many entries as fragments, or this index throws
        // ArrayIndexOutOfBoundsException.
        return titles[p];
    }

    /**
     * 不调用super，页面不被销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int p, Object object) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before delegating to super, so currentFragment names the page now being shown.
        currentFragment = (BaseFragment) object;

        super.setPrimaryItem(container, position, object);
    }


}
