/*
 * Shows the bills of one ranked category for a single week, month or year, and keeps that list
 * current when a bill is edited elsewhere. onCreate checks the BillRankingBean and the period
 * values in the launch bundle, builds a RankingBillPresenter, hands it the views and click
 * listeners, fills the header labels and starts loadData. onActivityResult takes an edited bill
 * and either updates the list in place or asks for a full reload. The static
 * RankingBillPresenter.sReloading flag records whether anything changed, and onBackPressed returns
 * that flag to the caller as EXTRA_DATA_CHANGED.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RankingBillPresenter;
import com.jallalor.jizhang.mymoney.RankingHeaderClickListener;
import com.jallalor.jizhang.mymoney.RankingMonthClickListener;
import com.jallalor.jizhang.mymoney.RankingWeekClickListener;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.gu.BillAdapter;

import java.io.Serializable;

/**
 * Activity for ranking bill.
 */
public class RankingActivity extends BaseActivity {

    /**
     * Created in onCreate only after the bundle, the ranking bean and its category all check out.
     * Otherwise it stays null, and each lifecycle method tests it before use.
     */
    public RankingBillPresenter presenter;

    /**
     * Closes the screen shortly after an error toast. It is built before any input check, because
     * every failure branch in onCreate calls finishDelayed on it.
     */
    public DelayedFinisher waitTimer;

