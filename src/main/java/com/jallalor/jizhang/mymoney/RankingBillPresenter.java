/*
 * Drives a bill ranking screen: loadData checks the period and asks BillQueryPresenter for bills,
 * and applyBills turns a loaded list into grouped adapter rows plus summary text. applyBills keeps
 * a copy in bills, swaps the list and empty views, then calls buildRows and bindTotals in that
 * order. updateBill edits the stored copy and reruns the same two steps. The view fields,
 * startDay, endDay and periodValue are not assigned in this class, so its owner must fill them
 * before these methods run.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.gu.BillAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;
import com.jallalor.jizhang.mymoney.ui.ac.RankingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingBillPresenter implements Releasable2, ItemSelectionListener {

    public static boolean sReloading = false;

    public ConstraintLayout backLayout;
    public ConstraintLayout rightTab;
    public ConstraintLayout emptyLayout;
    public TextView emptyText;

    public BaseActivity activity;
    public BillRankingBean ranking;
    public int rankingType;
    public int yearValue;
    public int monthValue;
    public int dayValue;
    public int typeValue;

    public String daysText;
    public String weeksText;
    public String todayText;
    public String yesterdayText;

    public RecyclerView billList;
    public BillQueryPresenter presenter;

    public BillAdapter billAdapter;
    public List<BillBean> bills;

    public TextView incomeText;
    public TextView expenseText;
    public TextView maxAmountText;
    public TextView maxDateText;
    public TextView minAmountText;
    public TextView minDateText;

    public String maxLabelText;
    public String minLabelText;
    public String sumLabelText;
    public String averageLabelText;
    public String monthLabelText;
    public String allLabelText;

    public TextView periodText;
    public TextView periodUnitText;
    public TextView transTypeText;

    /**
     * 1 groups bills by date and amount after a BILL_SORT_BY_AMOUNT sort; 2 sorts with
     * BILL_SORT_DESC and leaves grouping to buildDayRows; any other value leaves rows null before
     * the empty check.
     */
    public int sortMode = 1;
    public Context context;
    /**
     * The day count of the last rebuild; the adapter is first created with periodValue, the same
     * count.
     */
    public int scrollPosition;
    /**
     * Its finishDelayed ends the screen from handleInvalidData, and release passes its handler to
     * clearHandler.
     */
    public DelayedFinisher callback;

    public String refreshText;
    public String periodErrorText;
    public String dateErrorText;
    public String unknownText;

    public ConstraintLayout leftTab;
    public int startDay;
    public int endDay;
    public int periodValue;
    public int localCid;

    /**
     * All label strings are resolved once from the application context; the activity itself is
     * still kept for building the adapter and starting the detail screen.
     */
    public RankingBillPresenter(
            RankingActivity activity,
            BillRankingBean ranking,
            int rankingType,
            int year,
            int month,
            int day,
            int typeValue,
            DelayedFinisher delayedFinisher
    ) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        this.context = context;
        this.ranking = ranking;
        this.rankingType = rankingType;
        this.yearValue = year;
        this.monthValue = month;
        this.dayValue = day;
        this.typeValue = typeValue;
        this.callback = delayedFinisher;

        Resources res = context.getResources();

        this.daysText = res.getString(R.string.hg);
        this.weeksText = res.getString(R.string.hh);

        this.todayText = res.getString(R.string.na);
        this.yesterdayText = res.getString(R.string.ge);

        this.maxLabelText = res.getString(R.string.ox);
        this.minLabelText = res.getString(R.string.ow);
        this.sumLabelText = res.getString(R.string.a2s);
        this.averageLabelText = res.getString(R.string.a30);
        this.monthLabelText = res.getString(R.string.q6);
        this.allLabelText = res.getString(R.string.kq);

        res.getString(R.string.z5);
        res.getString(R.string.c8);
        res.getString(R.string.mv);
        res.getString(R.string.mz);
        res.getString(R.string.cn);

        this.refreshText = res.getString(R.string.fy);
        this.periodErrorText = res.getString(R.string.fz);
        this.dateErrorText = res.getString(R.string.jd);
        this.unknownText = res.getString(R.string.p1);

        // One instance, built with the application context, serves every loadData call.
        this.presenter = new BillQueryPresenter(this.context);
    }

    /**
     * Shows the refresh message, then asks the callback to finish the screen after its delay.
     */
    public final void handleInvalidData() {
        CollectionUtil.showToast(this.context, this.refreshText);
        this.callback.finishDelayed();
    }

    public void loadData() {
        // A custom ranking (isCustom of type two) needs only a positive startDay; any other needs
        // both startDay and endDay positive. A failed check shows periodErrorText and returns
        // before any query.
        if (ResultChecker.isTypeTwo(this.ranking.getIsCustom())) {
            if (AppUtils2.isNotPositiveInt(this.startDay)) {
                CollectionUtil.showToast(this.context, this.periodErrorText);
                return;
            }
        } else {
            if (AppUtils2.isNotPositiveInt(this.startDay)) {
                CollectionUtil.showToast(this.context, this.periodErrorText);
                return;
            }
            if (AppUtils2.isNotPositiveInt(this.endDay)) {
                CollectionUtil.showToast(this.context, this.periodErrorText);
                return;
            }
        }

        ListLoadCallback loadCallback = new ListLoadCallback(this);
        // Query kind 1, 2 or 3 follows rankingType. The week query passes typeValue and the month
        // query passes dayValue. If the period check fails, nothing is queried and no message is
        // shown.
        if (ResultChecker.isTypeOne(this.rankingType)) {
            if (AppUtils2.isValidYearWeek(this.monthValue, this.typeValue)) {
                presenter.queryBills(1, this.yearValue, this.periodValue, this.endDay, this.monthValue, 0,
                        this.typeValue, loadCallback);
            }
        } else if (ResultChecker.isTypeTwo(this.rankingType)) {
            if (AppUtils2.isValidYearMonth(this.monthValue, this.dayValue)) {
                presenter.queryBills(2, this.yearValue, this.periodValue, this.endDay, this.monthValue,
                        this.dayValue, 0, loadCallback);
            }
        } else if (this.rankingType == 3 && AppUtils2.isValidYear(this.monthValue)) {
            presenter.queryBills(3, this.yearValue, this.periodValue, this.endDay, this.monthValue, 0, 0,
                    loadCallback);
        }
    }

    /**
     * Blanks the six summary views only; periodText, periodUnitText and transTypeText keep their
     * text.
     */
    public final void clearSummary() {
        this.incomeText.setText("");
        this.expenseText.setText("");
        this.maxAmountText.setText("");
        this.maxDateText.setText("");
        this.minAmountText.setText("");
        this.minDateText.setText("");
    }

    @Override
    public void onItemSelected(int position) {
        // A missing adapter, or a row whose bill is null, opens nothing; request code 12 lets the
        // activity's result handler recognise the return from the detail screen.
        BillBeanHolder holder = this.billAdapter == null ? null : this.billAdapter.getItem(position);
        if (holder != null && holder.bill != null) {
            this.activity.startActivityForResult(HomeBillController.billDetailIntent(this.activity, position, holder), 12);
        }
    }

    @Override
    public void release() {
        JsonArrayUtil.clearHandler(this.callback.handler);
    }

    /**
     * Removes oldBill from the stored copy by equals, adds newBill only when type is type one,
     * then rebuilds rows and totals with sorting on. For example, type 1 replaces the bill, while
     * any other type just deletes it. A null oldBill changes nothing even if newBill is given.
     * bills is only set by a non-empty applyBills, so it must have run before this.
     */
    public final void updateBill(int type, BillBean oldBill, BillBean newBill) {
        if (oldBill == null) {
            return;
        }

        if (this.bills.contains(oldBill)) {
            this.bills.remove(oldBill);
        }

        if (ResultChecker.isTypeOne(type)) {
            this.bills.add(newBill);
        }

        buildRows(this.bills);
        bindTotals(this.bills, true);
    }

    public final void buildRows(List<BillBean> bills) {
        ArrayList<BillBeanHolder> rows = null;

        // Each distinct pair of valid date and amount strings yields one header row followed by a
        // child row for every valid bill with that date and an equal amount. Example: valid bills
        // on day d with amounts 10 (income), 10 (expense) and 5 give two headers, one with income
        // 10, expense 10 and two children, the other with one child. Headers follow the sorted
        // order of the first bill of each pair.
        if (ResultChecker.isTypeOne(this.sortMode)) {
            Collections.sort(bills, BillBean.BILL_SORT_BY_AMOUNT);
            rows = new ArrayList<>();
            String todayText = this.todayText;
            String yesterdayText = this.yesterdayText;

            for (BillBean item : bills) {
                if (item == null) {
                    continue;
                }

                String date = item.getBillDate();
                String amount = item.getAmount();

                if (!ResultChecker.isValidDate(date) || !ResultChecker.isValidAmount(amount)) {
                    continue;
                }

                // Skip a date/amount pair that already has a header row
                boolean exists = false;
                for (BillBeanHolder existing : rows) {
                    if (existing == null) {
                        continue;
                    }

                    String existingDate = existing.date;
                    BillBean existingItem = existing.bill;
                    if (existingItem == null) {
                        continue;
                    }

                    String existingAmount = existingItem.getAmount();
                    if (TextUtils.equals(date, existingDate) && TextUtils.equals(amount, existingAmount)) {
                        exists = true;
                        break;
                    }
                }

                if (exists) {
                    continue;
                }

                List<BillBeanHolder> children = new ArrayList<>();
                String totalIncome = null;
                String totalExpense = null;
                String currentDayOfWeek = null;

                for (BillBean child : bills) {
                    if (child == null) {
                        continue;
                    }

                    String childDate = child.getBillDate();
                    String childAmount = child.getAmount();

                    if (!ResultChecker.isValidDate(childDate) || !ResultChecker.isValidAmount(childAmount)) {
                        continue;
                    }

                    int childType = child.getType();
                    // Each match adds the outer bill's amount string, not the child's, to the
                    // income or expense total; a child whose type is neither one nor two is listed
                    // but counted in neither total.
                    if (TextUtils.equals(date, childDate) && AppUtils2.equalAmounts(amount, childAmount)) {
                        if (ResultChecker.isTypeOne(childType)) {
                            totalIncome = ResultChecker.addAmount(totalIncome, amount);
                        } else if (ResultChecker.isTypeTwo(childType)) {
                            totalExpense = ResultChecker.addAmount(totalExpense, amount);
                        }

                        // The header takes its day of week from the first matching bill that has a
                        // non-empty one.
                        if (TextUtils.isEmpty(currentDayOfWeek)) {
                            currentDayOfWeek = child.getCurrDayOfWeek();
                        }

                        children.add(new BillBeanHolder(2, date, child));
                    }
                }

                // formatDayLabel gets the date split into parts only when the date passes
                // isDateText; otherwise it gets null along with the today and yesterday texts.
                BillBeanHolder header = new BillBeanHolder(
                        1,
                        date,
                        ResultChecker.formatDayLabel(
                                TextUtils.isEmpty(date) || !CollectionUtil.isDateText(date)
                                        ? null
                                        : DateUtils.splitYearMonthDay(date),
                                todayText,
                                yesterdayText
                        ),
                        currentDayOfWeek,
                        totalExpense,
                        totalIncome
                );

                // The header goes in first, so the adapter sees each group as its header followed
                // directly by its children.
                rows.add(header);
                rows.addAll(children);
            }
        } else if (ResultChecker.isTypeTwo(this.sortMode)) {
            Collections.sort(bills, BillBean.BILL_SORT_DESC);
            rows = ResultChecker.buildDayRows(bills, this.todayText, this.yesterdayText);
        }

        // Even after applyBills made the list visible, an empty row set switches back to the empty
        // view, e.g. when every bill has an invalid date or amount; the old adapter is kept for
        // the next build.
        if (CollectionUtil.isEmptyCollection(rows)) {
            SystemUtils.makeVisible(this.emptyLayout);
            SystemUtils.makeGone(this.billList);
            clearSummary();
            return;
        }

        // The first build creates the adapter with view type 2 and periodValue as its count; later
        // builds refill that same adapter.
        if (this.billAdapter == null) {
            this.billAdapter = new BillAdapter(this.activity, 2, rows, this.periodValue, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            this.billList.setLayoutManager(layoutManager);
            this.billList.setAdapter(this.billAdapter);
            this.billList.scrollToPosition(0);
        } else {
            // When the adapter already exists it is refilled in place. The day count is recomputed
            // from rankingType, month and day, and totals are initialised before the items are set.
            int dayCount = AppUtils2.pointCount(this.rankingType, this.monthValue, this.dayValue);
            this.scrollPosition = dayCount;
            this.billAdapter.maxCount = dayCount;
            this.billAdapter.initTotals(rows);
            this.billAdapter.setItems(rows);
            this.billList.scrollToPosition(0);
        }
    }

    /**
     * Keeps its own copy in bills for later updateBill calls, but builds rows from the caller's
     * list, which buildRows sorts in place. An empty list shows the empty view and leaves bills
     * unchanged.
     */
    public static void applyBills(RankingBillPresenter presenter, List<BillBean> bills) {
        if (CollectionUtil.isEmptyCollection(bills)) {
            SystemUtils.makeVisible(presenter.emptyLayout);
            SystemUtils.makeGone(presenter.billList);
            presenter.clearSummary();
            return;
        }

        presenter.bills = new ArrayList<>(bills);
        SystemUtils.makeVisible(presenter.billList);
        SystemUtils.makeGone(presenter.emptyLayout);
        presenter.buildRows(bills);
        // Sort is off because buildRows has just sorted this same list; in sort mode 1 its first
        // and last items are the two ends of the amount order.
        presenter.bindTotals(bills, false);
    }

    /**
     * incomeText shows the adapter's totalAmount and expenseText its avgAmount; when hasAmount
     * rejects either, it is replaced by defaultAmount in the adapter itself before display. With
     * no adapter those two views keep their old text. The max views then take the list's first
     * bill and the min views its last, so a single bill fills both.
     */
    public final void bindTotals(List<BillBean> bills, boolean sort) {
        if (CollectionUtil.isEmptyCollection(bills)) {
            clearSummary();
            return;
        }

        if (sort) {
            Collections.sort(bills, BillBean.BILL_SORT_BY_AMOUNT);
        }

        if (this.billAdapter != null) {
            if (!ResultChecker.hasAmount(this.billAdapter.totalAmount)) {
                this.billAdapter.totalAmount = ErrorMessages.defaultAmount;
            }

            String expense = this.billAdapter.totalAmount;

            if (!ResultChecker.hasAmount(this.billAdapter.avgAmount)) {
                this.billAdapter.avgAmount = ErrorMessages.defaultAmount;
            }

            String income = this.billAdapter.avgAmount;

            this.incomeText.setText(
                    TextUtils.isEmpty(expense) ? "" : AmountCalcUtil.formatAmount(expense)
            );

            this.expenseText.setText(
                    TextUtils.isEmpty(income) ? "" : AmountCalcUtil.formatAmount(income)
            );
        }

        BillBean first = bills.get(0);
        bindBillRange(this.maxAmountText, this.maxDateText, first);

        BillBean last = bills.get(bills.size() - 1);
        bindBillRange(this.minAmountText, this.minDateText, last);
    }

    /**
     * Either an empty amount or an empty date blanks both views. Otherwise every dateSeparator in
     * the date becomes displayDateSeparator; replaceAll reads dateSeparator as a regular
     * expression, not as literal text.
     */
    public final void bindBillRange(TextView amountView, TextView dateView, BillBean bill) {
        String amount = bill.getAmount();
        if (TextUtils.isEmpty(amount)) {
            amountView.setText("");
            dateView.setText("");
            return;
        }

        String date = bill.getBillDate();
        if (TextUtils.isEmpty(date)) {
            amountView.setText("");
            dateView.setText("");
            return;
        }

        if (date.contains(ErrorMessages.dateSeparator)) {
            date = date.replaceAll(ErrorMessages.dateSeparator, ErrorMessages.displayDateSeparator);
        }

        amountView.setText(AmountCalcUtil.formatAmount(amount));
        dateView.setText(date);
    }
}
