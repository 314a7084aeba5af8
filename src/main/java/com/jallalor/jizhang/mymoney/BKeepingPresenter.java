package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jallalor.jizhang.mymoney.gu.BKeepingAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;

import java.util.List;

/**
 * State of the bill keeping screen: the expense and income pages in a ViewPager under a TabLayout.
 * type 2 opens on the income page; billBean is a bill opened for editing; param goes to both pages
 * as their mode.
 */
public class BKeepingPresenter {
    public BKeepingActivity activity;
    public Context context;
    public ContextBoundHelper helper;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView actionText;
    public List fragments;
    public int tabCount = 2;
    public String[] titles;
    public BKeepingAdapter adapter;
    public int type;
    public BillBeanHolder billBean;
    public int param;

    public BKeepingPresenter(BKeepingActivity activity, int type, BillBeanHolder billBean, int param) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.helper = new ContextBoundHelper(context);
        this.type = type;
        this.billBean = billBean;
        this.param = param;
        Resources res = context.getResources();
        titles = new String[]{res.getString(R.string.bills_tab_out), res.getString(R.string.bills_tab_in)};
    }
}
