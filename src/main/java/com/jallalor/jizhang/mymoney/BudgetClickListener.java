package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.BudgetActivity;

/**
 * The budget card of the mine tab: opens the budget of the shown month (request 21), with the
 * budget already loaded; logged out only the login hint shows.
 */
public class BudgetClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public BudgetClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.loggedIn) {
            CollectionUtil.showToast(owner.context, owner.loginHint);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.EXTRA_DATE, owner.currentDate);
        bundle.putSerializable(Constants.EXTRA_RESULT, owner.budgetInfo);
        Intent intent = new Intent(owner.fragment.getActivity(), BudgetActivity.class);
        intent.putExtra(Constants.EXTRA_BUNDLE, bundle);
        owner.fragment.startActivityForResult(intent, 21);
    }
}
