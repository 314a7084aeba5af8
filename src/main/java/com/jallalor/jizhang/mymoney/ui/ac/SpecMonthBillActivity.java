/*
 * Shows one month's bill list for the values passed in the EXTRA_TYPE, EXTRA_MONTH, EXTRA_YEAR,
 * EXTRA_WEEK and EXTRA_MONTH_TEXT extras. A SpecMonthBillPresenter is built only when the month,
 * year, week and month-text values all pass validation; otherwise no views are bound and no load
 * starts. onCreate fills the header from the presenter's labels and calls loadBills. Results from
 * request 17 either patch the list in place or reload it, and the presenter's changed flag records
 * this so that back can return it to the caller.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.ConfirmClickListener;
import com.jallalor.jizhang.mymoney.SortDescClickListener;
import com.jallalor.jizhang.mymoney.SpecMonthListClickListener;
import com.jallalor.jizhang.mymoney.n.e.t.h;
import com.jallalor.jizhang.mymoney.SpecMonthBillPresenter;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;

import java.io.Serializable;

public class SpecMonthBillActivity extends BaseActivity {

    public SpecMonthBillPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.b8, null);
        setContentView(view);
        setTitleBackground(R.color.ku);

        // Cleared first so a failed validation below leaves it null, which every later callback
        // checks.
        presenter = null;
        Intent intent = getIntent();
        if (intent != null) {
            // EXTRA_TYPE is read into mode and EXTRA_MONTH into type, and both reach the
            // constructor in that order; a missing int extra reads as 0, and only the EXTRA_TYPE
            // value is not checked below.
            int mode = intent.getIntExtra(Constants.EXTRA_TYPE, 0);
            int type = intent.getIntExtra(Constants.EXTRA_MONTH, 0);
            int year = intent.getIntExtra(Constants.EXTRA_YEAR, 0);
            String preWeek = intent.getStringExtra(Constants.EXTRA_WEEK);
            String monthText = intent.getStringExtra(Constants.EXTRA_MONTH_TEXT);

            if (ResultChecker.isValidMonth(type)
                    && DateUtils.isValidYear(year)
                    && DateUtils.isWeekString(preWeek)
                    && ResultChecker.isMonthInfo(monthText)) {
                presenter = new SpecMonthBillPresenter(this, mode, type, year, preWeek, monthText);
            }
        }

        if (presenter != null) {
            presenter.titleView = (TextView) view.findViewById(R.id.gb);
            presenter.backLayout = (ConstraintLayout) view.findViewById(R.id.g7);
            presenter.typeView = (TextView) view.findViewById(R.id.dw);
            presenter.totalText = (TextView) view.findViewById(R.id.dx);
            presenter.summaryView = (TextView) view.findViewById(R.id.a_b);
            (presenter.sortDescLayout = (ConstraintLayout) view.findViewById(R.id.a_a)).setSelected(true);
            presenter.sortAscLayout = (ConstraintLayout) view.findViewById(R.id.a__);
            presenter.scrollView = (NestedScrollView) view.findViewById(R.id.du);
            presenter.recyclerView = (RecyclerView) view.findViewById(R.id.dv);
            presenter.emptyLayout = (ConstraintLayout) view.findViewById(R.id.q0);
            (presenter.emptyTextView = (TextView) view.findViewById(R.id.q2)).setText(presenter.hintText);
            // Nested scrolling is disabled on the list, so it does not dispatch nested scroll
            // events to a scrolling parent.
            presenter.recyclerView.setNestedScrollingEnabled(false);
            presenter.backLayout.setOnClickListener(new ConfirmClickListener(presenter));
            presenter.sortDescLayout.setOnClickListener(new SortDescClickListener(presenter));
            presenter.sortAscLayout.setOnClickListener(new SpecMonthListClickListener(presenter));
            // dateLabel is expected to hold format specifiers for the year, passed as an Integer,
            // followed by monthKey.
            String title = String.format(presenter.dateLabel, Integer.valueOf(presenter.year), presenter.monthKey);
            presenter.titleView.setText(title);
            // A type passing ResultChecker.isOne selects monthLabel and unitLabel; any other type
            // selects dayLabel and subtitleLabel, each format filled with monthKey.
            boolean typeOne = ResultChecker.isOne(presenter.type);
            String typeLabel = typeOne ? presenter.monthLabel : presenter.dayLabel;
            presenter.typeView.setText(typeLabel);
            presenter.totalText.setText(AppUtils2.formatAmountOrZero(presenter.monthText));
            String summary = typeOne
                    ? String.format(presenter.unitLabel, presenter.monthKey)
                    : String.format(presenter.subtitleLabel, presenter.monthKey);
            presenter.summaryView.setText(summary);
            Context applicationContext = presenter.activity.getApplicationContext();
            if (applicationContext != null && h.cheDebug(applicationContext)) {
                AppUtils2.killIfDebugged(applicationContext);
                throw null;
            }
            // The load starts only after every view and listener is in place.
            presenter.loadBills();
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            Intent intent = new Intent();
            intent.putExtra(Constants.EXTRA_CHANGED, presenter.changed);
            // -1 is Activity.RESULT_OK; the caller receives the changed flag whether or not
            // anything changed.
            presenter.activity.setResult(-1, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            DelayedFinisher finisher = presenter.finisher;
            if (finisher != null) {
                JsonArrayUtil.clearHandler(finisher.handler);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (presenter != null) {
            // Only request 17 with data is handled; other results are ignored here.
            if (data != null && requestCode == 17) {
                data.getBooleanExtra(Constants.EXTRA_EDITED, false);
                boolean added = data.getBooleanExtra(Constants.EXTRA_ADDED, false);
                boolean reload = data.getBooleanExtra(Constants.EXTRA_RELOAD, false);
                // When the child reports neither an add nor a reload, the returned bill is applied
                // to the list in place; otherwise the list is marked changed and reloaded as a
                // whole.
                if (!added && !reload) {
                    int type = data.getIntExtra(Constants.EXTRA_SELECTED_TYPE, -1);
                    // The EXTRA_ACCOUNT_ID value is used as the index into presenter.bills for
                    // both the replace and the remove below.
                    int position = data.getIntExtra(Constants.EXTRA_ACCOUNT_ID, -1);
                    Serializable serializableExtra = data.getSerializableExtra(Constants.EXTRA_BILL_ITEM);
                    if (serializableExtra instanceof BillBeanHolder) {
                        BillBean bill = ((BillBeanHolder) serializableExtra).bill;
                        if (bill != null) {
                            // A type passing isOne replaces the entry, but only if the index is in
                            // range and the bill differs from selectedBill; with no selected bill
                            // it always counts as different. Example: position 2 in a five-bill
                            // list sets index 2 and redraws the list.
                            if (ResultChecker.isOne(type)) {
                                boolean[] refresh = {true};
                                BillBean editing = presenter.selectedBill;
                                boolean billChanged = editing == null ? true : !ResultChecker.isSameBill(bill, editing);
                                if (!CollectionUtil.isIndexOutOfRange(presenter.bills, position) && billChanged) {
                                    // changed only ever goes from false to true here, so one edit
                                    // keeps it set for the back result.
                                    if (!presenter.changed) {
                                        presenter.changed = true;
                                    }
                                    presenter.bills.set(position, bill);
                                    presenter.showBills(presenter.bills, refresh);
                                }
                            } else if (ResultChecker.isTwo(type)) {
                                boolean[] refresh = {true};
                                if (!CollectionUtil.isIndexOutOfRange(presenter.bills, position)) {
                                    if (!presenter.changed) {
                                        presenter.changed = true;
                                    }
                                    presenter.bills.remove(position);
                                    presenter.showBills(presenter.bills, refresh);
                                }
                            }
                        }
                    }
                } else {
                    presenter.changed = true;
                    // A full reload through loadBills with a refresh flag replaces local patching
                    // when the child added a bill or asked for a reload.
                    presenter.loadBills(new boolean[]{true});
                }
            }
        }
    }
}
