/*
 * Shows the yearly bill screen. onCreate reads a year from the Intent and, only if
 * DateUtils.isValidYear accepts it, builds a TotalBillView with that year and an optional
 * DateTotalBill. It then stores the inflated layout's views on the presenter, attaches click
 * listeners to the back, prev, next and year views, shows any passed totals, and calls loadBills.
 * onDestroy dismisses the picker dialog held through the presenter before the base teardown.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.ActivityFinishClickListener;
import com.jallalor.jizhang.mymoney.BillDateClickListener;
import com.jallalor.jizhang.mymoney.BillNextClickListener;
import com.jallalor.jizhang.mymoney.BillPrevClickListener;
import com.jallalor.jizhang.mymoney.BillTask;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.PickerDialogHelper;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.TotalBillView;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

import java.io.Serializable;

/**
 * [账单页]
 */
public class BillActivity extends BaseActivity {

    public TotalBillView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.a_, null);
        setContentView(view);
        // Reset here so that an invalid year or a missing Intent leaves no presenter, and the
        // whole wiring block below is skipped.
        presenter = null;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing year extra reads as 0, and whether 0 passes is up to
            // DateUtils.isValidYear.
            int year = intent.getIntExtra(Constants.EXTRA_YEAR, 0);
            if (DateUtils.isValidYear(year)) {
                Serializable tmpBill = intent.getSerializableExtra(Constants.EXTRA_DATA);
                DateTotalBill totalBill = null;
                // A missing or wrong-typed extra fails instanceof, so the presenter is still built
                // but with a null DateTotalBill.
                if (tmpBill instanceof DateTotalBill) {
                    totalBill = (DateTotalBill) tmpBill;
                }
                presenter = new TotalBillView(this, year, totalBill);
            }
        }
        if (presenter != null) {
            presenter.titleBar = (LinearLayout) view.findViewById(R.id.ga);
            SystemUtils.applyStyle(presenter.titleBar);
            presenter.backLayout = (ConstraintLayout) view.findViewById(R.id.x4);
            presenter.prevYearText = (TextView) view.findViewById(R.id.x8);
            presenter.nextYearText = (TextView) view.findViewById(R.id.xa);
            presenter.yearLayout = (ConstraintLayout) view.findViewById(R.id.x5);
            presenter.yearText = (TextView) view.findViewById(R.id.x9);
            presenter.incomeView = (TextView) view.findViewById(R.id.ha);
            presenter.payView = (TextView) view.findViewById(R.id.hb);
            presenter.balanceView = (TextView) view.findViewById(R.id.hc);
            presenter.billTypeLabel = (TextView) view.findViewById(R.id.he);
            presenter.emptyLayout = (ConstraintLayout) view.findViewById(R.id.q0);
            presenter.emptyText = (TextView) view.findViewById(R.id.q2);
            // The empty-state text comes from the presenter rather than the layout.
            presenter.emptyText.setText(presenter.emptyMessage);
            presenter.scrollView = (NestedScrollView) view.findViewById(R.id.cl);
            presenter.recyclerView = (RecyclerView) view.findViewById(R.id.cm);
            presenter.backLayout.setOnClickListener(new ActivityFinishClickListener(presenter));
            presenter.prevYearText.setOnClickListener(new BillPrevClickListener(presenter));
            presenter.nextYearText.setOnClickListener(new BillNextClickListener(presenter));
            presenter.yearLayout.setOnClickListener(new BillDateClickListener(presenter));
            // Totals are drawn up front only when the presenter holds a DateTotalBill; otherwise
            // the total views keep what the layout gave them at this point.
            DateTotalBill totalBill = presenter.dateBill;
            if (totalBill != null) {
                presenter.showTotals(totalBill);
            }
            // The label shows presenter.accountId, and the same value is then passed to loadBills
            // together with true.
            presenter.yearText.setText(String.valueOf(presenter.accountId));
            presenter.loadBills(presenter.accountId, true);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Any link from presenter to BillTask to dialog may be null; a dialog that exists is
            // dismissed before super.onDestroy runs.
            BillTask billTask = presenter.pickerHelper;
            if (billTask != null) {
                PickerDialogHelper dialog = billTask.picker;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        super.onDestroy();
    }

}
