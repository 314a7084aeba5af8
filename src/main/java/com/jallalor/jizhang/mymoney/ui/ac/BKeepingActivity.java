/*
 * Runs the bill-entry screen. onCreate reads a type, an optional BillBeanHolder and an int param
 * from the launching Intent, builds a BKeepingPresenter from them, and stores the tab, pager and
 * action views from the inflated layout on that presenter. It then builds two pages: an out page
 * at index 0 and an in page at index 1. These are wrapped in a BKeepingAdapter that drives both
 * the ViewPager and the TabLayout. onBackPressed lets the visible page react before the default
 * back handling, and onDestroy clears the handler of the presenter's helper.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jallalor.jizhang.mymoney.AppIntegrityChecker;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BKeepingPresenter;
import com.jallalor.jizhang.mymoney.BKeepingTabClickListener;
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.gu.BKeepingAdapter;
import com.jallalor.jizhang.mymoney.ui.BKeepingInFragment;
import com.jallalor.jizhang.mymoney.ui.BKeepingOutFragment;
import com.jallalor.jizhang.mymoney.ui.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 记账
 */
public class BKeepingActivity extends BaseActivity {

    /**
     * Built in onCreate only when getIntent() returns non-null; the rest of onCreate,
     * onBackPressed and onDestroy check it for null before using it.
     */
    public BKeepingPresenter presenter;

    @Override
    public void onBackPressed() {
        // Any link from presenter to adapter to current fragment may be null; the visible page
        // gets onHide only when all three exist, and super.onBackPressed runs in every case.
        if (presenter != null) {
            BKeepingAdapter baseAdapter = presenter.adapter;
            if (baseAdapter != null) {
                BaseFragment curFragment = baseAdapter.currentFragment;
                if (curFragment != null) {
                    curFragment.onHide();
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Fragment outFragment = null;
        View view = layoutInflater.inflate(R.layout.a9, null);
        setContentView(view);
        int type = -1;
        BillBeanHolder bean = null;
        int param = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing int extras read as 0; a missing bill extra, or one that is not a
            // BillBeanHolder, fails the instanceof test and leaves bean null.
            type = intent.getIntExtra(Constants.EXTRA_TYPE, 0);
            Serializable tmpBean = intent.getSerializableExtra(Constants.EXTRA_BILL_BEAN);
            if (tmpBean instanceof BillBeanHolder) {
                bean = (BillBeanHolder) tmpBean;
            }
            param = intent.getIntExtra(Constants.EXTRA_DATA, 0);
            presenter = new BKeepingPresenter(this, type, bean, param);
        }
        if (presenter != null) {
            presenter.tabLayout = (TabLayout) view.findViewById(R.id.b9);
            presenter.viewPager = (ViewPager) view.findViewById(R.id.b_);
            presenter.actionText = (TextView) view.findViewById(R.id.b8);
            presenter.actionText.setOnClickListener(new BKeepingTabClickListener(presenter));
            // The list is sized by tabCount, but exactly two fragments are added below.
            presenter.fragments = new ArrayList<>(presenter.tabCount);
            Fragment inFragment;
            // an existing bill opens only the tab of its own type with the bill
            if (presenter.billBean != null) {
                // An isOne type puts the bill in the out page under "param2"; any other type puts
                // it in the in page instead, and the out page is then built below.
                if (BillTypeUtils.isOne(presenter.type)) {
                    BillBeanHolder billBean = presenter.billBean;
                    outFragment = new BKeepingOutFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("param2", billBean);
                    outFragment.setArguments(args);
                    inFragment = null;
                } else {
                    BillBeanHolder billBean = presenter.billBean;
                    inFragment = new BKeepingInFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("param2", billBean);
                    inFragment.setArguments(args);
                }
            } else {
                inFragment = null;
            }
            // Any page not yet created gets the presenter's param under "param1". With no bill,
            // both pages take this path; with a bill of isOne type, only the in page does.
            if (outFragment == null) {
                int fragmentParam = presenter.param;
                outFragment = new BKeepingOutFragment();
                Bundle args = new Bundle();
                args.putInt("param1", fragmentParam);
                outFragment.setArguments(args);
            }
            if (inFragment == null) {
                int fragmentParam = presenter.param;
                inFragment = new BKeepingInFragment();
                Bundle args = new Bundle();
                args.putInt("param1", fragmentParam);
                inFragment.setArguments(args);
            }
            // The order of these adds sets the page index: out is 0 and in is 1, which the type ==
            // 2 check below relies on.
            presenter.fragments.add(outFragment);
            presenter.fragments.add(inFragment);
            presenter.adapter = new BKeepingAdapter(presenter.activity.getSupportFragmentManager(),
                    presenter.titles, presenter.fragments, presenter.tabCount);
            // With only two pages, a limit of 1 keeps both fragments alive while the user switches
            // between them.
            presenter.viewPager.setOffscreenPageLimit(1);
            presenter.viewPager.setAdapter(presenter.adapter);
            // Passing false means the tabs are not rebuilt automatically when the adapter later
            // reports a data change.
            presenter.tabLayout.setupWithViewPager(presenter.viewPager, false);
            // Type 2 opens the in page at index 1; any other type stays on the out page at index
            // 0.
            if (presenter.type == 2) {
                presenter.viewPager.setCurrentItem(1);
            }
            new AppIntegrityChecker(presenter.context).checkDebuggable();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The handler is cleared before super.onDestroy, which removes this activity from
            // ActivityStackManager.
            JsonArrayUtil.clearHandler(presenter.helper.handler);
        }
        super.onDestroy();
    }
}
