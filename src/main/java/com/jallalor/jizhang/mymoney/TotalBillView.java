/*
 * Shows income, pay and balance totals per date period for the user held in the repository's
 * primaryValue, either for one year or across all years, as billType selects. loadBills and
 * refreshBills follow one path: check the stored credentials, try the local SQLCipher database,
 * and only when it yields no rows ask the server; every outcome ends in a ResultCallback4.
 * showBills switches between the list and the empty layout, fills the header totals and creates or
 * refills the adapter, and tapping a row opens TotalBillDetailActivity. The constructor does not
 * assign the view fields, so they must be set before any result arrives.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.gu.TotalBillAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.TotalBillDetailActivity;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class TotalBillView implements Releasable2, ItemSelectionListener {
    public TextView incomeView;
    public TextView payView;
    public TextView balanceView;
    public TextView billTypeLabel;
    public LinearLayout titleBar;

    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public Activity activity;
    public BillTask pickerHelper;
    public BillDataRepository dataLoader;
    public TotalBillAdapter adapter;
    public DateTotalBill dateBill;
    public ConstraintLayout backLayout;
    public ConstraintLayout yearLayout;
    public String incomeTitle;
    public String payTitle;
    public String incomeBillTitle;
    public String payBillTitle;
    public String emptyMessage;
    public ConstraintLayout emptyLayout;
    public String balanceTitle;
    public TextView prevYearText;
    public TextView nextYearText;
    public TextView yearText;
    public String queryErrorMessage;
    public Drawable dividerDrawable;
    public float titleTextSize = 16f;
    public float textSize = 14f;
    /**
     * BillTypeUtils decides whether this value is yearly or overall, which selects the load path
     * in refreshBills, the label in showBills and the extras in onItemSelected.
     */
    public int billType = 1;
    /**
     * Holds the displayed year: showYear writes it, and onItemSelected and refreshBills read it.
     */
    public int accountId;
    public TextView emptyText;

    public TotalBillView(Activity activity, int accountId, DateTotalBill bill) {
        this.activity = activity;

        Resources rc = activity.getResources();
        this.accountId = accountId;
        dateBill = bill;
        this.incomeTitle = rc.getString(R.string.hg);
        this.payTitle = rc.getString(R.string.hh);

        this.incomeBillTitle = rc.getString(R.string.nb);
        this.payBillTitle = rc.getString(R.string.a31);
        this.emptyMessage = rc.getString(R.string.a33);
        this.balanceTitle = rc.getString(R.string.ox);
        this.queryErrorMessage = rc.getString(R.string.j6);
        rc.getString(R.string.nd);
        rc.getString(R.string.a32);

        rc.getColor(R.color.ku);
        this.dividerDrawable = rc.getDrawable(R.drawable.fa);

        pickerHelper = new BillTask(this.activity);

        dataLoader = new BillDataRepository(this.activity);
    }

    public final void loadBills(int accountId, boolean clearAll) {
        // An invalid year only toasts emptyMessage and leaves the current list as it is.
        if (!DateUtils.isValidYear(accountId)) {
            CollectionUtil.showToast(activity, emptyMessage);
            return;
        }

        BillDataRepository dataLoader = this.dataLoader;
        // Success hands the list to showBills; failure and error toast, then clear to the empty
        // layout only when clearAll is true, so showYear (true) never leaves an old year's rows
        // under a new year.
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onSuccess(Object data, Object... args) {
                List list = (List) data;
                showBills(TotalBillView.this, list);
            }

            @Override
            public void onFailure(String... msgs) {
                // The failure toast joins queryErrorMessage, incomeTitle and the strings passed in
                // through UiHelper.joinArgs.
                CollectionUtil.showToast(
                        activity,
                        UiHelper.joinArgs(
                                queryErrorMessage,
                                incomeTitle,
                                msgs));

                if (clearAll) {
                    showBills(TotalBillView.this, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                CollectionUtil.showToast(
                        activity,
                        payTitle + queryErrorMessage);
                if (clearAll) {
                    showBills(TotalBillView.this, null);
                }
            }

            @Override
            public void onComplete() {
                CallbackHelper.complete(this);
            }
        };

        // Without a primaryValue in phone format and a non-empty secondaryValue no query is made,
        // and onFailure receives the repository's titleText.
        if (!StringUtils2.isPhoneFormat(dataLoader.primaryValue)
                || TextUtils.isEmpty(dataLoader.secondaryValue)) {
            callback.onFailure(dataLoader.titleText);
            return;
        }

        BillDbHelper dbHelper = dataLoader.dbHelper;
        String uid = dataLoader.primaryValue;
        String query = BillColumns.QUERY_TOTALS_BY_ACCOUNT;
        ArrayList<DateTotalBill> source = null;

        if (dbHelper.database != null
                && StringUtils2.isPhoneFormat(uid)
                && DateUtils.isValidYear(accountId)) {
            SQLiteDatabase database = dbHelper.database;
            String tableName = BillColumns.TABLE_BILL;
            // Rows matching user and year are counted first, and the totals query runs only when
            // the count is above 0; String.format puts the table name into the query template.
            long count = SqlCipherHelper.countRows(
                    database,
                    tableName,
                    new String[]{Constants.USER_ID_COLUMN, BillColumns.COLUMN_YEAR},
                    new String[]{uid, String.valueOf(accountId)});

            if (count > 0L) {
                source = AppUtils2.queryDateTotals(
                        database,
                        String.format(query, tableName),
                        new String[]{uid, String.valueOf(accountId),
                                AppConstants.QUERY_FLAG});
            }
        }

        // A non-empty local list is shown without asking the server; a null or empty one falls
        // through to the server, whose reply ResponseCallback relays to the same callback.
        if (!CollectionUtil.isEmptyCollection(source)) {
            callback.onSuccess(source);
            return;
        }

        try {
            dataLoader.serverLoader.requestPeriodTotals(
                    dataLoader.primaryValue,
                    dataLoader.secondaryValue,
                    accountId,
                    new ResponseCallback(dataLoader, callback));
        } catch (Exception e) {
            // Exceptions thrown while starting the request go to onError; later outcomes arrive
            // through ResponseCallback.
            e.printStackTrace();
            callback.onError(e);
        }
    }

    public static void showBills(TotalBillView billView, List bills) {
        // Null or empty: hide the list, zero the totals and show the empty layout.
        if (CollectionUtil.isEmptyCollection(bills)) {
            SystemUtils.makeGone(billView.recyclerView);
            billView.showTotals(null);
            SystemUtils.makeVisible(billView.emptyLayout);
            return;
        }

        SystemUtils.makeGone(billView.emptyLayout);
        SystemUtils.makeVisible(billView.recyclerView);
        // A type that is neither yearly nor overall leaves the label unchanged.
        if (BillTypeUtils.isYearly(billView.billType)) {
            billView.billTypeLabel.setText(billView.incomeBillTitle);
        } else if (BillTypeUtils.isOverall(billView.billType)) {
            billView.billTypeLabel.setText(billView.payBillTitle);
        }
        // The header totals come from the first element; a null first element leaves the header as
        // it was.
        DateTotalBill first = (DateTotalBill) bills.get(0);
        if (first != null) {
            billView.showTotals(first);
        }

        CommonRecyclerAdapter currentAdapter = billView.adapter;
        // The adapter and layout manager are built on the first non-empty result; later results
        // only replace the adapter's data, and both paths scroll to the top.
        if (currentAdapter == null) {
            billView.adapter =
                    new TotalBillAdapter(billView.activity, bills, billView.billType, billView);
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(billView.activity);
            billView.recyclerView.setLayoutManager(linearLayoutManager);
            billView.recyclerView.setAdapter(billView.adapter);
            UiHelper.scrollToTop(billView.scrollView);
        } else {
            currentAdapter.replaceData(bills);
            UiHelper.scrollToTop(billView.scrollView);
        }
    }

    /**
     * Shows another year (arrows and year wheel); a year that fails DateUtils.isValidYear is
     * ignored.
     */
    public final void showYear(int year) {
        if (!DateUtils.isValidYear(year)) {
            return;
        }
        accountId = year;
        yearText.setText(String.valueOf(year));
        loadBills(year, true);
    }

    /**
     * With no bill all three fields show AppConstants.ZERO_AMOUNT.
     */
    public final void showTotals(DateTotalBill dateBill) {
        String income = AppConstants.ZERO_AMOUNT;
        String cost = AppConstants.ZERO_AMOUNT;
        String balance = AppConstants.ZERO_AMOUNT;

        if (dateBill != null) {
            income = dateBill.getIncome();
            cost = dateBill.getPay();
            balance = dateBill.getBalance();
        }
        incomeView.setText(AppUtils2.formatAmountOrZero(income));
        payView.setText(AppUtils2.formatAmountOrZero(cost));
        balanceView.setText(AppUtils2.formatAmountOrZero(balance));
    }

    @Override
    public void onItemSelected(int position) {
        CommonRecyclerAdapter billRecordAdapter = adapter;
        // A tap with no adapter, or with no item at that position, is ignored.
        if (billRecordAdapter == null) {
            return;
        }
        DateTotalBill item = (DateTotalBill) billRecordAdapter.getItem(position);

        if (item == null) {
            return;
        }

        Intent intent = new Intent(this.activity,
                TotalBillDetailActivity.class);
        intent.putExtra(Constants.EXTRA_STATE, billType);
        // Yearly details also carry the year from accountId; an invalid year aborts without
        // starting the activity.
        if (BillTypeUtils.isYearly(billType)) {
            if (!DateUtils.isValidYear(accountId)) {
                return;
            }
            intent.putExtra(Constants.EXTRA_YEAR, accountId);
        }
        intent.putExtra(Constants.EXTRA_DATA, item);
        activity.startActivity(intent);
    }

    @Override
    public void release() {
        // Closes any open picker dialogs; pickerHelper and its picker may each be null.
        if (null != this.pickerHelper) {
            PickerDialogHelper helper = pickerHelper.picker;
            if (null != helper) {
                helper.dismiss();
            }
        }
    }

    public final void refreshBills(int billType) {
        // Yearly reloads the current year but keeps the shown list on failure; overall runs the
        // same local-then-server path across all years; any other type does nothing.
        if (BillTypeUtils.isYearly(billType)) {
            loadBills(accountId, false);

            return;
        }

        if (BillTypeUtils.isOverall(billType)) {
            BillDataRepository billDataLoader = this.dataLoader;
            // Results on the overall path go to RequestCallback5 instead of the inline callback
            // used by loadBills.
            ResultCallback4 callback = new RequestCallback5(this);
            if (!StringUtils2.isPhoneFormat(billDataLoader.primaryValue)
                    || TextUtils.isEmpty(billDataLoader.secondaryValue)) {
                callback.onFailure(billDataLoader.titleText);

                return;
            }
            BillDbHelper dbHelper = billDataLoader.dbHelper;
            String uid = billDataLoader.primaryValue;
            String query = BillColumns.QUERY_TOTALS;
            SQLiteDatabase database;
            ArrayList<DateTotalBill> source = null;
            // database is assigned inside the condition, reached only when the database is open
            // and the uid is valid, and the query runs only if the user has rows.
            if (dbHelper.database != null
                    && StringUtils2.isPhoneFormat(uid)
                    && AppUtils2.countUserBills(database = dbHelper.database, uid) > 0L) {
                source = AppUtils2.queryDateTotals(
                        database,
                        String.format(query, BillColumns.TABLE_BILL),
                        new String[]{uid, AppConstants.QUERY_FLAG});
            }

            if (!CollectionUtil.isEmptyCollection(source)) {
                callback.onSuccess(source);
                return;
            }

            try {
                ServerDataLoader serverLoader = billDataLoader.serverLoader;
                String uid2 = billDataLoader.primaryValue;
                String token = billDataLoader.secondaryValue;
                ResponseCallback responseCallback = new ResponseCallback(billDataLoader, callback);

                // The request sends JSON built from the app context, uid and token to the URL from
                // ApiUrlProvider.randomApiUrl() followed by TOTALS_PATH.
                serverLoader.requestData(
                        ApiUrlProvider.randomApiUrl() + Constants.TOTALS_PATH,
                        UiHelper.requestJson(
                                serverLoader.appContext,
                                uid2,
                                token
                        ).toString(),
                        uid2,
                        token,
                        responseCallback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        }
    }
}
