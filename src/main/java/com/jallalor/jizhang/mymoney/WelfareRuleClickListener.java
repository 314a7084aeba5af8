/*
 * On click, starts WelfareRuleActivity from the host fragment's activity through
 * CollectionUtil.startActivityAndFinish, passing false as its last argument.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.WelfareRuleActivity;

public class WelfareRuleClickListener implements View.OnClickListener {
    public final WelfareFragmentPresenter host;

    public WelfareRuleClickListener(WelfareFragmentPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(host.fragment.getActivity(), WelfareRuleActivity.class, false);
    }
}
