/*
 * Drives a bill statistics screen: it requests ranking lists and chart series for a week, month or
 * year period and pushes the results into a ranking list, a pie chart, a line chart and a
 * two-value summary. loadByPeriod picks one of three loaders from periodType. Each loader checks
 * dataReady and the ranking type, then calls a request method that validates the date before
 * calling BillQueryPresenter. The callbacks route results into applyRanking, updateAxisLabels,
 * updateLineChart and updateTotals. The view fields, pieChartPresenter and chartLoader are
 * dereferenced without null checks, so they must be assigned before any load. The shared state is
 * the period selection fields, the three type fields and the cached rankingBeans list, which
 * onItemSelected reads to open the detail screen.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.baseutil.widget.FollowFingerCliImageView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.jallalor.jizhang.mymoney.cus.ChartLineMarkerView;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.enti.ChartResBean;
import com.jallalor.jizhang.mymoney.gu.BillRankingAdapter;
import com.jallalor.jizhang.mymoney.ui.ChartNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.RankingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives row selections from the ranking adapter through onItemSelected and dismisses the date
 * picker in release.
 */
public class RankingChartPresenter implements Releasable2, ItemSelectionListener, Releasable {

    /**
     * Created lazily on the first non-empty list and reused after that, so its stored totals
     * survive between loads.
     */
    public BillRankingAdapter rankingAdapter;
    /**
     * Picks income or expense labels and units through ResultChecker.isPrimary, and the pie
     * palette through isSecondary. It is sent with every query and every detail intent.
     */
    public int billType = 1;
    /**
     * Decides which views update. With isSecondary the pie is built from the list, and with
     * isPrimary the summary comes from chart series rather than the list.
     */
    public int rankingType = 1;
    /**
     * Selects the week, month or year branch in every loader, label and marker method. Values
     * outside 1 to 3 make loadByPeriod and updateMarkerView do nothing.
     */
    public int periodType = 1;

    // percentage below which an entry is merged into the "other" slice
    public float otherThreshold = 10.0F;
    /**
     * Used for the pie only when billType passes isSecondary; otherwise the helper's own default
     * colors apply.
     */
    public int[] pieColors;

    public String centerLabel;
    public String[] primaryAxisLabels;
    public String[] secondaryAxisLabels;
    public String noDataMessage;
    public String otherCategoryName;
    public String incomeUnit;
    public String expenseUnit;

    public String toastTitle;
    public String errorPrefix;

    public String yearUnit;
    public String monthUnit;
    public String dayUnit;

    /**
     * The application context is used for resources, toasts, the adapter and BillQueryPresenter.
     * The fragment's context is used for the detail intent and DateInfoLoader.
     */
    public Context context;
    public ChartNewFragment fragment;

    public Drawable placeholderDrawable;
    public float titleTextSize = 18.0F;
    public float subtitleTextSize = 14.0F;
    public TextView pieCaptionText;

    public TextView emptyHintText;
    public TextView listEmptyText;
    public NestedScrollView scrollView;
    public ConstraintLayout dataContainer;

    public LinearLayout summaryLayout;
    public TextView summaryAmountText;
    public TextView summaryCountText;

    public RecyclerView rankingList;
    public PieChart pieChart;
    public TextView yearText;

    public PreferenceStore cacheManager;

    /**
     * The pie chart of the ranking; set by the fragment once its views exist.
     */
    public PieChartHelper pieChartPresenter;

    public FollowFingerCliImageView followFingerImage;
    public ChartDataLoader chartLoader;
    public LineChart lineChart;
    public DateInfoLoader chartDataHolder;
    public BillQueryPresenter remoteSource;
    /**
     * Created on the first updateMarkerView call and reused, so each chart tap only rewrites its
     * texts.
     */
    public ChartLineMarkerView markerView;

    public String invalidRangeMessage;
    public String invalidDateMessage;

    public TextView titleText;
    public TextView subtitleText;

    public RadioButton radioTabOne;
    public RadioButton radioTabTwo;
    public RadioButton radioTabThree;
    /**
     * monthlyYear and monthlyMonth hold the month period selection, checked with isValidYear and
     * isValidMonth.
     */
    public int monthlyYear;
    public int monthlyMonth;

    /**
     * selectedMonth is validated as a week of the year (isValidWeekOfYear) wherever it is used.
     */
    public int selectedYear;
    public int selectedMonth;

    /**
     * The only selection input for the year period.
     */
    public int yearlyYear;
    /**
     * A copy of the last list given to the adapter, in the same order, so adapter positions index
     * into it in onItemSelected.
     */
    public List<BillRankingBean> rankingBeans;

    /**
     * Starts as the income title and is the first argument of the pie title format.
     */
    public String defaultTitle;

    public TextView firstLabelView, secondLabelView, firstValueView, secondValueView;

    public String totalLabel, incomeTitle, incomeSubtitle, expenseTitle, expenseSubtitle;
    /**
     * All three loaders return at once while this is false, so it must be set before loadByPeriod
     * can fetch anything.
     */
    public boolean dataReady;
    public String placeholderText;
    public String listLoadErrorTitle;
    public String placeholderDate;
    public String chartLoadErrorTitle;
    public String startDateText;
    public String endDateText;


