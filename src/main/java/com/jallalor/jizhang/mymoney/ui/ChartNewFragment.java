/*
 * Hosts a chart screen whose state and logic live in a RankingChartPresenter; the fragment wires
 * views into it and forwards lifecycle events. onCreateView fills every view field and attaches
 * click listeners. It then seeds the presenter's year, month and week fields from today's date,
 * builds the line and pie chart helpers and starts the first load through loadByPeriod. onRefresh
 * reloads only for a logged-in user when KEY_CHART_NEED_REFRESH is set, and otherwise blanks the
 * charts and summaries. onActivityResult reloads when EXTRA_DATA_CHANGED is true, and
 * onDestroyView dismisses any picker dialog.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.base.baseutil.widget.FollowFingerCliImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jallalor.jizhang.mymoney.AppConstants;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateInfoLoader;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.ExpandToggleClickListener;
import com.jallalor.jizhang.mymoney.FingerViewBoundsUpdater;
import com.jallalor.jizhang.mymoney.LineChartBinder;
import com.jallalor.jizhang.mymoney.MonthTabClick;
import com.jallalor.jizhang.mymoney.PickerDialogHelper;
import com.jallalor.jizhang.mymoney.PieChartHelper;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RankingChartPresenter;
import com.jallalor.jizhang.mymoney.ResetClickHandler;
import com.jallalor.jizhang.mymoney.RightTabClick;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.FooterClick;
import com.jallalor.jizhang.mymoney.ShowPanelClickListener;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.TabSwitchListener;
import com.jallalor.jizhang.mymoney.cus.ChartLineMarkerView;

public class ChartNewFragment extends BaseFragment {

    /**
     * Created once in onCreate and kept across view recreations; onCreateView rebinds its view
     * fields each time.
     */
    public RankingChartPresenter chartController;

    public ChartNewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

        chartController = new RankingChartPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.co, container, false);
        // All setup below writes into the presenter's public fields, not into fields of this
        // fragment.
        RankingChartPresenter presenter = chartController;
        presenter.titleText = (TextView) fragmentView.findViewById(R.id.j8);
        presenter.subtitleText = (TextView) fragmentView.findViewById(R.id.j9);
        presenter.followFingerImage = (FollowFingerCliImageView) fragmentView.findViewById(R.id.pj);
        presenter.lineChart = (LineChart) fragmentView.findViewById(R.id.pm);
        presenter.summaryCountText = (TextView) fragmentView.findViewById(R.id.jd);
        presenter.summaryAmountText = (TextView) fragmentView.findViewById(R.id.jc);
        presenter.radioTabOne = (RadioButton) fragmentView.findViewById(R.id.jj);
        presenter.radioTabTwo = (RadioButton) fragmentView.findViewById(R.id.je);
        presenter.radioTabThree = (RadioButton) fragmentView.findViewById(R.id.jk);
        presenter.firstLabelView = (TextView) fragmentView.findViewById(R.id.hf);
        presenter.firstValueView = (TextView) fragmentView.findViewById(R.id.hg);
        presenter.secondLabelView = (TextView) fragmentView.findViewById(R.id.hh);
        presenter.secondValueView = (TextView) fragmentView.findViewById(R.id.hi);
        presenter.pieCaptionText = (TextView) fragmentView.findViewById(R.id.jh);
        presenter.yearText = (TextView) fragmentView.findViewById(R.id.jg);
        presenter.pieChart = (PieChart) fragmentView.findViewById(R.id.gs);
        presenter.scrollView = (NestedScrollView) fragmentView.findViewById(R.id.og);
        presenter.rankingList = (RecyclerView) fragmentView.findViewById(R.id.oi);
        presenter.dataContainer = (ConstraintLayout) fragmentView.findViewById(R.id.q0);
        presenter.emptyHintText = (TextView) fragmentView.findViewById(R.id.q2);
        // The empty-state text comes from the presenter's noDataMessage and is set as soon as the
        // view is found.
        presenter.emptyHintText.setText(presenter.noDataMessage);
        presenter.summaryLayout = (LinearLayout) fragmentView.findViewById(R.id.jf);
        presenter.listEmptyText = (TextView) fragmentView.findViewById(R.id.oh);
        // Posting defers FingerViewBoundsUpdater to a later pass of the UI thread's queue, after
        // this setup returns.
        presenter.followFingerImage.post(new FingerViewBoundsUpdater(presenter));
        // With nested scrolling off, the ranking list scrolls as part of the enclosing
        // NestedScrollView.
        presenter.rankingList.setNestedScrollingEnabled(false);
        // The data container starts hidden.
        SystemUtils.makeGone(presenter.dataContainer);
        presenter.titleText.setOnClickListener(new TabSwitchListener(presenter));
        presenter.subtitleText.setOnClickListener(new RightTabClick(presenter));
        presenter.followFingerImage.setOnClickListener(new ShowPanelClickListener(presenter));
        presenter.summaryLayout.setOnClickListener(new ExpandToggleClickListener(presenter));
        presenter.radioTabOne.setOnClickListener(new MonthTabClick(presenter));
        presenter.radioTabTwo.setOnClickListener(new ResetClickHandler(presenter));
        presenter.radioTabThree.setOnClickListener(new FooterClick(presenter));

        CalendarDay today = DateUtils.today();
        // Without today's date only a toast is shown: the chart helpers are not created and
        // nothing loads.
        if (today == null) {
            CollectionUtil.showToast(presenter.context, presenter.invalidDateMessage);
        } else {
            int year = today.year;
            int month = today.month;
            int week = today.weekOfYear;
            String weekText = AppUtils2.padTwo(week);
            String monthText = AppUtils2.padTwo(month);
            String.format(DateUtils.yearWeekPattern, Integer.valueOf(year), weekText);
            String yearMonthText = String.format(DateUtils.yearWeekPattern, Integer.valueOf(year), monthText);
            String yearText = String.valueOf(year);
            // The same year-month text seeds both startDateText and endDateText.
            presenter.startDateText = yearMonthText;
            presenter.placeholderText = yearText;
            presenter.selectedYear = year;
            // selectedMonth gets the week of the year, while monthlyMonth holds the calendar
            // month.
            presenter.selectedMonth = week;
            presenter.monthlyYear = year;
            presenter.monthlyMonth = month;
            presenter.endDateText = yearMonthText;
            presenter.yearlyYear = year;
            presenter.placeholderDate = yearText;
            // showPeriod receives the week text, not the month text, together with the week unit.
            presenter.showPeriod(weekText, presenter.yearUnit);
            // The preference store is fetched lazily and then reused; onRefresh repeats the same
            // check.
            if (presenter.cacheManager == null) {
                presenter.cacheManager = PreferenceStore.getInstance(presenter.context);
            }
            // dataReady records whether a user is logged in at the moment this view is built.
            presenter.dataReady = ErrorHandler.isLoggedIn(presenter.cacheManager);

            Context context = presenter.context;
            LineChart lineChart = presenter.lineChart;
            // 折线图的标记视图只创建一次
            if (presenter.markerView == null) {
                presenter.markerView = new ChartLineMarkerView(presenter.context);
            }
            ChartLineMarkerView markerView = presenter.markerView;
            // The line binder and pie helper are rebuilt for each view because they wrap the chart
            // views just found, while the marker view is reused across views.
            presenter.chartLoader = new LineChartBinder(context, lineChart, markerView);
            presenter.pieChartPresenter = new PieChartHelper(presenter.context, presenter.pieChart, presenter);
            // First load for the seeded period.
            presenter.loadByPeriod();
        }

        return fragmentView;
    }

    @Override
    public void onRefresh() {
        RankingChartPresenter presenter = chartController;
        if (presenter != null) {
            if (presenter.cacheManager == null) {
                presenter.cacheManager = PreferenceStore.getInstance(presenter.context);
            }
            // Login state is read again on every refresh, so logging out between refreshes
            // switches to the cleared branch.
            presenter.dataReady = ErrorHandler.isLoggedIn(presenter.cacheManager);
            if (presenter.dataReady) {
                // The data container is hidden on every logged-in refresh, whether or not a reload
                // follows.
                SystemUtils.makeGone(presenter.dataContainer);
                // A reload happens only when the KEY_CHART_NEED_REFRESH preference is true, and
                // the flag is then set back to false, so the next refresh skips loading unless the
                // flag is set again.
                if (presenter.cacheManager.getBoolean(Constants.KEY_CHART_NEED_REFRESH)) {
                    presenter.loadByPeriod();
                    presenter.cacheManager.putBoolean2(Constants.KEY_CHART_NEED_REFRESH, false);
                }
            } else {
                // 未完成设置时清空图表与统计
                presenter.updateRankingView(null);
                // Both summary values get the same EMPTY_AMOUNT text.
                String emptyAmount = AppConstants.EMPTY_AMOUNT;
                presenter.setSummaryValues(emptyAmount, emptyAmount);
                presenter.updateCachedList(null);
                // Needs chartLoader and pieChartPresenter, which onCreateView assigns only when
                // today's date was obtained.
                presenter.chartLoader.clearChart();
                ((PieChartHelper) presenter.pieChartPresenter).clear();
                // The scroll position goes back to the top last.
                UiHelper.scrollToTop(presenter.scrollView);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RankingChartPresenter presenter = chartController;
        if (presenter != null) {
            // Request and result codes are ignored. Only the EXTRA_DATA_CHANGED flag in the
            // returned data decides whether to reload, and missing data or a missing extra counts
            // as no change.
            if (data != null && data.getBooleanExtra(Constants.EXTRA_DATA_CHANGED, false)) {
                presenter.loadByPeriod();
            }
        }
    }

    @Override
    public void onDestroyView() {
        RankingChartPresenter presenter = chartController;
        if (presenter != null) {
            // Close any picker dialog held by the date loader before the view is torn down; every
            // link in this chain may be null.
            DateInfoLoader pickerDialogHelper = presenter.chartDataHolder;
            if (pickerDialogHelper != null) {
                PickerDialogHelper loader = pickerDialogHelper.client;
                if (loader != null) {
                    loader.dismiss();
                }
            }
        }
        super.onDestroyView();
    }
}