    /**
     * Handles a bill returned from an edit screen opened with request code 12, and only for
     * ranking types 1 to 3. A deleted bill or a data-changed flag triggers a full reload.
     * Otherwise the returned bill is matched against the adapter item at the returned position and
     * routed to presenter.updateBill. The routing depends on whether the bill still belongs to
     * this category and period.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            if (null != data && requestCode == 12 && AppUtils2.isOneToThree(presenter.rankingType)) {
                data.getBooleanExtra(Constants.EXTRA_BILL_SAVED, false);
                boolean billDeleted = data.getBooleanExtra(Constants.EXTRA_BILL_DELETED, false);
                boolean dataChanged = data.getBooleanExtra(Constants.EXTRA_DATA_CHANGED, false);
                // A deletion or a general data change cannot be patched into the list, so the else
                // branch at the end reloads everything.
                if (!billDeleted && !dataChanged) {
                    // Used as the adapter index of the edited item. The default -1 makes getItem
                    // look up position -1 when the extra is missing.
                    int position = data.getIntExtra(Constants.EXTRA_ACCOUNT_ID, -1);
                    int updateType = data.getIntExtra(Constants.EXTRA_SELECTED_TYPE, -1);
                    if (BillTypeUtils.isValidType(updateType)) {
                        Serializable serializable = data.getSerializableExtra(Constants.EXTRA_BILL_ITEM);
                        if (serializable instanceof BillBeanHolder) {
                            BillBeanHolder holder = (BillBeanHolder) serializable;
                            BillBean newBill = holder.bill;
                            if (null != newBill) {
                                BillAdapter adapter = presenter.billAdapter;
                                BillBeanHolder item;
                                BillBean oldBill;
                                // oldBill stays null when there is no adapter or no item at that
                                // position. The new bill is then still routed below, with a null
                                // old bill.
                                if (adapter != null && (item = adapter.getItem(position)) != null) {
                                    oldBill = item.bill;
                                } else {
                                    oldBill = null;
                                }
                                if (null != oldBill) {
                                    // Nothing to refresh when the same bill comes back unchanged.
                                    if (BillTypeUtils.isSameBill(oldBill, newBill) && BillTypeUtils.isFirstType(updateType)) {
                                        return;
                                    }
                                    // Only an edit of an existing list item sets the flag.
                                    // onBackPressed later reports it to the caller.
                                    RankingBillPresenter.sReloading = true;
                                }
                                String billDate = BillTypeUtils.getBillDate(holder);
                                // A bill without a date cannot be placed in a period, so it is
                                // ignored.
                                if (BillTypeUtils.isNotEmpty(billDate)) {
                                    int iconId = newBill.getIconId();
                                    // Bills whose icon id maps to no default category are dropped
                                    // without any update.
                                    if (JsonArrayUtil.getDefaultCategory(iconId) != null) {
                                        // startDay holds the ranking's icon id, copied in
                                        // onCreate. A bill whose icon differs has therefore left
                                        // this category and is passed with type 2 instead of the
                                        // returned update type.
                                        if (presenter.startDay != iconId) {
                                            presenter.updateBill(2, oldBill, newBill);
                                        } else {
                                            int billYear = newBill.getBillYear();
                                            int billMonth = newBill.getBillMonth();
                                            int weekOfYear = newBill.getWeekOfYear();
                                            // Week-based ranking. The bill's own year and week are
                                            // used when they are positive. Otherwise both are
                                            // parsed from its date string.
                                            if (BillTypeUtils.isFirstType(presenter.rankingType)) {
                                                if (AppUtils2.isNotPositiveInt(billYear) || AppUtils2.isNotPositiveInt(weekOfYear)) {
                                                    CalendarDay day = DateUtils.weekFromString(billDate);
                                                    if (day != null) {
                                                        billYear = day.year;
                                                        weekOfYear = day.weekOfYear;
                                                    }
                                                }
                                                if (AppUtils2.isValidYearWeek(billYear, weekOfYear)) {
                                                    // The presenter's monthValue holds the year and
                                                    // typeValue the week. A bill in year 2023, week 7 on
                                                    // a 2023/week 7 screen keeps updateType; week 8 gets
                                                    // type 2.
                                                    if (billYear == presenter.monthValue && weekOfYear == presenter.typeValue) {
                                                        presenter.updateBill(updateType, oldBill, newBill);
                                                    } else {
                                                        presenter.updateBill(2, oldBill, newBill);
                                                    }
                                                }
                                            } else if (BillTypeUtils.isSecondType(presenter.rankingType)) {
                                                if (AppUtils2.isNotPositiveInt(billYear) || AppUtils2.isNotPositiveInt(billMonth)) {
                                                    CalendarDay day = DateUtils.weekFromString(billDate);
                                                    if (day != null) {
                                                        billYear = day.year;
                                                        billMonth = day.month;
                                                    }
                                                }
                                                if (AppUtils2.isValidYearMonth(billYear, billMonth)) {
                                                    if (billYear == presenter.monthValue && billMonth == presenter.dayValue) {
                                                        presenter.updateBill(updateType, oldBill, newBill);
                                                    } else {
                                                        presenter.updateBill(2, oldBill, newBill);
                                                    }
                                                }
                                            } else {
                                                // Year-based ranking. A failed parse leaves the year
                                                // at 0, and the result then depends on
                                                // isValidYear(0).
                                                if (AppUtils2.isNotPositiveInt(billYear)) {
                                                    CalendarDay day = DateUtils.weekFromString(billDate);
                                                    billYear = day != null ? day.year : 0;
                                                }
                                                if (AppUtils2.isValidYear(billYear)) {
                                                    if (billYear != presenter.monthValue) {
                                                        presenter.updateBill(2, oldBill, newBill);
                                                    } else {
                                                        presenter.updateBill(updateType, oldBill, newBill);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A full reload always marks the data as changed for the caller.
                    RankingBillPresenter.sReloading = true;
                    presenter.loadData();
                }
            }
        }
    }

    /**
     * Puts the sReloading flag into the result before super.onBackPressed finishes the activity.
     * The result is set through the presenter's activity reference, and only when a presenter
     * exists.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            Intent intent = new Intent();
            intent.putExtra(Constants.EXTRA_DATA_CHANGED, RankingBillPresenter.sReloading);
            presenter.activity.setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Validates the launch bundle and shows an error toast with a delayed finish on each failure.
     * On success it binds views, checks the period and formats the header. It ends by resetting
     * sReloading and calling loadData.
     */
    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.b0, null);
        setContentView(rootView);
        waitTimer = new DelayedFinisher(this, 300L);

        setTitleResource(R.string.uu);

        Resources resources = getResources();
        String errorMsgForToast = resources.getString(R.string.g3);

        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra(Constants.EXTRA_BUNDLE);
            // On this and every other failure branch the presenter stays null, so the view-binding
            // block below is skipped entirely.
            if (null == bundle) {
                CollectionUtil.showToast(getApplicationContext(), errorMsgForToast);
                waitTimer.finishDelayed();
            } else {
                Serializable serializable = bundle.getSerializable(Constants.EXTRA_RANKING_BEAN);
                BillRankingBean ranking = serializable instanceof BillRankingBean ? (BillRankingBean) serializable : null;
                if (null == ranking) {
                    CollectionUtil.showToast(getApplicationContext(), errorMsgForToast);
                    waitTimer.finishDelayed();
                } else {
                    // The ranking's icon id must resolve to a default category. Its name resource
                    // is the title for non-custom rankings.
                    AppCategory appCategory = JsonArrayUtil.getDefaultCategory(ranking.getIconId());
                    if (null == appCategory) {
                        CollectionUtil.showToast(getApplicationContext(), resources.getString(R.string.fy));
                        waitTimer.finishDelayed();
                    } else {
                        int isCustom = ranking.getIsCustom();
                        // For this isCustom value, the category name from the bean becomes the
                        // title, and an empty name counts as an error.
                        if (BillTypeUtils.isSecondType(isCustom)) {
                            String categoryName = ranking.getCategoryName();
                            if (TextUtils.isEmpty(categoryName)) {
                                CollectionUtil.showToast(getApplicationContext(), resources.getString(R.string.fy));
                                waitTimer.finishDelayed();
                            } else {
                                setTitleText(categoryName);
                                // Bundle.getInt returns 0 for missing keys. The week is read only
                                // for the first ranking type and the month only for the second,
                                // and the other one stays 0.
                                int rankingType = bundle.getInt(Constants.EXTRA_RANKING_TYPE);
                                int transType = bundle.getInt(Constants.EXTRA_TYPE);
                                int yearValue = bundle.getInt(Constants.EXTRA_YEAR);
                                int monthValue = 0;
                                int weekValue = 0;
                                if (BillTypeUtils.isFirstType(rankingType)) {
                                    weekValue = bundle.getInt(Constants.EXTRA_WEEK);
                                } else if (BillTypeUtils.isSecondType(rankingType)) {
                                    monthValue = bundle.getInt(Constants.EXTRA_MONTH);
                                }
                                presenter = new RankingBillPresenter(this, ranking, rankingType,
                                        transType, yearValue, monthValue, weekValue, waitTimer);
                            }
                        } else {
                            setTitleResource(appCategory.getNameRes());
                            int rankingType = bundle.getInt(Constants.EXTRA_RANKING_TYPE);
                            int transType = bundle.getInt(Constants.EXTRA_TYPE);
                            int yearValue = bundle.getInt(Constants.EXTRA_YEAR);
                            int monthValue = 0;
                            int weekValue = 0;
                            if (BillTypeUtils.isFirstType(rankingType)) {
                                weekValue = bundle.getInt(Constants.EXTRA_WEEK);
                            } else if (BillTypeUtils.isSecondType(rankingType)) {
                                monthValue = bundle.getInt(Constants.EXTRA_MONTH);
                            }
                            presenter = new RankingBillPresenter(this, ranking, rankingType,
                                    transType, yearValue, monthValue, weekValue, waitTimer);
                        }
                    }
                }
            }
        }

        // Views are handed to the presenter before any label is set, because handleInvalidData and
        // loadData work through these references.
        if (presenter != null) {
            presenter.backLayout = (ConstraintLayout) rootView.findViewById(R.id.g7);
            presenter.periodText = (TextView) rootView.findViewById(R.id.d3);
            presenter.periodUnitText = (TextView) rootView.findViewById(R.id.d4);
            presenter.transTypeText = (TextView) rootView.findViewById(R.id.ds);
            presenter.incomeText = (TextView) rootView.findViewById(R.id.dr);
            presenter.maxDateText = (TextView) rootView.findViewById(R.id.d0);
            presenter.expenseText = (TextView) rootView.findViewById(R.id.da);
            presenter.maxAmountText = (TextView) rootView.findViewById(R.id.dd);
            presenter.minAmountText = (TextView) rootView.findViewById(R.id.dg);
            presenter.minDateText = (TextView) rootView.findViewById(R.id.dj);
            presenter.leftTab = (ConstraintLayout) rootView.findViewById(R.id.a__);
            presenter.rightTab = (ConstraintLayout) rootView.findViewById(R.id.a_a);
            // The left tab starts selected and the right tab unselected.
            presenter.leftTab.setSelected(true);
            presenter.rightTab.setSelected(false);
            presenter.billList = (RecyclerView) rootView.findViewById(R.id.dm);
            presenter.emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.q0);
            presenter.emptyText = (TextView) rootView.findViewById(R.id.q2);
            presenter.emptyText.setText(presenter.maxLabelText);
            presenter.backLayout.setOnClickListener(new RankingHeaderClickListener(presenter));
            presenter.leftTab.setOnClickListener(new RankingMonthClickListener(presenter));
            presenter.rightTab.setOnClickListener(new RankingWeekClickListener(presenter));
            // Checks that the ranking type is 1 to 3, that presenter.yearValue is a valid type (it
            // picks the transaction label below) and that monthValue is a valid year. The week or
            // month is then checked for its own ranking type.
            if (AppUtils2.isOneToThree(presenter.rankingType) && BillTypeUtils.isValidType(presenter.yearValue)
                    && DateUtils.isValidYear(presenter.monthValue)) {
                if (BillTypeUtils.isFirstType(presenter.rankingType) && !DateUtils.isValidWeekOfYear(presenter.typeValue)) {
                    presenter.handleInvalidData();
                } else if (BillTypeUtils.isSecondType(presenter.rankingType) && !DateUtils.isValidMonth(presenter.dayValue)) {
                    presenter.handleInvalidData();
                } else {
                    BillRankingBean rankingBean = presenter.ranking;
                    if (rankingBean != null) {
                        // Copies the ranking's icon id, category id and local id into the
                        // presenter. onActivityResult relies on startDay to detect bills that
                        // changed category.
                        presenter.startDay = rankingBean.getIconId();
                        presenter.endDay = presenter.ranking.getCategoryId();
                        presenter.localCid = presenter.ranking.getLocalCid();
                        presenter.periodValue = AppUtils2.pointCount(presenter.rankingType, presenter.monthValue, presenter.dayValue);
                        // Within this activity the presenter's monthValue is the year, dayValue
                        // the month and typeValue the week.
                        int rankingType = presenter.rankingType;
                        int year = presenter.monthValue;
                        int month = presenter.dayValue;
                        int week = presenter.typeValue;
                        String periodValue;
                        // Week and month periods both go through DateUtils.yearWeekPattern with a
                        // padded second value. A year period prints the plain year, for example
                        // "2023". Anything invalid yields an empty label.
                        if (BillTypeUtils.isFirstType(rankingType)) {
                            if (AppUtils2.isValidYearWeek(year, week)) {
                                periodValue = String.format(DateUtils.yearWeekPattern, Integer.valueOf(year), AppUtils2.padTwo(week));
                            } else {
                                periodValue = "";
                            }
                        } else if (BillTypeUtils.isSecondType(rankingType)) {
                            if (AppUtils2.isValidYearMonth(year, month)) {
                                periodValue = String.format(DateUtils.yearWeekPattern, Integer.valueOf(year), AppUtils2.padTwo(month));
                            } else {
                                periodValue = "";
                            }
                        } else if (rankingType == 3 && AppUtils2.isValidYear(year)) {
                            periodValue = String.valueOf(year);
                        } else {
                            periodValue = "";
                        }
                        presenter.periodText.setText(periodValue);
                        // Picks the unit label by ranking type: sumLabelText for week, todayText
                        // for month, averageLabelText for year and empty otherwise.
                        presenter.periodUnitText.setText(BillTypeUtils.isFirstType(presenter.rankingType) ? presenter.sumLabelText
                                : BillTypeUtils.isSecondType(presenter.rankingType) ? presenter.todayText
                                : presenter.rankingType == 3 ? presenter.averageLabelText : "");
                        String transTypeLabel = "";
                        // The transaction-type label comes from presenter.yearValue. Values other
                        // than the first two types leave it empty.
                        if (BillTypeUtils.isFirstType(presenter.yearValue)) {
                            transTypeLabel = presenter.monthLabelText;
                        } else if (BillTypeUtils.isSecondType(presenter.yearValue)) {
                            transTypeLabel = presenter.allLabelText;
                        }
                        presenter.transTypeText.setText(transTypeLabel);
                        // Cleared before the first load, so a fresh screen reports no change
                        // unless a later edit sets the flag again.
                        RankingBillPresenter.sReloading = false;
                        presenter.loadData();
                    }
                }
            } else {
                presenter.handleInvalidData();
            }
        }
    }

    /**
     * Hands both handlers to JsonArrayUtil.clearHandler before teardown. The presenter's callback
     * handler is included only when a presenter was created.
     */
    @Override
    public void onDestroy() {
        JsonArrayUtil.clearHandler(waitTimer.handler);
        if (presenter != null) {
            JsonArrayUtil.clearHandler(presenter.callback.handler);
        }
        super.onDestroy();
    }
}