    /**
     * Reads every label, unit and color once up front. The fragment must already be attached,
     * because getContext() is dereferenced immediately.
     */
    public RankingChartPresenter(ChartNewFragment fragment) {

        this.fragment = fragment;
        this.context = fragment.getContext().getApplicationContext();

        Resources resources = context.getResources();

        placeholderDrawable = resources.getDrawable(R.drawable.f4);

        toastTitle = resources.getString(R.string.hg);
        errorPrefix = resources.getString(R.string.hh);

        yearUnit = resources.getString(R.string.a2s);
        monthUnit = resources.getString(R.string.na);
        dayUnit = resources.getString(R.string.a30);
        incomeTitle = resources.getString(R.string.z6);
        incomeSubtitle = resources.getString(R.string.c6);
        expenseTitle = resources.getString(R.string.z7);
        expenseSubtitle = resources.getString(R.string.c7);
        totalLabel = resources.getString(R.string.q5);
        centerLabel = resources.getString(R.string.kp);

        invalidRangeMessage = resources.getString(R.string.gb);
        invalidDateMessage = resources.getString(R.string.a33);
        resources.getString(R.string.ga);

        primaryAxisLabels = resources.getStringArray(R.array.e);

        secondaryAxisLabels = resources.getStringArray(R.array.c);

        noDataMessage = resources.getString(R.string.ox);
        otherCategoryName = resources.getString(R.string.xo);

        incomeUnit = resources.getString(R.string.q6);

        expenseUnit = resources.getString(R.string.kq);

        // The pie title uses this value even when billType selects the expense labels.
        defaultTitle = incomeTitle;

        pieColors = new int[] {
                resources.getColor(R.color.g6),
                resources.getColor(R.color.fl),
                resources.getColor(R.color.g7),
                resources.getColor(R.color.g5),
                resources.getColor(R.color.b2)
        };

        listLoadErrorTitle = resources.getString(R.string.jd);

        chartLoadErrorTitle = resources.getString(R.string.je);

        resources.getString(R.string.fw);

        resources.getString(R.string.fz);
        resources.getString(R.string.yg);

        // The picker helper inside this loader is what release() dismisses.
        chartDataHolder = new DateInfoLoader(fragment.getContext());
        remoteSource = new BillQueryPresenter(context);

        cacheManager = PreferenceStore.getInstance(context);
    }


