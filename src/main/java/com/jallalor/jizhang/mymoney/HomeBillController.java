/*
 * Drives a fragment's home bill screen. It loads one month of bills page by page through
 * BillListPresenter and shows them in a RecyclerView wrapped for load-more, with income, expense
 * and balance totals, a seven-bar weekly chart and a weather header. The presenter reports back
 * through onStart, onSuccess and onFailure. onSuccess appends the page, shows the summary, swaps
 * in the locally stored month on page 1 and asks for the week amounts. Scrolling to the end calls
 * dismiss, which loads the next page or ends paging. Results from detail screens reach
 * handleActivityResult, which reloads the month or patches totals and chart in place.
 */
package com.jallalor.jizhang.mymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.NestedRefreshScrollListener;
import com.github.mikephil.charting.charts.BarChart;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.CityInfo;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.enti.WeatherBean;
import com.jallalor.jizhang.mymoney.enti.WeatherResBean;
import com.jallalor.jizhang.mymoney.gu.HomeBillNewAdapter;
import com.jallalor.jizhang.mymoney.gu.HomeBillWrapAdapter;
import com.jallalor.jizhang.mymoney.ui.BaseFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BillDetailNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SpecMonthBillActivity;
import com.jallalor.jizhang.mymoney.cus.ChartBarMarkerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新首页账单列表页
 */
public class HomeBillController implements Releasable2, ItemSelectionListener, RequestCallback3, Marker4, PageListener, Dismissible {

    // Handler
    public Handler handler;
    // the main screen's model, set by HomeStartupTask
    public ActivityHolder holder;

    // 下拉刷新
    public NestedRefreshScrollListener scrollListener;

    // Views
    public CustomDialog requestTask;
    public NestedScrollView scrollView;
    public TextView yearLabel;  // 年
    public TextView monthLabel;  // 月
    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;
    public ConstraintLayout chartContainer;
    public ConstraintLayout errorLayout;
    public ConstraintLayout contentLayout;
    public ConstraintLayout incomeLayout;
    public ConstraintLayout expenseLayout;
    public TextView headerTitleText;
    public TextView todayLabel; // 本周

    /**
     * Read by onFailure: summary, date and list are reset only while this flag is true.
     */
    public boolean isResumed;

    public Context context;
    public BaseFragment fragment;

    // 文本
    public String defaultLabel;
    public String negativeLabel;
    public String hintText;
    public String errorMessage;

    public String[] categories;
    public TextView expenseText;  // 支出
    public TextView balanceText;  // 结余
    public TextView incomeText;  // 收入
    public TextView totalLabel;  // 标题
    public String incomeLabel;
    public String expenseLabel;

    // 年月字符串
    public String yearStr;
    public String monthStr;
    public String yearMonth;

    // 年 月
    public int year;
    public int month;

    /**
     * Holds the week of the year (applyDate stores date.weekOfYear here). It selects the week
     * requested for the chart and the week that updateWeekValue accepts.
     */
    public int bookId; // 周数
    /**
     * The week text built from year and month by applyDate. updateMonth shows the chart and today
     * label only when the picked string equals it.
     */
    public String rangeText;

    // 分页
    public BillListPresenter pager;

    // 账本是否初始化完成
    public boolean isReady;

    // 默认日期
    public CalendarDay currentDate;

    public String tipText;

    // Permission
    public PermissionHelper billSelector;

    public LocalBroadcastManager broadcastManager;
    public ActionReceiver actionReceiver;

    public ConstraintLayout headerLayout;  // 头部

    //======================= 天气 - 开始 =========================
    public ImageView headerImage;  // 背景图
    public TextView weatherLabel;
    // Weather
    public WeatherAddressPresenter weatherHelper;
    public WeatherResBean weatherData;
    public ImageView weatherIcon;
    public ConstraintLayout weatherLayout;
    public TextView temperatureText;
    public TextView cityText;
    public boolean weatherLoaded;
    public OptionLoader optionLoader;

    public ImageView arrowIcon;
    //======================= 天气 - 结束 =========================

    public boolean isHidden;

    // Adapter - 数据
    public List<BillBeanHolder> billList;
    public HomeBillWrapAdapter wrapAdapter;
    public HomeBillNewAdapter billAdapter;

    public BillSyncLoader networkChecker;

    // 统计图
    public BarChart barChart;
    public ChartDataLoader<String> loader;  // 加载数据
    /**
     * Seven day amounts, indexed by dayOfWeek minus one. Null means no week data is held, and
     * updateWeekValue then starts from a zero week.
     */
    public String[] weekAmounts;
    /**
     * Titles for the chart marker, indexed by bar position. When null or shorter than the
     * position, showMarker hides the title row.
     */
    public String[] markerLabels = null;
    /**
     * Bar index of the current date's day, set by applyDate. -1 until then, so no bar counts as
     * selected.
     */
    public int selectedIndex = -1;
    public ChartBarMarkerView markerView;

    // 数据监听器
    public PageListener parentListener;

    // 配置存储
    public PreferenceStore preferences;

    public boolean isLoaded;

