/*
 * Pages a fixed list of prepared Views in a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that view as the page key, isViewFromObject matches keys
 * by identity, and destroyItem removes the view again.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    public List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = views.get(position);
        if (view == null) {
            return;
        }
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