    /**
     * Renders a new ranking into the list and, for isSecondary ranking types, into the pie and
     * summary. An empty list swaps the list for the empty container and clears the pie.
     */
    public final void updateRankingView(List<BillRankingBean> newRankingBeans) {

        if (CollectionUtil.isEmptyCollection(newRankingBeans)) {
            SystemUtils.makeVisible(dataContainer);
            SystemUtils.makeGone(rankingList);

            // The pie is made visible before clear(), so the cleared chart still shows in place of
            // old slices.
            if (ResultChecker.isSecondary(rankingType)) {
                SystemUtils.makeVisible(pieChart);
                ((PieChartHelper) pieChartPresenter).clear();
            }
        } else {
            SystemUtils.makeVisible(rankingList);
            SystemUtils.makeGone(dataContainer);

            if (!CollectionUtil.isEmptyCollection(newRankingBeans)) {
                // The first non-empty result creates and attaches the adapter. Later results only
                // swap items and recompute totals, so the layout manager is set once.
                if (rankingAdapter == null) {
                    rankingAdapter = new BillRankingAdapter(context, rankingType, newRankingBeans, this, billType);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rankingList.setLayoutManager(layoutManager);
                    rankingList.setAdapter(rankingAdapter);
                    scrollToTop();
                } else {
                    rankingAdapter.setItems(newRankingBeans);
                    rankingAdapter.updateTotals(newRankingBeans);
                    scrollToTop();
                }
            }

            if (ResultChecker.isSecondary(rankingType)) {
                if (CollectionUtil.isEmptyCollection(newRankingBeans)) {
                    ((PieChartHelper) pieChartPresenter).clear();
                } else {
                    SystemUtils.makeVisible(pieChart);

                    // With no adapter the title is empty and both amounts are null, which sends
                    // the summary through loadChartData.
                    boolean isForPanelUpdateRequest = rankingAdapter == null;
                    String pieChartTitle = isForPanelUpdateRequest ? "" : String.format(Constants.PIE_TITLE_FORMAT, defaultTitle, rankingAdapter.getTotalAmount());

                    String selectedIncomeAmount = isForPanelUpdateRequest ? null : rankingAdapter.getTotalAmount();
                    String averageIncomeAmount;
                    if (isForPanelUpdateRequest) {
                        averageIncomeAmount = null;
                    } else {
                        BillRankingAdapter adapter = rankingAdapter;
                        // When the average is not a positive amount, the adapter's stored average is reset
                        // to zero. The change stays on the adapter, not just in this local value.
                        if (!ResultChecker.isValidCount(adapter.avgAmount)) {
                            adapter.avgAmount = AppConstants.ZERO_AMOUNT;
                        }
                        averageIncomeAmount = adapter.avgAmount;
                    }

                    // If either the adapter's total or average fails hasAmount, the summary is
                    // recomputed from the list by loadChartData; otherwise the adapter's values
                    // are formatted directly.
                    if (!ResultChecker.hasAmount(selectedIncomeAmount) || !ResultChecker.hasAmount(averageIncomeAmount)) {

                        loadChartData(newRankingBeans);
                    } else {

                        setSummaryValues(AmountCalcUtil.formatAmount(selectedIncomeAmount), AmountCalcUtil.formatAmount(averageIncomeAmount));
                    }

                    // This total is the base for each slice's percentage. It is the adapter's
                    // total, or the sum of the list when that total is unusable.
                    String currentCategoryId = resolveCategoryId(newRankingBeans);
                    List<BillRankingBean> currentRankingBeans;
                    if (!ResultChecker.hasAmount(currentCategoryId)) {
                        // With no usable total the pie shows the new list as it is, unfiltered and
                        // without recomputed percentages.
                        currentRankingBeans = newRankingBeans;
                    } else {

                        // Worked example with threshold 10: if rankingPercent gives 45, 30, 12, 8
                        // and 5, the first three stay as slices and the 8 and 5 entries are summed
                        // into sumAmountAll. The large entries keep their input order and any
                        // small or merged slice goes last.
                        float threshold = otherThreshold;
                        String otherKeyword = otherCategoryName;
                        int initialCapacity = newRankingBeans.size();
                        List<BillRankingBean> filteredBeans = new ArrayList<>(initialCapacity);
                        List<BillRankingBean> otherBeans = new ArrayList<>();
                        String sumAmountAll = AppConstants.ZERO_AMOUNT, amountTemp;
                        for (BillRankingBean rankingBean : newRankingBeans) {

                            if (rankingBean == null) {
                                continue;
                            }

                            // setAmountPerc writes into the same bean objects the adapter holds,
                            // so the list sees these percentages too.
                            float percent = AppUtils2.rankingPercent(currentCategoryId, rankingBean);

                            // Entries whose percentage isNotPositiveFloat reports are left out of
                            // the pie entirely, though they stay in the list.
                            if (!AppUtils2.isNotPositiveFloat(percent)) {

                                rankingBean.setAmountPerc(percent);

                                if (percent < threshold) {
                                    otherBeans.add(rankingBean);

                                    amountTemp = rankingBean.getAmount();
                                    sumAmountAll = AmountCalcUtil.add(sumAmountAll, amountTemp);
                                } else {
                                    filteredBeans.add(rankingBean);
                                }
                            }
                        }

                        // If no entry fell below the threshold, neither branch adds a slice; the
                        // second branch only runs when the summed small amounts pass hasAmount.
                        if (ResultChecker.isPrimary(otherBeans.size())) {
                            // a single small entry is shown as it is
                            BillRankingBean firstBean = otherBeans.get(0);
                            filteredBeans.add(firstBean);
                        } else if (ResultChecker.hasAmount(sumAmountAll)) {
                            // several small entries are merged into one "other" slice
                            BillRankingBean otherBean = new BillRankingBean(otherKeyword, sumAmountAll, 0, -10);
                            // The merged slice has no real category and carries the fixed icon id
                            // -10. onItemSelected returns early for beans whose icon isNotPositiveInt
                            // reports.
                            otherBean.setIconId(-10);
                            filteredBeans.add(otherBean);
                        }

                        currentRankingBeans = filteredBeans;
                    }

                    // A null palette here falls back below to pieHelper.defaultColors, as does any
                    // array isEmptyIntArray reports as empty.
                    int[] defaultChartColors = ResultChecker.isSecondary(billType) ? pieColors : null;

                    PieChartHelper pieHelper = (PieChartHelper) pieChartPresenter;
                    // Description and legend are turned off on every rebuild, so the chart never
                    // shows its library defaults.
                    pieHelper.chart.getDescription().setEnabled(false);
                    pieHelper.chart.getLegend().setEnabled(false);

                    // general chart settings
                    PieChartConfigurator configurator = pieHelper.configurator;
                    float[] extraOffsets = pieHelper.extraOffsets;
                    float rotationAngle = pieHelper.rotationAngle;
                    float rotation = pieHelper.rotation;
                    int animationDuration = pieHelper.animationDuration;
                    PieChart chart = configurator.chart;
                    float dragFriction = configurator.dragFriction;
                    Easing.EasingFunction easing = Easing.EaseInOutQuad;
                    // Offsets are applied only when exactly four values (left, top, right, bottom)
                    // are present. Any other length keeps the chart's current offsets.
                    if (extraOffsets != null && extraOffsets.length == 4) {
                        chart.setExtraOffsets(extraOffsets[0], extraOffsets[1], extraOffsets[2], extraOffsets[3]);
                    }
                    chart.setRotationAngle(rotationAngle);
                    chart.setRotation(rotation);
                    chart.setRotationEnabled(true);
                    chart.setUsePercentValues(true);
                    if (dragFriction >= 0.0F) {
                        chart.setDragDecelerationFrictionCoef(dragFriction);
                    }
                    chart.setHighlightPerTapEnabled(true);
                    if (animationDuration > 0) {
                        if (easing != null) {
                            chart.animateY(animationDuration, easing);
                        } else {
                            chart.animateY(animationDuration);
                        }
                    }
                    // These three calls are overridden below. The entry-label and hole sections
                    // work on the same configurator chart and switch entry labels and the hole
                    // back on, so the final state draws both.
                    configurator.chart.setDrawEntryLabels(false);
                    configurator.chart.setDrawCenterText(false);
                    configurator.chart.setDrawHoleEnabled(false);

                    // entry labels
                    PieChartConfigurator labelConfigurator = pieHelper.configurator;
                    float labelTextSize = pieHelper.entryLabelTextSize;
                    int labelColor = pieHelper.entryLabelColor;
                    PieChart labelChart = labelConfigurator.chart;
                    // Size and color are only applied when set (positive size, non-zero color), so
                    // unset helper fields keep the library defaults.
                    labelChart.setDrawEntryLabels(true);
                    if (labelTextSize > 0.0F) {
                        labelChart.setEntryLabelTextSize(labelTextSize);
                    }
                    if (labelColor != 0) {
                        labelChart.setEntryLabelColor(labelColor);
                    }

                    // center hole
                    PieChartConfigurator holeConfigurator = pieHelper.configurator;
                    float holeRadius = pieHelper.holeRadius;
                    int holeColor = pieHelper.holeColor;
                    float transparentCircleRadius = pieHelper.transparentCircleRadius;
                    int transparentCircleAlpha = pieHelper.transparentCircleAlpha;
                    int transparentCircleColor = pieHelper.transparentCircleColor;
                    PieChart holeChart = holeConfigurator.chart;
                    // Negative radii or alpha and zero colors in the helper mean "leave as is".
                    // Each setter is guarded on that basis.
                    holeChart.setDrawHoleEnabled(true);
                    if (holeRadius >= 0.0F) {
                        holeChart.setHoleRadius(holeRadius);
                    }
                    if (holeColor != 0) {
                        holeChart.setHoleColor(holeColor);
                    }
                    if (transparentCircleRadius >= 0.0F) {
                        holeChart.setTransparentCircleRadius(transparentCircleRadius);
                    }
                    if (transparentCircleAlpha >= 0.0F) {
                        holeChart.setTransparentCircleAlpha(transparentCircleAlpha);
                    }
                    if (transparentCircleColor != 0) {
                        holeChart.setTransparentCircleColor(transparentCircleColor);
                    }

                    // A new selection listener replaces the previous one on each rebuild, so
                    // exactly one stays attached.
                    pieHelper.chart.setOnChartValueSelectedListener(new PieValueSelectedListener(pieHelper));
                    PieData pieData = pieHelper.chart.getData();
                    if (CollectionUtil.isEmptyIntArray(defaultChartColors)) {
                        defaultChartColors = pieHelper.defaultColors;
                    }
                    // Reusing the first existing data set refreshes the slices in place.
                    // highlightValues(null) drops a highlight that may point at a slice that no
                    // longer exists, and the early return skips creating a new PieData.
                    if (pieData != null && pieData.getDataSetCount() > 0) {
                        IPieDataSet existingDataSet = pieData.getDataSetByIndex(0);
                        if (existingDataSet != null) {
                            pieHelper.buildDataSet((PieDataSet) existingDataSet, defaultChartColors, pieChartTitle, currentRankingBeans);
                            pieHelper.chart.notifyDataSetChanged();
                            pieHelper.chart.highlightValues(null);
                            pieHelper.chart.invalidate();
                            return;
                        }
                    }
                    // First build: the helper creates a fresh data set and the chart gets new
                    // PieData.
                    PieDataSet dataSet = pieHelper.buildDataSet(null, defaultChartColors, pieChartTitle, currentRankingBeans);
                    PieData newPieData = new PieData(dataSet);
                    pieHelper.chart.setData(newPieData);
                }
            }
        }
    }


