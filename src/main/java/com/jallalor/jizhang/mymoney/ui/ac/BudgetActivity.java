/*
 * Shows a monthly budget screen through a BudgetPresenter. onCreate reads an optional CalendarDay
 * and an optional BudgetBean from the EXTRA_BUNDLE bundle. It builds the presenter whenever that
 * bundle exists, even if both values are null. It then binds the views, picks the year and month,
 * formats the header and renders the budget with showBudget. Activity and permission results go to
 * the presenter's PermissionHelper, and a back press returns the current budget to the caller.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.BudgetPresenter;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.DialogOpenListener;
import com.jallalor.jizhang.mymoney.PanelClickListener;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.BudgetRootClickListener;
import com.jallalor.jizhang.mymoney.cus.MyCircleProgress;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;

import java.io.Serializable;

public class BudgetActivity extends BaseActivity {
    public BudgetPresenter presenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Every request code is passed to the permission helper, and no other result data is
            // read here.
            presenter.permissionHelper.onPermissionRetry(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            Intent intent = new Intent();
            // presenter.budget is returned under EXTRA_RESULT with RESULT_OK (-1), even when it is
            // null.
            intent.putExtra(Constants.EXTRA_RESULT, presenter.budget);
            presenter.activity.setResult(-1, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.ac, null);
        setContentView(contentLayout);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.dc);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra(Constants.EXTRA_BUNDLE);
            // Without the bundle no presenter is created, and the rest of onCreate binds nothing.
            // Each value that is absent or of another type becomes null.
            if (bundleExtra != null) {
                Serializable serializable1 = bundleExtra.getSerializable(Constants.EXTRA_DATE);
                Serializable serializable2 = bundleExtra.getSerializable(Constants.EXTRA_RESULT);
                CalendarDay calendarDay = null;
                if (serializable1 instanceof CalendarDay) {
                    calendarDay = (CalendarDay) serializable1;
                }
                BudgetBean budgetItem = null;
                if (serializable2 instanceof BudgetBean) {
                    budgetItem = (BudgetBean) serializable2;
                }
                presenter = new BudgetPresenter(this, calendarDay, budgetItem);
            }
        }

        if (presenter != null) {
            presenter.rootLayout = (ConstraintLayout) contentLayout.findViewById(R.id.g7);
            presenter.budgetLayout = (ConstraintLayout) contentLayout.findViewById(R.id.ip);
            presenter.summaryLayout = (ConstraintLayout) contentLayout.findViewById(R.id.io);
            presenter.headerText = (TextView) contentLayout.findViewById(R.id.xo);
            presenter.dayText = (TextView) contentLayout.findViewById(R.id.xp);
            presenter.budgetText = (TextView) contentLayout.findViewById(R.id.xg);
            presenter.usedText = (TextView) contentLayout.findViewById(R.id.xk);
            presenter.remainText = (TextView) contentLayout.findViewById(R.id.xn);
            presenter.percentText = (TextView) contentLayout.findViewById(R.id.xl);
            presenter.progress = (MyCircleProgress) contentLayout.findViewById(R.id.xh);
            presenter.actionButton = (Button) contentLayout.findViewById(R.id.il);
            presenter.rootPanel = (ConstraintLayout) contentLayout.findViewById(R.id.in);
            presenter.rootLayout.setOnClickListener(new BudgetRootClickListener(presenter));
            presenter.rootPanel.setOnClickListener(new PanelClickListener(presenter));
            presenter.actionButton.setOnClickListener(new DialogOpenListener(presenter));
            CalendarDay selectedDay = presenter.calendarDay;
            BudgetBean budget = presenter.budget;
            // The budget's own year and month take priority over the selected day's. With neither,
            // the presenter keeps whatever year and month it already held.
            if (budget != null) {
                presenter.year = budget.getYear();
                presenter.month = budget.getMonth();
            } else if (selectedDay != null) {
                presenter.year = selectedDay.year;
                presenter.month = selectedDay.month;
            }
            // The header shows dateFormat filled with the year and then the month, but only when
            // both pass their checks. For example, a budget whose month fails isValidMonth leaves
            // the header as an empty string.
            String dateLabel = DateUtils.isValidYear(presenter.year) && DateUtils.isValidMonth(presenter.month)
                    ? String.format(presenter.dateFormat, Integer.valueOf(presenter.year), Integer.valueOf(presenter.month))
                    : "";
            presenter.headerText.setText(dateLabel);
            // showBudget gets the possibly null budget. The permission helper is created only
            // after it, at the end of onCreate, and both result callbacks use that helper.
            presenter.showBudget(budget);
            presenter.permissionHelper = new PermissionHelper(presenter.activity);
        }
    }

    @Override
    public void onDestroy() {
        // Only the presenter is released here; this is skipped when onCreate built no presenter.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            // Grant results are forwarded unchanged to the helper created at the end of onCreate.
            presenter.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