    /**
     * Only reads labels and builds helpers here. No view field is touched, so every view must be
     * assigned before startLoad, a load method or a callback runs, because they dereference views
     * without null checks.
     */
    public HomeBillController(BaseFragment fragment) {
        this.fragment = fragment;

        // The application context, not the activity, is kept. It is used for resources, toasts,
        // the broadcast manager, the wrapper adapter and the marker view.
        context = fragment.getActivity().getApplicationContext();
        Resources resource = context.getResources();

        resource.getString(R.string.hg);
        resource.getString(R.string.hh);

        incomeLabel = resource.getString(R.string.na);
        expenseLabel = resource.getString(R.string.ge);
        defaultLabel = resource.getString(R.string.df);
        negativeLabel = resource.getString(R.string.ne); // 透支
        categories = resource.getStringArray(R.array.e);
        errorMessage = resource.getString(R.string.p_);
        hintText = resource.getString(R.string.a2p);
        tipText = resource.getString(R.string.p1);
        resource.getString(R.string.p8);

        //======================= 广播 - 开始 =========================
        broadcastManager = LocalBroadcastManager.getInstance(context);
        //======================= 广播 - 结束 =========================

        //======================= 初始化 - 开始 =========================
        // Handler
        handler = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
        // The controller is passed as two of the presenter's arguments. The presenter then holds
        // the year, month, page, total pages and summary that the methods below read and write.
        pager = new BillListPresenter(context, this, this);
        //======================= 初始化 - 结束 =========================

        // 初始化配置数据
        optionLoader = new OptionLoader(fragment.getActivity());

        preferences = PreferenceStore.getInstance(context);

        // 积分打卡
        chartHelper = new SignInPresenter2(fragment, preferences);

        //======================= 天气 - 开始 =========================
        weatherHelper = new WeatherAddressPresenter(this.fragment.getActivity(), 0, new ResultCallback4() {

            // Shows only the first forecast entry; the casts and get(0) require the result to
            // carry at least one forecast.
            @Override
            public void onSuccess(Object data, Object... args) {
                // 刷新
                WeatherResBean weather = (WeatherResBean) data;
                weatherData = weather;

                WeatherBean forecast = (WeatherBean) weather.getWeather().getForecast().get(0);

                // 隐藏
                SystemUtils.makeGone(weatherLabel);

                // 显示地址
                CityInfo cityInfo = weather.getCityInfo();
                String cityName;
                // With no city info the name is empty, and the city view becomes invisible,
                // keeping its space in the layout rather than collapsing.
                if (cityInfo == null) {
                    cityName = "";
                } else {
                    cityName = weatherHelper.getCityName(cityInfo);
                }

                cityText.setText(cityName);
                if (!TextUtils.isEmpty(cityName)) {
                    // 显示信息
                    SystemUtils.makeVisible(cityText);
                } else {
                    SystemUtils.makeInvisible(cityText);
                }

                // 天气类型
                String type = forecast.getType();
                // An empty type, or a type with no matching icon, leaves the previously shown icon
                // in place.
                if (!TextUtils.isEmpty(type)) {
                    Drawable icon = weatherHelper.getWeatherIcon(type);
                    if (icon != null) {
                        weatherIcon.setImageDrawable(icon);
                    }
                }

                // 温度
                String high = forecast.getHigh();
                String low = forecast.getLow();

                SystemUtils.makeVisible(temperatureText);
                // The helper's loading text is formatted together with the low and high
                // temperatures into one string.
                String temperature = weatherHelper.formatLocation(weatherHelper.loadingText, low, high);
                temperatureText.setText(temperature);
            }

            // Errors and failures change nothing, so the last shown weather, or the initial
            // header, stays on screen.
            @Override
            public void onError(Exception ex) {
            }

            @Override public void onFailure(String... args) {
            }

        });
        //======================= 天气 - 结束 =========================

    }

    /**
     * Load-more trigger. Before the book is ready it only clears the scroll listener's loading
     * flag, so a later scroll can fire again. Otherwise it sets the wrapper's load state to 2,
     * then either loads the next page or, when there is none, resets the presenter and reports
     * onStart. Example: page 2 of 3 moves to page 3 and loads; page 3 of 3 gives 4 > 3 and ends
     * paging.
     */
    @Override
    public void dismiss() {
        if (!isReady) {  // 数据未初始化
            scrollListener.loading = false;
            return;
        }

        if (pager != null) {
            HomeBillWrapAdapter wrapAdapter = this.wrapAdapter;
            if (wrapAdapter != null) {
                // 加载更多
                wrapAdapter.loadState = 2;
                wrapAdapter.notifyDataSetChanged();

                BillListPresenter presenter = pager;
                // Replaced on every call, so results of the next page go through a
                // HomeBillCallbackAdapter wrapping this controller.
                presenter.callback = new HomeBillCallbackAdapter(this);
                int nextPage = presenter.page + 1;
                if (nextPage > presenter.totalPages) {  // 没有更多页
                    // The callback is read before reset() so that onStart still reaches the
                    // HomeBillCallbackAdapter set just above, whatever reset() changes.
                    RequestCallback3 callback = presenter.callback;
                    presenter.reset();
                    if (callback != null) {
                        callback.onStart();
                    }
                } else {
                    // The page number is advanced before loadBills so the presenter requests the
                    // new page.
                    presenter.page = nextPage;
                    presenter.loadBills();
                }
            }
        }
    }

    @Override
    public void onPageRefresh() {
        if (parentListener != null) {
            parentListener.onPageRefresh();
        }
    }

    @Override
    public void onDataChanged() {
        loadBills(year, month);
        if (parentListener != null) {
            parentListener.onDataChanged();
        }
    }