    /**
     * A periodType that isOneToThree rejects starts no request and leaves the current views
     * unchanged.
     */
    public final void loadByPeriod() {

        if (AppUtils2.isOneToThree(periodType)) {

            if (ResultChecker.isPrimary(periodType)) {

                loadMonthData();
            } else if (ResultChecker.isSecondary(periodType)) {

                loadRangeData();
            } else {

                loadYearData();
            }
        }
    }

    /**
     * Only the picker dialog is dismissed here. Pending queries are not cancelled, so their
     * callbacks may still reach the views.
     */
    @Override
    public void release() {
        DateInfoLoader holder = chartDataHolder;
        if (holder != null) {
            PickerDialogHelper client = holder.client;
            if (client != null) {
                client.dismiss();
            }
        }
    }


    @Override
    public void onItemSelected(int position) {
        // The position must index into the cached rankingBeans, which mirrors the adapter's list.
        // An empty or cleared cache ignores every tap.
        if (fragment != null && (periodType >= 1 && periodType <= 3) && ResultChecker.isSupported(billType) && !CollectionUtil.isIndexOutOfRange(rankingBeans, position)) {

            BillRankingBean rankingBean = rankingBeans.get(position);
            // Rows with a null bean or a non-positive icon id, such as the merged slice with id
            // -10, do not open a detail screen.
            if (rankingBean == null || AppUtils2.isNotPositiveInt(rankingBean.getIconId())) {

                return;
            }

            Intent intent = new Intent(fragment.getContext(), RankingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.EXTRA_RANKING_TYPE, periodType);
            bundle.putInt(Constants.EXTRA_TYPE, billType);
            bundle.putSerializable(Constants.EXTRA_RANKING_BEAN, rankingBean);

            // Each period adds its own date extras and aborts with no message when they fail
            // validation. The week period sends selectedMonth under the week key.
            if (ResultChecker.isPrimary(periodType)) {

                if (!DateUtils.isValidYear(selectedYear) || !DateUtils.isValidWeekOfYear(selectedMonth)) {

                    return;
                }

                bundle.putInt(Constants.EXTRA_YEAR, selectedYear);
                bundle.putInt(Constants.EXTRA_WEEK, selectedMonth);
            } else if (ResultChecker.isSecondary(periodType)) {

                if (!DateUtils.isValidYear(monthlyYear) || !DateUtils.isValidMonth(monthlyMonth)) {

                    return;
                }

                bundle.putInt(Constants.EXTRA_YEAR, monthlyYear);
                bundle.putInt(Constants.EXTRA_MONTH, monthlyMonth);
            } else {

                if (!DateUtils.isValidYear(yearlyYear)) {

                    return;
                }

                bundle.putInt(Constants.EXTRA_YEAR, yearlyYear);
            }

            intent.putExtra(Constants.EXTRA_BUNDLE, bundle);

            // Request code 5 identifies this launch when the fragment receives the result.
            fragment.startActivityForResult(intent, 5);
        }
    }

    /**
     * Feeds the line chart after a chart query. The axis labels come from primaryAxisLabels for
     * the isPrimary period and from secondaryAxisLabels otherwise. The values are the query
     * result, or zero values when it is empty.
     */
    public static void updateAxisLabels(RankingChartPresenter presenter, int periodType, String[] labels) {
        String[] profitLabels;
        String[] billCostLabels;
        if (ResultChecker.isPrimary(periodType)) {
            profitLabels = presenter.primaryAxisLabels;
            // A failed or empty response still draws a flat chart: createAxisLabels is passed 1
            // for the isPrimary period and 3 otherwise.
            billCostLabels = CollectionUtil.isEmptyStringArray(labels)
                ? presenter.createAxisLabels(1)
                : labels;
        } else {
            profitLabels = presenter.secondaryAxisLabels;
            billCostLabels = CollectionUtil.isEmptyStringArray(labels)
                ? presenter.createAxisLabels(3)
                : labels;

        }

        // The line chart is made visible before the update, so even an all-zero series is shown.
        SystemUtils.makeVisible(presenter.lineChart);
        presenter.chartLoader.updateData(profitLabels, billCostLabels,
            new AxisListener(presenter));
    }

    // values shown when the chart request returns nothing
    public final String[] createAxisLabels(int type) {
        // Worked example: any type that fails isPrimary yields twelve ZERO_AMOUNT entries, one per
        // month slot; the isPrimary type takes the week series from zeroWeek.
        if (ResultChecker.isPrimary(type)) {
            return AppUtils2.zeroWeek();
        }
        String[] values = new String[12];
        for (int index = 0; index < 12; index++) {
            values[index] = AppConstants.ZERO_AMOUNT;
        }
        return values;
    }


