/*
 * Loads, sorts and shows one month's bills of one type for the month-bill screen, one page at a
 * time. loadBills validates the year and month, then tries the local encrypted database through
 * the repository's helper. If that builds no page, it falls back to the repository's server
 * loader. Both paths feed one callback, which replaces the bills list with the page. showBills
 * sorts by sortMode and passes the list to setupAdapter, which builds or refreshes the adapter and
 * updates the total text. onItemSelected opens a bill's detail screen in mode 9.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.PageBillBean;
import com.jallalor.jizhang.mymoney.gu.SpecDateBillAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.BillDetailNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SpecMonthBillActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SpecMonthBillPresenter implements Releasable2, ItemSelectionListener {
    public Activity activity;
    public int mode;
    public int type;
    public int year;
    public String monthKey;
    public ConstraintLayout sortAscLayout;
    public ConstraintLayout emptyLayout;
    public ConstraintLayout backLayout;
    public TextView titleView;
    public String monthText;
    public SpecDateBillAdapter adapter;
    public List<BillBean> bills;
    /**
     * page is 1-based: loadBills captures it as currentPage, and the local query requires at least
     * 1.
     */
    public int page;
    public boolean isLoading;
    public TextView emptyTextView;
    public ConstraintLayout sortDescLayout;
    public TextView summaryView;
    public TextView totalText;
    public TextView typeView;
    public BillDataRepository repository;
    public DelayedFinisher finisher;
    /**
     * pageCount is taken from each non-null page result.
     */
    public int pageCount;
    /**
     * sortMode starts at 1 and chooses the comparator in showBills.
     */
    public int sortMode = 1;
    public String monthLabel;
    public String dateLabel;
    public String hintText;
    public String errorLabel;
    public String invalidDateMessage;
    public String errorMessage;
    public String unitLabel;
    public String errorTitle;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public String dayLabel;
    public String subtitleLabel;
    /**
     * selectedBill is reset on every tap and set only when the detail screen is opened.
     */
    public BillBean selectedBill;
    public boolean changed;

    /**
     * page starts at 1, and every label is read from resources once here. The repository gets the
     * application context rather than the activity.
     */
    public SpecMonthBillPresenter(SpecMonthBillActivity activity, int mode, int type, int year, String monthKey, String monthText) {
        this.page = 1;
        this.activity = activity;
        this.mode = mode;
        this.type = type;
        this.year = year;
        this.monthKey = monthKey;
        this.monthText = monthText;
        Resources resources = activity.getResources();
        errorLabel = resources.getString(R.string.hg);
        errorTitle = resources.getString(R.string.hh);
        dateLabel = resources.getString(R.string.is);
        monthLabel = resources.getString(R.string.yc);
        dayLabel = resources.getString(R.string.yd);
        unitLabel = resources.getString(R.string.spec_month_pay_summary);
        subtitleLabel = resources.getString(R.string.il);
        errorMessage = resources.getString(R.string.vy);
        hintText = resources.getString(R.string.ox);
        invalidDateMessage = resources.getString(R.string.ga);
        finisher = new DelayedFinisher(activity);
        repository = new BillDataRepository(this.activity.getApplicationContext());
    }

    public final void loadBills(final boolean... forceRefresh) {
        // Both the year field and the month key must pass their checks. Otherwise only a toast is
        // shown and nothing loads.
        if (!DateUtils.isValidYear(this.year) || TextUtils.isEmpty(this.monthKey)) {
            CollectionUtil.showToast(activity, invalidDateMessage);
            return;
        }
        // monthKey is converted with AppUtils2.toInt and must pass isValidMonth. A key that fails
        // gives the same toast as an invalid year.
        int parsedMonth = AppUtils2.toInt(monthKey);
        if (!DateUtils.isValidMonth(parsedMonth)) {
            CollectionUtil.showToast(activity, invalidDateMessage);
        } else {
            // The page number is captured once, so the local offset and the server request use the
            // same value.
            int currentPage = page;
            BillDataRepository repo = repository;
            ResultCallback4 callback = new ResultCallback4() {
                @Override
                public void onSuccess(Object result, Object... objects) {
                    PageBillBean pageBillBean = (PageBillBean) result;
                    // A null result redisplays the current list with no flags, so forceRefresh is
                    // dropped.
                    if (pageBillBean == null) {
                        setupAdapter(bills, new boolean[0]);
                        return;
                    }
                    pageCount = pageBillBean.getPageCount();
                    List<BillBean> billBeanList = pageBillBean.getBillBeanList();
                    if (!CollectionUtil.isEmptyCollection(billBeanList)) {
                        // A page replaces the held list rather than adding to it. The list is
                        // cleared, then refilled or created as a copy, so afterwards bills holds
                        // only this page's entries.
                        if (!CollectionUtil.isEmptyCollection(bills)) {
                            bills.clear();
                        }
                        if (bills == null) {
                            bills = new ArrayList<>(billBeanList);
                        } else {
                            bills.addAll(billBeanList);
                        }
                    } else {
                        // An empty or missing page list clears bills, and showBills then shows the
                        // empty layout.
                        if (!CollectionUtil.isEmptyCollection(bills)) {
                            bills.clear();
                        }
                    }
                    showBills(bills, forceRefresh);
                }

                @Override
                public void onFailure(String... messages) {
                    CollectionUtil.showToast(SpecMonthBillPresenter.this.activity,
                            UiHelper.joinArgs(errorMessage, errorLabel, messages));
                }

                @Override
                public void onError(Exception exception) {
                    CollectionUtil.showToast(SpecMonthBillPresenter.this.activity, errorTitle + errorMessage);
                }

                @Override
                public void onComplete() {
                    CallbackHelper.complete(this);
                }
            };
            // Without a phone-format primaryValue and a secondaryValue, neither the database nor
            // the server is queried; onFailure reports titleText.
            if (!StringUtils2.isPhoneFormat(repo.primaryValue) || TextUtils.isEmpty(repo.secondaryValue)) {
                callback.onFailure(repo.titleText);
            } else {
                BillDbHelper dbHelper = repo.dbHelper;
                String uid = repo.primaryValue;
                int pageSize = repo.pageSize;
                PageBillBean pageBillBean = null;
                // The local query runs only with an open database, a phone-format uid, a valid
                // year and month, a page of at least 1 and a positive page size. Failing any check
                // leaves pageBillBean null, which sends the request to the server.
                if (dbHelper.database != null && StringUtils2.isPhoneFormat(uid) &&
                        DateUtils.isValidYear(this.year) && DateUtils.isValidMonth(parsedMonth) &&
                        currentPage >= 1 && !AppUtils2.isNotPositiveInt(pageSize)) {
                    // The offset is the page index times the page size. For example, page 3 with
                    // pageSize 20 gives index 2 and offset 40 for the LIMIT clause.
                    int pageIndex = currentPage - 1;
                    // The count uses the same filters as the row query: uid, type, year, month,
                    // and COLUMN_DEL equal to NORMAL_STATUS.
                    long count = SqlCipherHelper.countRows(dbHelper.database, BillColumns.TABLE_BILL,
                            new String[]{Constants.KEY_UID, Constants.KEY_TYPE, BillColumns.COLUMN_YEAR,
                                    BillColumns.COLUMN_MONTH, BillColumns.COLUMN_DEL},
                            new String[]{uid, String.valueOf(this.type), String.valueOf(this.year),
                                    String.valueOf(parsedMonth), AppConstants.NORMAL_STATUS});
                    // A zero count builds no page, so a month with no local rows falls through to
                    // the server.
                    if (AppUtils2.isPositiveLong(count)) {
                        int ceilDivide = CollectionUtil.ceilDivide(pageSize, count);
                        SQLiteDatabase db = dbHelper.database;
                        long offset = pageIndex * pageSize;
                        List<BillBean> billBeans = null;
                        // A page past the end, such as offset 40 with a count of 35, skips the
                        // query. It builds a page with a null list, which clears the shown bills.
                        if (offset < count) {
                            String limit = String.format(BillColumns.LIMIT_FORMAT,
                                    Long.valueOf(offset), Integer.valueOf(pageSize));
                            String selectionArgs[] = {uid, String.valueOf(this.type),
                                    String.valueOf(this.year), String.valueOf(parsedMonth), AppConstants.NORMAL_STATUS};
                            String query = String.format(BillColumns.SELECT_FORMAT,
                                    BillColumns.SELECT_COLUMNS, BillColumns.TABLE_BILL, limit);
                            Cursor cursor = null;
                            // A query error leaves billBeans null, and the cursor is closed either
                            // way.
                            try {
                                cursor = db.rawQuery(query, selectionArgs);
                                if (cursor != null) {
                                    billBeans = AppUtils2.readBills(cursor);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                billBeans = null;
                            } finally {
                                SqlCipherHelper.closeCursor(cursor);
                            }
                        }
                        pageBillBean = new PageBillBean(count, ceilDivide, billBeans);
                    }
                }
                if (pageBillBean != null) {
                    callback.onSuccess(pageBillBean);
                } else {
                    try {
                        repo.serverLoader.fetchBills(repo.primaryValue, repo.secondaryValue, this.type, String.valueOf(this.year),
                                String.valueOf(parsedMonth), currentPage, repo.pageSize, new BillPageCallback(repo, callback));
                    } catch (Exception e) {
                        // Only exceptions thrown while starting the server call reach onError
                        // here.
                        e.printStackTrace();
                        callback.onError(e);
                    }
                }
            }
        }
    }

    @Override
    public void release() {
        DelayedFinisher delayedFinisher = finisher;
        // A null finisher is skipped.
        if (delayedFinisher != null) {
            JsonArrayUtil.clearHandler(delayedFinisher.handler);
        }
    }

    public final void showBills(List<BillBean> bills, boolean... forceRefresh) {
        // An empty or null list hides the recycler, shows the empty layout and sets the total to
        // EMPTY_TOTAL, without touching the adapter.
        if (CollectionUtil.isEmptyCollection(bills)) {
            SystemUtils.makeGone(recyclerView);
            SystemUtils.makeVisible(emptyLayout);
            totalText.setText(AppConstants.EMPTY_TOTAL);
            return;
        }
        SystemUtils.makeGone(emptyLayout);
        SystemUtils.makeVisible(recyclerView);
        // Sorting is in place, so it reorders the held bills list itself. A sortMode that matches
        // neither check keeps the loaded order.
        if (BillTypeUtils.isFirstMode(sortMode)) {
            Collections.sort(bills, BillBean.BILL_SORT_DESC);
        } else if (BillTypeUtils.isAmountSort(sortMode)) {
            Collections.sort(bills, BillBean.BILL_SORT_BY_AMOUNT);
        }
        setupAdapter(bills, forceRefresh);
    }

    public final void updateTitle(boolean... forceRefresh) {
        // With no flags passed, and a monthText that isEmptyValue does not treat as empty, the
        // current total is kept. A flag or an empty monthText reloads it from the adapter.
        if (CollectionUtil.isEmptyBooleanArray(forceRefresh) && !BillTypeUtils.isEmptyValue(monthText)) {
            return;
        }
        if (adapter != null) {
            // monthText takes the adapter's totalAmount, so the shown total follows the last
            // summed list.
            monthText = adapter.totalAmount;
            totalText.setText(AppUtils2.formatAmountOrZero(monthText));
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Clearing first means a tap that opens nothing leaves selectedBill null.
        selectedBill = null;
        CommonRecyclerAdapter recyclerAdapter = adapter;
        if (recyclerAdapter == null) {
            return;
        }
        BillBean billBean = (BillBean) recyclerAdapter.getItem(position);
        if (billBean == null) {
            return;
        }
        // Only mode 9 opens the detail screen.
        if (mode != 9) return;
        selectedBill = billBean;
        Intent intent = new Intent(activity, BillDetailNewActivity.class);
        // The detail screen gets type 2, the tapped position as the account ID, and a
        // BillBeanHolder with the bill and its date. Request code 17 marks the result.
        intent.putExtra(Constants.KEY_TYPE, 2);
        intent.putExtra(Constants.EXTRA_ACCOUNT_ID, position);
        BillBeanHolder holder = new BillBeanHolder();
        holder.date = billBean.getBillDate();
        holder.bill = billBean;
        intent.putExtra(Constants.KEY_BILL, holder);
        activity.startActivityForResult(intent, 17);
    }

    public final void setupAdapter(List<BillBean> bills, boolean... forceRefresh) {
        // The first call creates the adapter and its layout manager. Later calls reuse the
        // adapter, replacing its items and re-summing amounts before updateTitle reads
        // totalAmount.
        if (adapter == null) {
            adapter = new SpecDateBillAdapter(activity, bills, this, type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            updateTitle(forceRefresh);
            UiHelper.scrollToTop(scrollView);
        } else {
            adapter.setItems(bills);
            adapter.sumAmounts(bills);
            updateTitle(forceRefresh);
            UiHelper.scrollToTop(scrollView);
        }
    }
}