    // 账本选择
    public final PermissionHelper createSelector() {
        PermissionHelper selector = null;
        if (fragment.getActivity() instanceof MainNewActivity) {
            selector = ((MainNewActivity) fragment.getActivity()).getPermissionHelper();
        }
        return selector;
    }

    // 请求周数据
    public final void requestWeekAmounts() {
        BillListPresenter presenter = pager;
        int year = this.year;
        int week = bookId;
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onComplete() {
                // Clearing keeps the previous week's points from showing when the request
                // gets no answer.
                cancelWeekLoad();
            }

            @Override
            public void onSuccess(Object data, Object... args) {
                String[] weekStrings = (String[]) data;
                boolean isEmpty = CollectionUtil.isEmptyStringArray(weekStrings);
                if (isEmpty) {
                    cancelWeekLoad();
                    return;
                }

                int size = weekStrings.length;
                // One entry per weekday is required, because entries are indexed by dayOfWeek
                // minus one and matched to the seven categories.
                if (size != 7) {  // 点数只能为7
                    cancelWeekLoad();
                    return;
                }
                weekAmounts = weekStrings;

                // 创建类型对应的floats
                loader.setDataFromArrays(categories, weekStrings, new ValueChangeForwarder(HomeBillController.this));
            }

            @Override
            public void onError(Exception ex) {
                cancelWeekLoad();
            }

            @Override public void onFailure(String... args) {
                cancelWeekLoad();
            }

        };