    /**
     * Bridges the list query into the presenter. Success renders the list, and failure or error
     * clears every view and the cache.
     */
    private class RankingListCallback implements CallbackHelper<List<BillRankingBean>> {


        @Override
        public void onSuccess(List<BillRankingBean> rankResult, Object[] extras) {

            applyRanking(RankingChartPresenter.this, rankResult);
        }

        @Override
        public void onFailure(String... args) {

            // Failure text joins the list error title, the toast title and the server's arguments.
            // onError below ignores the exception's message and shows only errorPrefix and the
            // title.
            CollectionUtil.showToast(context, UiHelper.joinArgs(listLoadErrorTitle, toastTitle, args));

            clearAll(RankingChartPresenter.this);
        }

        @Override
        public void onError(Exception e) {

            AppUtils.appendAndToast(new StringBuilder().append(errorPrefix), listLoadErrorTitle, context);

            clearAll(RankingChartPresenter.this);
        }
    }


    /**
     * The order matters. The summary values set inside updateRankingView are then overwritten by
     * loadChartData for non-primary ranking types. The cache is refreshed only after the pie has
     * been built.
     */
    public static void applyRanking(RankingChartPresenter presenter, List<BillRankingBean> billRankingBeans) {
        presenter.updateRankingView(billRankingBeans);
        presenter.loadChartData(billRankingBeans);
        presenter.updateCachedList(billRankingBeans);
        presenter.scrollToTop();
    }

    /**
     * Feeds null through the same three steps applyRanking uses, without scrolling.
     */
    public static void clearAll(RankingChartPresenter presenter) {
        presenter.updateRankingView(null);
        presenter.loadChartData(null);
        presenter.updateCachedList(null);
    }

    /**
     * Uses the chart query's value array as the summary source, but only when rankingType fails
     * isSecondary. For isSecondary types the list-based totals stay.
     */
    public static void refreshPieChart(RankingChartPresenter presenter, String[] pieChartSumAmounts) {
        if (!ResultChecker.isSecondary(presenter.rankingType)) {
            presenter.updateTotals(presenter.rankingType, presenter.periodType, pieChartSumAmounts, null, null);
        }
    }


    /**
     * Starts up to two parallel queries for yearlyYear: the ranking list, and for isPrimary
     * ranking types also the chart series. Their callbacks may arrive in either order.
     */
    public final void loadYearData() {

        if (!dataReady) {

            return;
        }

        if (!isSupportedPeriod(rankingType)) {

            return;
        }

        // The literal 2 goes in as the ranking type for the list request, while the chart request
        // below reuses the field. This is what makes the two calls take different branches of
        // requestYearRanking.
        requestYearRanking(yearlyYear, 2, new RankingListCallback());

        if (ResultChecker.isPrimary(rankingType)) {

            // The field passed isPrimary, so inside requestYearRanking this call takes the
            // queryChart branch, whose String[] result this callback expects.
            requestYearRanking(yearlyYear, rankingType, new CallbackHelper<String[]>() {

                @Override
                public void onSuccess(String[] data, Object[] extraData) {

                    // The same array feeds both the axis values and the summary totals.
                    updateAxisLabels(RankingChartPresenter.this, periodType, data);
                    refreshPieChart(RankingChartPresenter.this, data);
                }

                @Override
                public void onFailure(String... args) {

                    CollectionUtil.showToast(context, UiHelper.joinArgs(chartLoadErrorTitle, toastTitle, args));

                    updateAxisLabels(RankingChartPresenter.this, periodType, null);
                }

                @Override
                public void onError(Exception e) {

                    AppUtils.appendAndToast(new StringBuilder().append(errorPrefix), chartLoadErrorTitle, context);

                    updateAxisLabels(RankingChartPresenter.this, periodType, null);
                }
            });
        }
    }


    /**
     * Week variant of loadYearData: both requests use selectedYear and selectedMonth, the latter
     * treated as a week number.
     */
    public final void loadMonthData() {

        if (!dataReady) {

            return;
        }

        if (!isSupportedPeriod(rankingType)) {

            return;
        }

        // As in loadYearData, the list uses ranking type 2 and the chart request runs only for
        // isPrimary ranking types.
        requestMonthRanking(selectedYear, selectedMonth, 2, new RankingListCallback());

        if (ResultChecker.isPrimary(rankingType)) {

            requestMonthRanking(selectedYear, selectedMonth, rankingType, new CallbackHelper<String[]>() {

                @Override
                public void onSuccess(String[] data, Object[] extraData) {

                    updateAxisLabels(RankingChartPresenter.this, periodType, data);
                    refreshPieChart(RankingChartPresenter.this, data);
                }

                @Override
                public void onFailure(String... args) {

                    CollectionUtil.showToast(context, UiHelper.joinArgs(chartLoadErrorTitle, toastTitle, args));

                    updateAxisLabels(RankingChartPresenter.this, periodType, null);
                }

                @Override
                public void onError(Exception e) {

                    AppUtils.appendAndToast(new StringBuilder().append(errorPrefix), chartLoadErrorTitle, context);

                    updateAxisLabels(RankingChartPresenter.this, periodType, null);
                }
            });
        }
    }


