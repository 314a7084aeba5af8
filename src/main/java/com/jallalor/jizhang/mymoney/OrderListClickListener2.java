/*
 * Opens OrderListActivity from the presenter's fragment activity when the presenter is logged in,
 * passing false to startActivityAndFinish; otherwise it only shows loginHint as a toast. The
 * refreshing flag is set before the activity starts.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.OrderListActivity;

public class OrderListClickListener2 implements View.OnClickListener {
    public final MineFragmentPresenter owner;
    public OrderListClickListener2(MineFragmentPresenter owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        MineFragmentPresenter p = owner;
        if (!p.loggedIn) {
            CollectionUtil.showToast(p.context, p.loginHint);
        } else {
            p.refreshing = true;
            CollectionUtil.startActivityAndFinish(p.fragment.getActivity(), OrderListActivity.class, false);
        }
    }
}