        // With an invalid year or a week of 0 nothing is sent, no callback runs, and the chart
        // keeps whatever it showed.
        if (DateUtils.isValidYear(year) && week > 0) {
            presenter.remoteCache.queryChart(1, 1, year, 0, week, callback, true);
        }
    }

    /**
     * Resets the presenter, moves it to the requested month when that differs, and starts a load.
     * An invalid year or month only shows the presenter's default error toast, and the load still
     * runs for the presenter's previous year and month.
     */
    public final void loadBills(int year, int month) {
        BillListPresenter presenter = pager;
        // The error layout is handed to the presenter as its loading view before any request
        // starts.
        presenter.loadingView = errorLayout; // 设置加载视图
        presenter.reset();

        if (DateUtils.isValidYear(year) && DateUtils.isValidMonth(month)) {
            // 日期变化时重置分页
            if (year != presenter.year || month != presenter.month) {
                presenter.year = year;
                presenter.month = month;
                presenter.page = 1;
                presenter.totalPages = 1;
                // cacheLoaded is static, so clearing it here affects every BillListPresenter, not
                // just this one.
                BillListPresenter.cacheLoaded = false;
            }
        } else {
            CollectionUtil.showToast(presenter.context, presenter.defaultErrorMessage);
        }

        // 加载数据
        pager.loadBills();

        // isHidden is taken from a stored code: true unless the code is an income type.
        // bindAdapter passes it to the adapter as its memo flag.
        final int permission = ErrorHandler.readCode(preferences);
        isHidden = !BillTypeUtils.isIncomeType(permission);
    }

    /**
     * Replaces billList entirely with the bills stored locally for the presenter's primaryValue
     * and the given month, then shows them. An invalid date or a null presenter leaves the list
     * untouched.
     */
    public final void loadMonth(int year, int month) {
        boolean isValid = DateUtils.isValidYear(year) && DateUtils.isValidMonth(month);
        if (!isValid) {
            return;
        }

        // 本地数据
        BillListPresenter presenter = pager;
        if (presenter != null) {
            List<BillBean> bills = presenter.billDao.queryBills(presenter.primaryValue, year, month);
            billList = BillTypeUtils.toBillItems(bills, incomeLabel, expenseLabel);
            showBillList(billList);
        }
    }

    /**
     * Reparses yearStr and monthStr and reloads from page 1. The list is cleared only when the
     * book is ready; if not, refreshBills just shows the empty view.
     */
    public final void reloadCurrentMonth() {
        if (!TextUtils.isEmpty(yearStr) && !TextUtils.isEmpty(monthStr)) {
            int currentYear = AppUtils2.toInt(yearStr);
            int currentMonth = AppUtils2.toInt(monthStr);

            if (DateUtils.isValidYear(currentYear) && DateUtils.isValidMonth(currentMonth)) {
                if (isReady && !CollectionUtil.isEmptyCollection(billList)) {
                    billList.clear();
                }
                pager.page = 1;

                refreshBills(currentYear, currentMonth);
            }
        }
    }

    /**
     * Before initialization finishes it hides the list and shows the empty view instead of
     * requesting anything.
     */
    public final void refreshBills(int year, int month) {
        if (!isReady) {  // 初始化失败，提示
            SystemUtils.makeGone(recyclerView);
            SystemUtils.makeVisible(emptyLayout);
        } else {
            loadBills(year, month);
        }
    }

    /**
     * 选中Item
     */
    @Override
    public void onItemSelected(int position) {
        if (billAdapter == null) {
            return;
        }

        BillBeanHolder holder = (BillBeanHolder) billAdapter.getItem(position);
        if (holder == null) {
            return;
        }

        fragment.startActivityForResult(billDetailIntent(fragment.getActivity(), position, holder), 11);
    }

    /**
     * The bill detail of a list row (also the ranking's bill rows).
     */
    public static Intent billDetailIntent(Context context, int position, BillBeanHolder holder) {
        // The extra under EXTRA_ID is fixed at 1, and the row position travels under
        // EXTRA_ACCOUNT_ID alongside the holder itself.
        Intent intent = new Intent(context, BillDetailNewActivity.class);
        intent.putExtra(Constants.EXTRA_ID, 1);
        intent.putExtra(Constants.EXTRA_ACCOUNT_ID, position);
        intent.putExtra(Constants.EXTRA_BILL, holder);
        return intent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        List<BillBean> bills = (List<BillBean>) data;
        addBills(bills);
        if (pager.summary != null) {
            showSummary(pager.summary);
        }

        // On page 1 this overwrites billList with the locally stored month. Later pages appended
        // by addBills skip any bill whose id is already shown.
        loadMonthIfNeeded();
        requestWeekAmounts();
    }

    @Override
    public void onFailure(String... args) {
        boolean isNull = CollectionUtil.isNullOrEmptyArray(args);
        if (!isNull) {
            String reason = args[0];
            boolean isMatch = TextUtils.equals(errorMessage, reason);
            if (isMatch) {  // 显示异常信息
                CollectionUtil.showToast(context, errorMessage);
                return;
            }
        }

        final int page = pager.page;

        // 显示空视图
        SystemUtils.makeVisible(emptyLayout);
        // 隐藏列表
        SystemUtils.makeGone(recyclerView);

        // Summary, date and list are reset only while resumed and when the current page number
        // is 1, the same check loadMonthIfNeeded uses.
        if (isResumed && BillTypeUtils.isOne(page)) {
            resetSummaryTexts(); // 重置文本

            // 获取当前
            applyDefaultDate();
            clearBillList();

            SystemUtils.makeGone(contentLayout);
            SystemUtils.makeGone(errorLayout);
        }
    }

    /**
     * Adds the local month only while the presenter is on page 1, using the presenter's year and
     * month rather than this controller's fields.
     */
    public final void loadMonthIfNeeded() {
        BillListPresenter presenter = pager;
        if (presenter == null) {
            return;
        }

        boolean isIncreasedType = BillTypeUtils.isOne(presenter.page);
        if (!isIncreasedType) {
            return;
        }

        loadMonth(pager.year, pager.month);
    }


    @Override
    public void release() {
        LocalBroadcastManager broadcastManager = this.broadcastManager;
        if (broadcastManager != null) {
            ActionReceiver actionReceiver = this.actionReceiver;
            if (actionReceiver != null) {
                broadcastManager.unregisterReceiver(actionReceiver);
            }
        }

        JsonArrayUtil.clearHandler(handler);
        UiHelper.dismissDialog(requestTask);

        BillListPresenter presenter = pager;
        JsonArrayUtil.clearHandler(presenter.handler);
        if (presenter.loader != null) {
            JsonArrayUtil.clearHandler(presenter.loader.task);
        }
    }

    /**
     * A null or empty list shows the empty view; otherwise the list is shown and bound to the
     * adapter.
     */
    public final void showBillList(List<BillBeanHolder> bills) {
        boolean isEmptyBills = CollectionUtil.isEmptyCollection(bills);
        if (isEmptyBills) {
            SystemUtils.makeVisible(emptyLayout);
            SystemUtils.makeGone(recyclerView);
        } else {
            SystemUtils.makeVisible(recyclerView);
            SystemUtils.makeGone(emptyLayout);
            bindAdapter(fragment.getActivity(), bills);
        }
    }

    /**
     * Clears billList in place and hands the same, now empty, list to the adapter. A null or
     * already empty list is left alone.
     */
    public final void clearBillList() {
        boolean isEmpty = CollectionUtil.isEmptyCollection(billList);
        if (isEmpty) { // 无需清空
            return;
        }

        billList.clear(); // 清空集合数据
        if (billAdapter != null) {
            // 无数据
            billAdapter.setItems(billList);
        }
    }

    /**
     * Drops the held week amounts and clears the chart; loader must be set before any week request
     * or updateWeekValue runs.
     */
    public final void cancelWeekLoad() {
        weekAmounts = null;
        loader.clearChart();
    }

    /**
     * 增量
     */
    public final void addBills(List<BillBean> bills, boolean... args) {
        boolean isEmptyBills = CollectionUtil.isEmptyCollection(bills);
        if (isEmptyBills && CollectionUtil.isEmptyCollection(billList)) {  // 没有数据
            SystemUtils.makeVisible(emptyLayout);
            SystemUtils.makeGone(recyclerView);
            return;
        } else if (isEmptyBills) {
            return;
        }

        // A bill the list already shows (the local month is shown after page 1) is not added again.
        if (billList != null) {
            for (BillBeanHolder shown : billList) {
                if (shown.bill != null && !TextUtils.isEmpty(shown.bill.getId())) {
                    // removeIf changes the caller's list, so that list must be mutable. Example:
                    // shown ids a and b with an incoming page of b and c leaves only c to be
                    // added.
                    bills.removeIf(bill -> TextUtils.equals(bill.getId(), shown.bill.getId()));
                }
            }
        }

        // 排序
        Collections.sort(bills, BillBean.BILL_SORT_DESC);
        final ArrayList<BillBeanHolder> items = BillTypeUtils.toBillItems(bills, incomeLabel, expenseLabel);
        final boolean isEmplyBillItems = CollectionUtil.isEmptyCollection(items);
        // If conversion yields no rows, for example when every incoming bill was already shown,
        // the list and views stay unchanged.
        if (isEmplyBillItems) {
            return;
        }

        // 累加
        if (billList == null) {
            billList = new ArrayList<>(items);
        } else {
            billList.addAll(items);
        }

        // 显示列表
        SystemUtils.makeVisible(recyclerView);
        SystemUtils.makeGone(emptyLayout);
        bindAdapter(fragment.getActivity(), billList, args);
    }

    /**
     * The first call creates the inner and wrapper adapters and the layout manager. Later calls
     * give the new items to the wrapper's inner adapter and refresh the wrapper, so the
     * RecyclerView keeps its adapter.
     */
    public final void bindAdapter(Context context, List<BillBeanHolder> bills, boolean... args) {
        if (billAdapter == null) {
            billAdapter = new HomeBillNewAdapter(context, bills, this, isHidden);
            // The wrapper gets the application context while the inner adapter and layout manager
            // get the passed one.
            wrapAdapter = new HomeBillWrapAdapter(this.context, billAdapter, R.layout.cn);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wrapAdapter);
        } else {
            // The memo flag is refreshed on each rebind because loadBills may have recomputed
            // isHidden.
            billAdapter.showMemo = isHidden;
            CommonRecyclerAdapter adapter = wrapAdapter.innerAdapter;
            if (adapter != null) {
                adapter.setItems(bills);
            }
            wrapAdapter.notifyDataSetChanged();

            CollectionUtil.isEmptyBooleanArray(args);
        }
    }

    /**
     * 更新月
     */
    public static void updateMonth(HomeBillController controller, String str) {
        // 1. 选择的日期和当前的相同
        boolean isSameDate = TextUtils.equals(controller.yearMonth, str);
        if (isSameDate) {
            return;
        }

        final boolean isSameWeek = TextUtils.equals(controller.rangeText, str);
        if (isSameWeek) {  // 选择的是本周
            SystemUtils.makeVisible(controller.chartContainer);
            SystemUtils.makeVisible(controller.todayLabel);
        } else {
            SystemUtils.makeGone(controller.chartContainer);
            SystemUtils.makeGone(controller.todayLabel);
        }

        // 切割为年月
        final String[] dates = DateUtils.splitYearMonth(str);
        // A non-empty split is expected to hold the year at index 0 and the month at index 1.
        boolean isEmpty = CollectionUtil.isEmptyStringArray(dates);
        if (isEmpty) {
            return;
        }

        // 应用
        controller.yearStr = dates[0];
        controller.monthStr = dates[1];
        // Rebuilt with yearWeekPattern; the next call compares its pick against this value.
        controller.yearMonth = String.format(DateUtils.yearWeekPattern, controller.yearStr, controller.monthStr);

        controller.yearLabel.setText(controller.yearStr);
        controller.monthLabel.setText(controller.monthStr);

        // month
        int currentYear = AppUtils2.toInt(controller.yearStr);
        int currentMonth = AppUtils2.toInt(controller.monthStr);
        // Only positive numbers trigger the reload; otherwise the labels change but the list keeps
        // its rows.
        boolean isValidDate = currentYear > 0 && currentMonth > 0;
        if (isValidDate) {
            controller.clearBillList();
            controller.refreshBills(currentYear, currentMonth);
        }
    }

    /**
     * 查看某个月的某种流水
     */
    public static void openSpecMonthBill(HomeBillController controller, String key, int type) {
        boolean isEmptyKey = !BillTypeUtils.isValidBillKey(key);
        if (isEmptyKey) {
            return;
        }

        boolean isEmptyDate = TextUtils.isEmpty(controller.yearStr);
        if (isEmptyDate) {
            return;
        }

        int year = AppUtils2.toInt(controller.yearStr);
        boolean isValidToday = DateUtils.isValidYear(year) && DateUtils.isWeekString(controller.monthStr);

        if (isValidToday) {
            Intent intent = new Intent(controller.fragment.getActivity(), SpecMonthBillActivity.class);
            // The month extra carries the given type, while the week extra carries monthStr and
            // the month-text extra carries the key.
            intent.putExtra(Constants.EXTRA_TYPE, 9);
            intent.putExtra(Constants.EXTRA_YEAR, year);
            intent.putExtra(Constants.EXTRA_MONTH, type);
            intent.putExtra(Constants.EXTRA_WEEK, controller.monthStr);
            intent.putExtra(Constants.EXTRA_MONTH_TEXT, key);
            controller.fragment.startActivityForResult(intent, 9);
        }
    }

    /**
     * 重新设置内容为0
     */
    public final void resetSummaryTexts() {
        incomeText.setText(AppConstants.DEFAULT_AMOUNT);
        expenseText.setText(AppConstants.DEFAULT_AMOUNT);
        totalLabel.setText(defaultLabel);  // 结余
        balanceText.setText(AppConstants.DEFAULT_AMOUNT);  // 收支
    }

    /**
     * Keeps the stored year, month and week when all are valid and rangeText is digits only.
     * Otherwise it uses currentDate, computing the current week once and caching it, and applies
     * it through applyDate.
     */
    public final void applyDefaultDate() {
        boolean isValidYear = DateUtils.isValidYear(year);
        boolean isValidMonth = DateUtils.isValidMonth(month);
        boolean isValidWeek = DateUtils.isValidWeekOfYear(bookId);
        boolean isValidRangeText = !TextUtils.isEmpty(rangeText) && CollectionUtil.isDigits(rangeText);
        if (isValidYear && isValidMonth && isValidWeek && isValidRangeText) {
            yearStr = String.valueOf(year);
            monthStr = AppUtils2.padTwo(month);
            yearMonth = rangeText;

            yearLabel.setText(String.valueOf(year));
            monthLabel.setText(String.valueOf(month));
        } else {
            boolean isNull = currentDate == null;
            if (isNull) {
                currentDate = DateUtils.currentWeek();
            }
            CalendarDay day = currentDate; // 当前 年月日
            if (day != null) {
                applyDate(day);
            }
        }
    }

    /**
     * Copies year, month and week from the date and rebuilds rangeText, the strings and the
     * labels. selectedIndex is dayOfWeek minus one, so a dayOfWeek of 1 selects the first bar.
     */
    public final void applyDate(CalendarDay date) {
        this.year = date.year;
        this.month = date.month;
        this.bookId = date.weekOfYear;
        this.rangeText = DateUtils.formatYearWeek(year, month);
        yearStr = String.valueOf(year);
        monthStr = AppUtils2.padTwo(month);
        yearMonth = rangeText;

        yearLabel.setText(yearStr);
        monthLabel.setText(monthStr);
        selectedIndex = date.dayOfWeek - 1;
    }

    /**
     * Full start: the date comes first because the presenter's year and month are copied from it.
     * Then totals, chart and list are reset, and the presenter is set to page 1 of 1 with the
     * shared cache flag cleared.
     */
    public final void startLoad() {
        applyDefaultDate();
        resetSummaryTexts();
        cancelWeekLoad();

        SystemUtils.makeVisible(chartContainer);

        clearBillList(); // 清空

        // 页码数
        BillListPresenter presenter = pager;
        presenter.year = year;
        presenter.month = month;
        presenter.page = 1;
        presenter.totalPages = presenter.page;

        BillListPresenter.cacheLoaded = false;

        // With sync disabled, networkChecker.start2() runs instead, and neither the week amounts
        // nor the bills are requested here.
        boolean isEnabled = networkChecker.isSyncEnabled();
        if (isEnabled) {
            requestWeekAmounts();
            loadBills(year, month);
        } else {
            networkChecker.start2();
        }
    }

    /**
     * 总收入，总支出，总结余
     */
    public SignInPresenter2 chartHelper;
    /**
     * Patches the shown totals from one bill instead of reloading them. The current texts are read
     * back, and the bill's amount is combined into income or expense with addAmount in mode 1 or 2
     * per type. The balance is recomputed and everything is formatted again. A null bill, an empty
     * amount or any other type just reformats the shown texts.
     */
    public final void updateSummaryFromBill(BillBean bill, int type) {

        // income, expense, balance
        String latestIncome = AppUtils.trimmedText(incomeText);
        String latestExpense = AppUtils.trimmedText(expenseText);
        String latestBalance = AppUtils.trimmedText(balanceText);

        if (bill != null) {
            String toBorrowCurrency = bill.getAmount();
            boolean requiredFields = !TextUtils.isEmpty(toBorrowCurrency);
            if (requiredFields) {
                int billType = bill.getType();

                // 1 收入
                if (BillTypeUtils.isOne(type)) {  // 收入
                    // 2. 收入
                    if (BillTypeUtils.isIncomeType(billType)) {
                        latestIncome = BillTypeUtils.addAmount(latestIncome, toBorrowCurrency, 1);
                    } else if (BillTypeUtils.isExpenseType(billType)) {
                        latestExpense = BillTypeUtils.addAmount(latestExpense, toBorrowCurrency, 1);
                    }
                } else if (BillTypeUtils.isTwo(type)) {

                    // 2. 支出
                    if (BillTypeUtils.isIncomeType(billType)) {
                        latestIncome = BillTypeUtils.addAmount(latestIncome, toBorrowCurrency, 2);
                    } else if (BillTypeUtils.isExpenseType(billType)) {
                        latestExpense = BillTypeUtils.addAmount(latestExpense, toBorrowCurrency, 2);
                    }
                }

                // 处理结余
                boolean b = TextUtils.isEmpty(latestIncome);
                boolean b2 = TextUtils.isEmpty(latestExpense);
                // If either total is empty, the balance keeps the text already shown.
                boolean canCalculateBalance = !b && !b2;
                if (canCalculateBalance) {  // 可以计算结余
                    latestBalance = AmountCalcUtil.subtract(latestIncome, latestExpense);
                }

                // 去掉负号
                boolean isToBorrowCurrency = !b && latestIncome.startsWith(AppConstants.MINUS);
                boolean isLiquidateFund = !b2 && latestExpense.startsWith(AppConstants.MINUS);
                if (isToBorrowCurrency) {
                    latestIncome = latestIncome.substring(1);
                }

                if (isLiquidateFund) {
                    latestExpense = latestExpense.substring(1);

                }
            }
        }

        // 总收入，总支出，总结余
        String value1 = AppUtils2.formatAmountOrZero(latestIncome);
        String value2 = AppUtils2.formatAmountOrZero(latestExpense);
        String value3 = AppUtils2.formatAmountOrZero(latestBalance);

        // For example, income 100 and expense 130 give 100 minus 130, a negative balance, so the
        // label switches to negativeLabel.
        boolean isBorrowValue = value3.startsWith(AppConstants.MINUS);
        if (isBorrowValue) {
            totalLabel.setText(negativeLabel);
        } else {
            totalLabel.setText(defaultLabel);
        }

        value1 = TextUtils.isEmpty(value1) ? AppConstants.DEFAULT_AMOUNT : value1;
        value2 = TextUtils.isEmpty(value2) ? AppConstants.DEFAULT_AMOUNT : value2;
        value3 = TextUtils.isEmpty(value3) ? AppConstants.DEFAULT_AMOUNT : value3;

        incomeText.setText(value1);
        expenseText.setText(value2);
        balanceText.setText(value3);

    }

    /**
     * Shows the server totals. A null record shows DEFAULT_AMOUNT in all three fields and leaves
     * the balance label as it was.
     */
    public final void showSummary(DateTotalBill record) {
        String value0 = AppConstants.DEFAULT_AMOUNT;
        String value1;
        String value2;
        String value3;

        if (record != null) {
            String income = record.income;
            String expense = record.pay;
            String balance = record.balance;

            value1 = AppUtils2.formatAmountOrZero(income);
            value2 = AppUtils2.formatAmountOrZero(expense);
            value3 = AppUtils2.formatAmountOrZero(balance);

            // A balance starting with MINUS switches the label to negativeLabel; any other value
            // gives defaultLabel.
            boolean isBorrowValue = value3.startsWith(AppConstants.MINUS);
            if (isBorrowValue) {
                totalLabel.setText(negativeLabel);
            } else {
                totalLabel.setText(defaultLabel);
            }

        } else {
            value1 = value0;
            value2 = value0;
            value3 = value0;
        }

        value1 = TextUtils.isEmpty(value1) ? AppConstants.DEFAULT_AMOUNT : value1;
        value2 = TextUtils.isEmpty(value2) ? AppConstants.DEFAULT_AMOUNT : value2;
        value3 = TextUtils.isEmpty(value3) ? AppConstants.DEFAULT_AMOUNT : value3;

        incomeText.setText(value1);
        expenseText.setText(value2);
        balanceText.setText(value3);
    }

    /**
     * 更新周值
     */
    public final void updateWeekValue(String dateKey, String amount, int type) {
        // 未初始化
        boolean isEmpty = CollectionUtil.isEmptyStringArray(weekAmounts);
        if (isEmpty) {
            // Seeded with a zero week, which stays stored even if this update is later discarded.
            weekAmounts = AppUtils2.zeroWeek();
        }

        // 执行绘点
        int week = bookId;
        // Same array as weekAmounts, so a successful write below changes weekAmounts in place.
        String[] newWeekAmounts = weekAmounts;

        CalendarDay date = DateUtils.weekFromString(dateKey);
        boolean isMatch = date != null && date.weekOfYear == week;
        if (!isMatch) { // 非本周
            date = null;
        }

        // 更新绘点位置
        if (date != null) {
            // Example: a date whose dayOfWeek is 3 updates index 2; an index outside the array
            // discards the update.
            int index = date.dayOfWeek - 1;
            boolean isOutIndex = CollectionUtil.isIndexOutOfBounds(index, newWeekAmounts);
            if (!isOutIndex) {
                String sub;

                final String record = newWeekAmounts[index];
                // Type 1 adds to the day's value and type 2 subtracts from it. Any other type
                // gives an empty result, which discards the update.
                if (BillTypeUtils.isOne(type)) {
                    sub = AmountCalcUtil.add(record, amount); // 计算点
                } else if (BillTypeUtils.isTwo(type)) {
                    sub = AmountCalcUtil.subtract(record, amount);
                } else {
                    sub = "";
                }

                // A result that is empty or fails isAmountText discards the whole update
                // instead of storing it.
                if (!CollectionUtil.isNullOrEmpty(sub) && CollectionUtil.isAmountText(sub)) {
                    newWeekAmounts[index] = sub;
                } else {
                    newWeekAmounts = null;
                }
            } else {
                newWeekAmounts = null;
            }
        } else {
            newWeekAmounts = null;
        }

        boolean isEmptyWeekAmounts = CollectionUtil.isEmptyStringArray(newWeekAmounts);
        if (isEmptyWeekAmounts) {
            return;
        }

        weekAmounts = newWeekAmounts;

        // 所有值都为空时不绘制
        boolean allBlank = true;
        for (String value : weekAmounts) {
            if (!TextUtils.isEmpty(value) && !CollectionUtil.isZero(value)) {
                allBlank = false;
                break;
            }
        }

        if (allBlank) {
            loader.clearChart();
        } else {
            // 更新绘点
            loader.setDataFromArrays(categories, weekAmounts, new ValueListener2() {
                @Override
                public void onValueChanged(int position, float data) {
                    showMarker(HomeBillController.this, position, data);
                }
            });
        }

    }

    /**
     * Handles the result of a detail screen. Added or finished results, and edits flagged for
     * reload, reload the month. Other edits with a bill holder patch the list, totals and week
     * chart in place, but only when the holder's date lies in the shown year and month. The host
     * must be MainNewActivity whenever the banner is reloaded, because of the cast.
     */
    public final void handleActivityResult(Intent intent) {
        if (intent.getBooleanExtra(Constants.EXTRA_ADDED, false)) {
            reloadCurrentMonth();
            return;
        }

        if (intent.getBooleanExtra(Constants.EXTRA_FINISHED, false)) {
            reloadCurrentMonth(); // 重新加载
            return;
        }

        // 支持编辑
        boolean canEdit = intent.getBooleanExtra(Constants.EXTRA_EDITED, false);
        if (!canEdit) {
            return;
        }

        boolean isReload = intent.getBooleanExtra(Constants.EXTRA_RELOAD, false);
        if (isReload) {
            ((MainNewActivity) fragment.getActivity()).loadBanner();
            reloadCurrentMonth();
            return;
        }

        final Serializable obj = intent.getSerializableExtra(Constants.EXTRA_BILL_ITEM);
        if (obj == null) {
            return;
        }
        if (!(obj instanceof BillBeanHolder)) {
            return;
        }

        final BillBeanHolder holder = (BillBeanHolder) obj;
        final String dateKey = holder.date;
        boolean isEmpty = TextUtils.isEmpty(dateKey);
        if (isEmpty) {
            return;
        }

        // 刷新头部视图
        ((MainNewActivity) fragment.getActivity()).loadBanner();

        // Edits dated outside the shown year and month stop here, after the banner refresh, and
        // leave list and totals unchanged.
        boolean isDiffDate = DateUtils.isDateMismatch(dateKey, yearStr, monthStr);
        if (isDiffDate) {
            return;
        }

        BillBean bill = holder.bill;
        if (bill == null) {
            return;
        }

        // The shown copy of the edited bill is taken out of the totals and the week point first.
        BillBeanHolder previous = null;
        if (billList != null) {
            for (BillBeanHolder shown : billList) {
                if (shown != null && shown.bill != null && bill.equals(shown.bill)) {
                    previous = shown;
                    break;
                }
            }
        }
        if (previous != null) {
            updateSummaryFromBill(previous.bill, 2);
            if (BillTypeUtils.isExpenseType(previous.bill.getType()) && !TextUtils.isEmpty(previous.date)) {
                updateWeekValue(previous.date, previous.bill.getAmount(), 2);
            }
        }

        // The result of replaceItem becomes the list, and the whole list is shown again.
        billList = BillTypeUtils.replaceItem(billList, holder, incomeLabel, expenseLabel);
        showBillList(billList);

        // Type 1 is passed to the summary update. Only expense bills (type 1) also update the week chart.
        updateSummaryFromBill(bill, 1);
        if (BillTypeUtils.isExpenseType(bill.getType())) {
            updateWeekValue(dateKey, bill.getAmount(), 1);
        }

        UiHelper.scrollToTop(recyclerView);
    }

    /**
     * Passes each ACTION_BILL_CHANGED broadcast to the main-looper handler as message 1 with the
     * intent attached, so HandlerCallback processes it on the UI thread. Other actions and null
     * intents are ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            boolean isMatched = TextUtils.equals(Constants.ACTION_BILL_CHANGED, action);
            if (isMatched) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = intent;
                handler.sendMessage(message);
            }
        }

    }


    /**
     * Header click: before the book is ready it shows errorMessage as a toast. Otherwise it
     * fetches the selector, at most once while the result is non-null, and runs its permission
     * check with a callback wrapping this controller.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isReady) {
                CollectionUtil.showToast(context, errorMessage);
            } else {
                if (billSelector == null) {
                    billSelector = createSelector();
                }

                if (billSelector != null) {
                    // 选择账单
                    billSelector.checkPermissions(new PermissionCallback(HomeBillController.this));
                }
            }
        }
    };

    /**
     * Fills the chart marker for a touched bar. The title comes from markerLabels at that
     * position, or is empty when unavailable. The bar at selectedIndex shows the marker's today
     * text with the side views hidden, other bars show their label, and an empty title hides the
     * title row. The marker view is created once with the application context and then reused.
     */
    public static void showMarker(HomeBillController ui, int approxPos, float num) {
        String sb;
        if (CollectionUtil.isEmptyStringArray(ui.markerLabels)
                || CollectionUtil.isIndexOutOfBounds(approxPos, ui.markerLabels)) {
            sb = "";
        } else {
            sb = ui.markerLabels[approxPos];
        }

        if (ui.markerView == null) {
            ui.markerView = new ChartBarMarkerView(ui.context);
        }

        boolean isSelected = approxPos == ui.selectedIndex; // 选中的日期
        ChartBarMarkerView markerView = ui.markerView;
        SystemUtils.makeVisible(markerView.markerLayout); // 显示
        // When titleText is null the title row and side views are left as they were, and only the
        // value is updated.
        if (!TextUtils.isEmpty(sb)) {
            if (markerView.titleText != null) {
                LinearLayout titleLayout = markerView.titleLayout;
                if (titleLayout != null) {
                    SystemUtils.makeVisible(titleLayout);
                }
                if (isSelected) {
                    SystemUtils.makeGone(markerView.leadingView);
                    SystemUtils.makeGone(markerView.trailingView);
                    markerView.titleText.setText(markerView.todayText);
                } else {
                    SystemUtils.makeVisible(markerView.leadingView);
                    SystemUtils.makeVisible(markerView.trailingView);
                    markerView.titleText.setText(sb);
                }
            }
        } else {
            SystemUtils.makeVisible(markerView.leadingView);
            SystemUtils.makeVisible(markerView.trailingView);
            LinearLayout titleLayout = markerView.titleLayout;
            if (titleLayout != null) {
                SystemUtils.makeGone(titleLayout);
            }
        }

        TextView valueText = markerView.valueText;
        if (valueText != null) {
            // The value text is the float of the touched bar, formatted by formatFloat.
            valueText.setText(AmountCalcUtil.formatFloat(num));
        }
    }


}