    /**
     * Month variant: both requests use monthlyYear and monthlyMonth. The chart result is a
     * label/value map that feeds updateLineChart instead of updateAxisLabels.
     */
    public final void loadRangeData() {

        if (!dataReady) {

            return;
        }

        if (!isSupportedPeriod(rankingType)) {

            return;
        }

        requestRangeRanking(monthlyYear, monthlyMonth,
            2,
            new RankingListCallback());

        if (ResultChecker.isPrimary(rankingType)) {

            requestRangeRanking(monthlyYear, monthlyMonth, rankingType, new CallbackHelper<Map<String, String[]>>() {

                @Override
                public void onSuccess(Map<String, String[]> data, Object[] extraData) {

                    // An empty map falls back to a zero series for the month inside
                    // updateLineChart.
                    updateLineChart(RankingChartPresenter.this, monthlyYear, monthlyMonth, data);

                    // The summary is recomputed from the map only for ranking types that fail
                    // isSecondary, as in refreshPieChart.
                    if (!ResultChecker.isSecondary(rankingType)) {
                        updateTotals(rankingType, periodType, null, data, null);
                    }
                }

                @Override
                public void onFailure(String... args) {

                    CollectionUtil.showToast(context, UiHelper.joinArgs(chartLoadErrorTitle, toastTitle, args));

                    updateLineChart(RankingChartPresenter.this, monthlyYear, monthlyMonth, null);
                }

                @Override
                public void onError(Exception e) {

                    AppUtils.appendAndToast(new StringBuilder().append(errorPrefix), chartLoadErrorTitle, context);

                    updateLineChart(RankingChartPresenter.this, monthlyYear, monthlyMonth, null);
                }
            });
        }
    }

	/**
	 * The parameters yearlyYear and rankingType shadow the fields, so validation and branching use
	 * the arguments, while billType and periodType are read from the fields.
	 */
	public final void requestYearRanking(int yearlyYear, int rankingType, CallbackHelper callbackHelper) {

        boolean check;

        // An unsupported billType returns silently. Only a bad year shows a toast.
        if (ResultChecker.isSupported(billType)) {

            if (DateUtils.isValidYear(yearlyYear)) {

                check = true;
            } else {

                CollectionUtil.showToast(context, invalidDateMessage);

                check = false;
            }
        } else {

            check = false;
        }

        if (!check) {

            return;
        }

        // queryChart receives 3 as its first argument, with 0 in both the month and week slots.
        // The ranking query gets only the year.
        if (ResultChecker.isPrimary(rankingType)) {

            remoteSource.queryChart(3,
                    billType,
                    yearlyYear, 0, 0,
                    callbackHelper);
        } else {

            remoteSource.queryRanking(periodType, billType, yearlyYear, callbackHelper);
        }
	}


    /**
     * Month request: an invalid year shows the date message and an invalid month shows the range
     * message, and in both cases no query is sent.
     */
    public final void requestRangeRanking(int requestYear, int requestMonth, int rankingType, CallbackHelper callbackHelper) {

        boolean check;

        if (ResultChecker.isSupported(billType)) {

            if (!DateUtils.isValidYear(requestYear)) {

                CollectionUtil.showToast(context, invalidDateMessage);

                check = false;
            } else if (DateUtils.isValidMonth(requestMonth)) {

                check = true;
            } else {

                CollectionUtil.showToast(context, invalidRangeMessage);

                check = false;
            }
        } else {

            check = false;
        }

        if (!check) {

            return;
        }

        if (ResultChecker.isPrimary(rankingType)) {
            // queryChart gets 2 as its first argument, with the month in the month slot and 0 in
            // the week slot.
            remoteSource.queryChart(2,

                    billType,

                    requestYear, requestMonth, 0,

                    callbackHelper);
        } else {


            remoteSource.queryRanking(periodType, billType, requestYear, callbackHelper, requestMonth);
        }
    }


    /**
     * Week request: requestMonth is validated as a week of the year, not a calendar month.
     */
    public final void requestMonthRanking(int requestYear, int requestMonth, int rankingType, CallbackHelper callbackHelper) {

        boolean check;

        if (ResultChecker.isSupported(billType)) {

            if (!DateUtils.isValidYear(requestYear)) {

                CollectionUtil.showToast(context, invalidDateMessage);

                check = false;
            } else if (DateUtils.isValidWeekOfYear(requestMonth)) {

                check = true;
            } else {

                CollectionUtil.showToast(context, invalidRangeMessage);

                check = false;
            }
        } else {

            check = false;
        }

        if (!check) {

            return;
        }

        if (ResultChecker.isPrimary(rankingType)) {

            // queryChart gets 1 as its first argument, with 0 in the month slot and the week
            // number in the last date slot.
            remoteSource.queryChart(1,

                    billType,

                    requestYear,

                    0,

                    requestMonth,

                    callbackHelper);
        } else {


            remoteSource.queryRanking(periodType, billType, requestYear, callbackHelper, requestMonth);
        }
    }


