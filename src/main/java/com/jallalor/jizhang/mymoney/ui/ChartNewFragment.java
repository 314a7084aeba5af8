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
import com.jallalor.jizhang.mymoney.FooterClick;
import com.jallalor.jizhang.mymoney.LineChartBinder;
import com.jallalor.jizhang.mymoney.MonthTabClick;
import com.jallalor.jizhang.mymoney.PickerDialogHelper;
import com.jallalor.jizhang.mymoney.PieChartHelper;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RankingChartPresenter;
import com.jallalor.jizhang.mymoney.ResetClickHandler;
import com.jallalor.jizhang.mymoney.RightTabClick;
import com.jallalor.jizhang.mymoney.ScrollUtils;
import com.jallalor.jizhang.mymoney.ShowPanelClickListener;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.TabSwitchListener;
import com.jallalor.jizhang.mymoney.cus.ChartLineMarkerView;

/**
 * Chart page. All state and behaviour live in RankingChartPresenter; this fragment only wires it
 * to the views it inflates.
 */
public class ChartNewFragment extends BaseFragment {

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

        // Created in onCreate so the later callbacks can reach it; onRefresh, onActivityResult and
        // onDestroyView still check it for null.
        chartController = new RankingChartPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.co, container, false);
        RankingChartPresenter presenter = chartController;
        presenter.leftTabText = (TextView) fragmentView.findViewById(R.id.j8);
        presenter.rightTabText = (TextView) fragmentView.findViewById(R.id.j9);
        presenter.pickerButton = (FollowFingerCliImageView) fragmentView.findViewById(R.id.pj);
        presenter.lineChart = (LineChart) fragmentView.findViewById(R.id.pm);
        presenter.totalLabelText = (TextView) fragmentView.findViewById(R.id.jd);
        presenter.totalValueText = (TextView) fragmentView.findViewById(R.id.jc);
        presenter.firstPeriodButton = (RadioButton) fragmentView.findViewById(R.id.jj);
        presenter.secondPeriodButton = (RadioButton) fragmentView.findViewById(R.id.je);
        presenter.thirdPeriodButton = (RadioButton) fragmentView.findViewById(R.id.jk);
        presenter.firstSummaryText = (TextView) fragmentView.findViewById(R.id.hf);
        presenter.secondSummaryText = (TextView) fragmentView.findViewById(R.id.hg);
        presenter.thirdSummaryText = (TextView) fragmentView.findViewById(R.id.hh);
        presenter.fourthSummaryText = (TextView) fragmentView.findViewById(R.id.hi);
        presenter.rankingTitleText = (TextView) fragmentView.findViewById(R.id.jh);
        presenter.rankingSubtitleText = (TextView) fragmentView.findViewById(R.id.jg);
        presenter.pieChart = (PieChart) fragmentView.findViewById(R.id.gs);
        presenter.scrollView = (NestedScrollView) fragmentView.findViewById(R.id.og);
        presenter.rankingList = (RecyclerView) fragmentView.findViewById(R.id.oi);
        presenter.hintLayout = (ConstraintLayout) fragmentView.findViewById(R.id.q0);
        presenter.hintText = (TextView) fragmentView.findViewById(R.id.q2);
        // hintMessage is copied into the view once here, so it must already be set before the view
        // is created.
        presenter.hintText.setText(presenter.hintMessage);
        presenter.expandLayout = (LinearLayout) fragmentView.findViewById(R.id.jf);
        presenter.expandText = (TextView) fragmentView.findViewById(R.id.oh);
        // Posted so it runs on a later main-thread pass, after the picker button has been laid
        // out.
        presenter.pickerButton.post(new FingerViewBoundsUpdater(presenter));
        SystemUtils.styleRecyclerView(presenter.rankingList);
        SystemUtils.styleLayout(presenter.hintLayout);
        presenter.leftTabText.setOnClickListener(new TabSwitchListener(presenter));
        presenter.rightTabText.setOnClickListener(new RightTabClick(presenter));
        presenter.pickerButton.setOnClickListener(new ShowPanelClickListener(presenter));
        presenter.expandLayout.setOnClickListener(new ExpandToggleClickListener(presenter));
        presenter.firstPeriodButton.setOnClickListener(new MonthTabClick(presenter));
        presenter.secondPeriodButton.setOnClickListener(new ResetClickHandler(presenter));
        presenter.thirdPeriodButton.setOnClickListener(new FooterClick(presenter));

        CalendarDay today = DateUtils.today();
        // A null date shows errorMessage and skips all of the date, chart and loading setup below.
        if (today == null) {
            CollectionUtil.showToast(presenter.context, presenter.errorMessage);
        } else {
            int year = today.year;
            int month = today.month;
            int week = today.weekOfYear;
            String weekText = AppUtils2.toTwoDigits(week);
            String monthText = AppUtils2.toTwoDigits(month);
            String.format(DateUtils.YEAR_PERIOD_FORMAT, Integer.valueOf(year), weekText);
            String yearMonthText = String.format(DateUtils.YEAR_PERIOD_FORMAT, Integer.valueOf(year), monthText);
            String yearText = String.valueOf(year);
            // Current and selected periods start out equal: the year-month text goes to both, and
            // the week, month and plain year all use today's year.
            presenter.currentMonthText = yearMonthText;
            presenter.currentYearText = yearText;
            presenter.weekYear = year;
            presenter.week = week;
            presenter.monthYear = year;
            presenter.month = month;
            presenter.selectedMonthText = yearMonthText;
            presenter.year = year;
            presenter.selectedYearText = yearText;
            // selectPeriod receives the week text, not the month text, together with currentMode.
            presenter.selectPeriod(weekText, presenter.currentMode);
            if (presenter.preferenceStore == null) {
                presenter.preferenceStore = PreferenceStore.getInstance(presenter.context);
            }
            // setupDone is read here and read again on every onRefresh.
            presenter.setupDone = ErrorHandler.isLoggedIn(presenter.preferenceStore);

            Context context = presenter.context;
            LineChart lineChart = presenter.lineChart;
            // 折线图的标记视图只创建一次
            if (presenter.markerView == null) {
                presenter.markerView = new ChartLineMarkerView(presenter.context);
            }
            ChartLineMarkerView markerView = presenter.markerView;
            // The binder and pie helper are rebuilt for each new view so they point at the charts
            // just found; only the marker view carries over between views.
            presenter.lineChartBinder = new LineChartBinder(context, lineChart, markerView);
            presenter.pieChartHelper = new PieChartHelper(presenter.context, presenter.pieChart, presenter);
            // Loading starts only after both chart helpers exist.
            presenter.loadData();
        }

        return fragmentView;
    }

    @Override
    public void onRefresh() {
        // Called when the page is shown again, or when it resumes after a stop while not hidden
        // (see BaseFragment).
        RankingChartPresenter presenter = chartController;
        if (presenter != null) {
            if (presenter.preferenceStore == null) {
                presenter.preferenceStore = PreferenceStore.getInstance(presenter.context);
            }
            presenter.setupDone = ErrorHandler.isLoggedIn(presenter.preferenceStore);
            if (presenter.setupDone) {
                presenter.loginGuide.hide();
                // Reload only while the refresh flag is set, then clear the flag so later
                // refreshes skip the reload until something sets it again.
                if (presenter.preferenceStore.getBoolean(Constants.KEY_CHART_NEED_REFRESH)) {
                    presenter.reloadData();
                    presenter.preferenceStore.putBoolean2(Constants.KEY_CHART_NEED_REFRESH, false);
                }
            } else {
                // 未完成设置时清空图表与统计
                presenter.setRankingData(null);
                String emptyAmount = AppConstants.EMPTY_AMOUNT;
                presenter.setTotals(emptyAmount, emptyAmount);
                presenter.setTrendData(null);
                presenter.lineChartBinder.clear();
                ((PieChartHelper) presenter.pieChartHelper).clear();
                // Return to the top so the cleared page is seen from its start.
                ScrollUtils.scrollToTop(presenter.scrollView);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RankingChartPresenter presenter = chartController;
        if (presenter != null) {
            // Reload only when the returned intent says data changed; a missing intent or extra
            // keeps the current data.
            if (data != null && data.getBooleanExtra(Constants.EXTRA_DATA_CHANGED, false)) {
                presenter.reloadData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        RankingChartPresenter presenter = chartController;
        if (presenter != null) {
            // Cancel any loader held by the picker helper before the view is torn down; every link
            // in this chain may be null.
            PickerDialogHelper pickerDialogHelper = presenter.pickerDialogHelper;
            if (pickerDialogHelper != null) {
                DateInfoLoader loader = pickerDialogHelper.loader;
                if (loader != null) {
                    loader.cancel();
                }
            }
        }
        super.onDestroyView();
    }
}