    /**
     * Fills the line chart's marker for the point at xIndex. The date row shows the date text, the
     * bottom row shows the income or expense unit, and the value row shows yValue.
     */
    public static void updateMarkerView(RankingChartPresenter presenter, int xIndex, float yValue) {

        // Outside the three known periods the marker is left unchanged.
        if (!AppUtils2.isOneToThree(presenter.periodType)) {

            return;
        }

        String quotaAmount;

        if (ResultChecker.isPrimary(presenter.billType)) {

            quotaAmount = presenter.incomeUnit;
        } else {

            quotaAmount =  presenter.expenseUnit;
        }

        // Charts are indexed from zero while days and months start at 1. For example, xIndex 14 in
        // the month period gives day 15.
        int month = xIndex + 1;

        String quotaSum;

        if (ResultChecker.isPrimary(presenter.periodType)) {

            CalendarDay calendarDay;
            // In the week period only indices 0 to 6 map to a date, taken from
            // DateUtils.weekOfYear for that week and offset. Other indices leave the date row
            // hidden.
            if (AppUtils2.isPositiveInt(presenter.selectedYear) && AppUtils2.isPositiveInt(presenter.selectedMonth) && xIndex < 7
                    && (calendarDay = DateUtils.weekOfYear(presenter.selectedYear, presenter.selectedMonth, xIndex)) != null) {

                quotaSum = AppUtils2.formatDateText(calendarDay.year, calendarDay.month, calendarDay.day);
            } else {

                quotaSum = "";
            }
        } else if (ResultChecker.isSecondary(presenter.periodType)) {

            // In the month period the date is monthlyYear, monthlyMonth and day xIndex+1.
            if (AppUtils2.isPositiveInt(presenter.monthlyYear) && AppUtils2.isPositiveInt(presenter.monthlyMonth) && AppUtils2.isPositiveInt(month)) {

                quotaSum = AppUtils2.formatDateText(presenter.monthlyYear, presenter.monthlyMonth, month);
            } else {

                quotaSum = "";
            }
        } else {

            int year;
            // In the year period the text is the year and month formatted with
            // DateUtils.keyPrefix. For example, xIndex 2 gives month 3, which passes through
            // padTwo first; a pair that isValidYearMonth rejects leaves the date empty.
            if (AppUtils2.isPositiveInt(presenter.yearlyYear) && AppUtils2.isPositiveInt(month) && AppUtils2.isValidYearMonth(year = presenter.yearlyYear, month)) {

                quotaSum = String.format(DateUtils.keyPrefix, Integer.valueOf(year), AppUtils2.padTwo(month));
            } else {

                quotaSum = "";
            }
        }

        if (presenter.markerView == null) {

            presenter.markerView = new ChartLineMarkerView(presenter.context);
        }

        ChartLineMarkerView markerView = presenter.markerView;
        int periodType = presenter.periodType;

        // An empty date hides the whole top row. The time text shows only for periodType 3 and is
        // hidden for the other periods.
        if (!TextUtils.isEmpty(quotaSum)) {
            if (markerView.dateText != null) {
                LinearLayout dateLayout = markerView.topLayout;
                if (dateLayout != null) {
                    SystemUtils.makeVisible(dateLayout);
                }
                markerView.dateText.setText(quotaSum);
                TextView yearMarkText = markerView.timeText;
                if (yearMarkText != null) {
                    if (periodType == 3) {
                        SystemUtils.makeVisible(yearMarkText);
                    } else {
                        SystemUtils.makeGone(yearMarkText);
                    }
                }
            }
        } else {
            LinearLayout dateLayout = markerView.topLayout;
            if (dateLayout != null) {
                SystemUtils.makeGone(dateLayout);
            }
        }

        if (!TextUtils.isEmpty(quotaAmount)) {
            if (markerView.nameText != null) {
                LinearLayout labelLayout = markerView.bottomLayout;
                if (labelLayout != null) {
                    SystemUtils.makeVisible(labelLayout);
                }
                markerView.nameText.setText(quotaAmount);
            }
        } else if (markerView.topLayout != null) {
            SystemUtils.makeGone(markerView.bottomLayout);
        }

        // The raw y value is formatted on every call, even when both text rows are hidden.
        TextView valueText = markerView.valueText;
        if (valueText != null) {
            valueText.setText(AmountCalcUtil.formatValue(yValue));
        }
    }


    /**
     * For isPrimary ranking types the summary comes from the chart queries, so list results must
     * not overwrite it.
     */
    public final void loadChartData(List<BillRankingBean> rankingBeans) {

        if (ResultChecker.isPrimary(rankingType)) {

            return;
        }

        // The 5 passed as the period is never read on this path, because updateTotals only checks
        // the period for isPrimary ranking types.
        updateTotals(rankingType, 5, null, null, rankingBeans);
    }

    /**
     * Unsupported bill types leave both labels and values untouched. Otherwise the labels follow
     * billType and the two values are written as given.
     */
    public final void setSummaryValues(String amount, String total) {

        if (!ResultChecker.isSupported(billType)) {
            return;
        }

        if (ResultChecker.isPrimary(billType)) {
            firstLabelView.setText(incomeTitle);
            secondLabelView.setText(incomeSubtitle);
        } else {
            firstLabelView.setText(expenseTitle);
            secondLabelView.setText(expenseSubtitle);
        }

        firstValueView.setText(amount);
        secondValueView.setText(total);
    }

    /**
     * Draws the month period's line chart from a map whose KEY_LABELS and KEY_VALUES arrays are
     * paired index by index.
     */
    public static void updateLineChart(RankingChartPresenter presenter, int year, int month, Map<String, String[]> pieChartData) {
        // An empty response is replaced by a zero series built for the given year and month.
        if (CollectionUtil.isEmptyMap(pieChartData)) {

            pieChartData = AppUtils2.emptyMonthData(year, month);
        }

        // The map stays empty only when emptyMonthData cannot build one for that year and month,
        // so the range message is shown instead of a chart.
        if (CollectionUtil.isEmptyMap(pieChartData)) {
            CollectionUtil.showToast(presenter.context, presenter.invalidRangeMessage);
        } else {
            String[] balanceTotal = pieChartData.get(Constants.KEY_LABELS);
            String[] totalIncome = pieChartData.get(Constants.KEY_VALUES);
            // Labels and values must both be non-empty and of equal length. A mismatch leaves the
            // previous chart as it was, with no message.
            if (!CollectionUtil.isEmptyStringArray(balanceTotal)
                && !CollectionUtil.isEmptyStringArray(totalIncome)
                && balanceTotal.length == totalIncome.length) {

                SystemUtils.makeVisible(presenter.lineChart);
                presenter.chartLoader.setDataFromArrays(balanceTotal, totalIncome,
                        new AxisListener(presenter));
            }
        }
    }

    /**
     * Computes the total and average for the summary from whichever source the ranking type uses:
     * chart values for isPrimary, ranking beans otherwise. Missing data ends as ZERO_AMOUNT for
     * both.
     */
    public final void updateTotals(int rankingType, int periodType, String[] pieChartData, Map<String, String[]> lineChartDataMap, List<BillRankingBean> rankingBeans) {

        if (!isSupportedPeriod(rankingType)) {
            return;
        }

        ChartResBean updatedData = null;

        String noDataAmountString = AppConstants.ZERO_AMOUNT;

        // For isPrimary ranking types the period picks the source: the value array for the week
        // and year periods, the map for the month period.
        if (ResultChecker.isPrimary(rankingType)) {
            if (periodType < 1 || periodType > 3) {
                return;
            }

            if (ResultChecker.isPrimary(periodType) || periodType == 3) {
                if (!CollectionUtil.isEmptyStringArray(pieChartData)) {
                    updatedData = AppUtils2.chartTotals(pieChartData);
                }
            } else if (ResultChecker.isSecondary(periodType)) {
                if (!CollectionUtil.isEmptyMap(lineChartDataMap)) {
                    String zeroAmount = AppConstants.ZERO_AMOUNT;
                    // A non-empty map whose arrays are unusable still yields zeros rather than
                    // stale totals. For example, 31 labels against 30 values gives ZERO_AMOUNT for
                    // both.
                    updatedData = new ChartResBean(zeroAmount, zeroAmount);

                    String[] linesData = lineChartDataMap.get(Constants.KEY_LABELS);
                    String[] avgLineData = lineChartDataMap.get(Constants.KEY_VALUES);
                    if (!CollectionUtil.isEmptyStringArray(linesData) && !CollectionUtil.isEmptyStringArray(avgLineData)
                            && linesData.length == avgLineData.length) {

                        updatedData = AppUtils2.chartTotals(avgLineData);
                    }
                }
            }
        } else {

            // Totals and average come from the beans themselves, so they match the rows in the
            // list.
            if (!CollectionUtil.isEmptyCollection(rankingBeans)) {
                updatedData = AppUtils2.rankingTotals(rankingBeans);
            }
        }

        String total;
        String avg;
        if (updatedData != null) {
            total = updatedData.getTotalAmount();
            avg = updatedData.getAvgAmount();
        } else {
            total = noDataAmountString;
            avg = noDataAmountString;
        }
        // Guards against a ChartResBean that carries empty strings, so formatAmount always
        // receives a number string.
        if (TextUtils.isEmpty(total)) {
            total = AppConstants.ZERO_AMOUNT;
        }
        if (TextUtils.isEmpty(avg)) {
            avg = AppConstants.ZERO_AMOUNT;
        }

        setSummaryValues(AmountCalcUtil.formatAmount(total), AmountCalcUtil.formatAmount(avg));
    }

    /**
     * Posting defers the scroll until after the pending layout of new list content, so the view
     * lands at the top of the final height.
     */
    public final void scrollToTop() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {

                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Builds the period text and its unit from value and shows them through showPeriod. Values
     * that fail their period's check, and unknown periods, leave the label unchanged.
     */
    public final void updatePeriodLabel(int value) {
        boolean weekly = ResultChecker.isPrimary(periodType);
        String dateText = "";
        String unit;
        // Worked example: in the week period, value 5 becomes padTwo(5) paired with yearUnit. The
        // month period pairs padTwo(value) with monthUnit, and the year period pairs the plain
        // year with dayUnit.
        if (weekly) {
            if (value <= 0) {
                return;
            }
            dateText = AppUtils2.padTwo(value);
            unit = yearUnit;
        } else if (ResultChecker.isSecondary(periodType)) {
            if (!DateUtils.isValidMonth(value)) {
                return;
            }
            dateText = AppUtils2.padTwo(value);
            unit = monthUnit;
        } else if (periodType == 3) {
            if (!DateUtils.isValidYear(value)) {
                return;
            }
            dateText = String.valueOf(value);
            unit = dayUnit;
        } else {
            unit = "";
        }
        // The else branch above leaves both strings empty, so this check skips showPeriod for
        // unknown periods.
        if (!TextUtils.isEmpty(dateText) && !TextUtils.isEmpty(unit)) {
            showPeriod(dateText, unit);
        }
    }

    /**
     * For the isPrimary period the summary layout is hidden and the passed texts are not shown at
     * all.
     */
    public final void showPeriod(String dateText, String unit) {
        if (ResultChecker.isPrimary(periodType)) {
            SystemUtils.makeVisible(listEmptyText);
            SystemUtils.makeGone(summaryLayout);
        } else {
            // Only the month period shows the year next to the month. The year period hides it,
            // because the year is already the main text.
            if (ResultChecker.isSecondary(periodType)) {
                yearText.setText(String.valueOf(monthlyYear));
                SystemUtils.makeVisible(yearText);
            } else {
                SystemUtils.makeGone(yearText);
            }
            SystemUtils.makeVisible(summaryLayout);
            SystemUtils.makeGone(listEmptyText);
            summaryAmountText.setText(dateText);
            summaryCountText.setText(unit);
        }
    }

    /**
     * Returns the base total for pie percentages. It prefers the adapter's total, then the sum of
     * currentData, and returns "" when there is no adapter total and the list is empty.
     */
    public final String resolveCategoryId(List<BillRankingBean> currentData) {

        String id;
        if (rankingAdapter == null) {

            id = null;
        } else {

            id = rankingAdapter.getTotalAmount();
        }
        if (!ResultChecker.hasAmount(id)) {

            if (CollectionUtil.isEmptyCollection(currentData)) {

                return "";
            }

            id = AppUtils2.sumRankingAmounts(currentData);
        }

        return id;
    }


    /**
     * Keeps the presenter's own copy of the list, so later changes to the caller's list cannot
     * shift the positions onItemSelected resolves.
     */
    public final void updateCachedList(List<BillRankingBean> rankingBeans) {

        // An empty result drops the cache to null, which makes onItemSelected ignore taps until
        // the next non-empty load.
        if (CollectionUtil.isEmptyCollection(rankingBeans)) {
            if (!CollectionUtil.isEmptyCollection(this.rankingBeans)) {

                this.rankingBeans.clear();
                this.rankingBeans = null;
            }
        } else {
            // An existing cache is refilled in place rather than replaced.
            if (this.rankingBeans != null) {

                this.rankingBeans.clear();
                this.rankingBeans.addAll(new ArrayList<BillRankingBean>(rankingBeans));
            } else {

                this.rankingBeans = new ArrayList<BillRankingBean>(rankingBeans);
            }
        }
    }

    /**
     * True when the type passes either isPrimary or isSecondary. Every loader and updateTotals
     * stops on any other value.
     */
    public final boolean isSupportedPeriod(int stageType) {
        return ResultChecker.isPrimary(stageType) || ResultChecker.isSecondary(stageType);
    }
}
