/*
 * Runs the home screen, with nearly all state and logic kept in a HomeBillController created in
 * onCreate. onCreateView binds the layout's views into the controller and builds the sync loader,
 * bar-chart presenter, marker view and scroll listener. It also wires the clicks and starts the
 * weather for a saved address; for a logged-in user it starts the loader and registers a receiver
 * for bill-change broadcasts. onRefresh re-reads the login state, then reloads, toggles the memo
 * column or clears the screen. onActivityResult applies results by request code: edited or deleted
 * bills, sign-in, a chosen address and refresh requests. onDestroyView releases the controller.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.NestedRefreshScrollListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.jallalor.jizhang.mymoney.AddressRepository2;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BarChartPresenter;
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillSyncLoader;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ConfirmClickListener2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.HomeAddClickListener;
import com.jallalor.jizhang.mymoney.HomeBillController;
import com.jallalor.jizhang.mymoney.HomeBudgetClickListener;
import com.jallalor.jizhang.mymoney.HomeHeaderClickListener;
import com.jallalor.jizhang.mymoney.HomeMoreClickListener;
import com.jallalor.jizhang.mymoney.HomeStatClickListener;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SignInPresenter2;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.WeatherAddressPresenter;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.gu.HomeBillWrapAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.cus.ChartBarMarkerView;

import java.io.Serializable;
import java.util.List;

/**
 * Home screen fragment showing the bill list, the weekly chart and the weather.
 */
public class HomeNewFragment extends BaseFragment {
    /**
     * Created in onCreate; onShow, onRefresh and onDestroyView use it without a null check.
     */
    public HomeBillController presenter;

    @Override
    public void onShow() {
        HomeBillController controller = presenter;
        // Clearing weatherLoaded makes the next onRefresh take the credential-reset path instead
        // of the plain startLoad shortcut.
        controller.weatherLoaded = false;
    }

    @Override
    public void onRefresh() {
        HomeBillController controller = presenter;
        PreferenceStore prefs = controller.preferences;
        // The preference store is fetched lazily from the controller's context the first time it
        // is needed.
        if (prefs == null) {
            controller.preferences = PreferenceStore.getInstance(controller.context);
        }

        boolean loggedIn = ErrorHandler.isLoggedIn(controller.preferences);
        controller.isReady = loggedIn;
        // isResumed is reset on every refresh and is set again only when the home-refresh flag is
        // consumed below.
        controller.isResumed = false;

        if (loggedIn) {
            // User is logged in
            if (controller.billSelector == null) {
                controller.billSelector = controller.createSelector();
            }

            // The sign-in helper shares the bill selector, which is created on first need; for a
            // logged-out user it is set back to null.
            controller.chartHelper.permissionHelper = controller.billSelector;

            // weatherLoaded is set only after a sign-in result (request 23) has applied or cleared
            // the credentials, so here a reload and a rebound sign button are enough.
            if (controller.weatherLoaded) {
                controller.startLoad();
                controller.chartHelper.bindSignButton(controller.arrowIcon);
                return;
            }

            // Reset credentials
            BillSyncLoader loader = controller.networkChecker;
            // Otherwise the pager reloads its settings, and the loader and the reward message get
            // null credentials before the method decides what to reload.
            controller.pager.loadSettings();
            loader.updateCredentials(null, null);
            controller.chartHelper.showRewardMessage((String) null, (String) null);
            controller.chartHelper.bindSignButton(controller.arrowIcon);

            // The refresh flag works only once: it is written back to false before startLoad, so
            // only the first refresh after it was set reloads.
            if (controller.preferences.getBoolean(Constants.KEY_HOME_REFRESH)) {
                controller.isResumed = true;
                controller.preferences.putBoolean2(Constants.KEY_HOME_REFRESH, false);
                controller.startLoad();
                return;
            } else if (controller.billAdapter == null || controller.wrapAdapter == null) {
                return;
            } else {
                // A code of -1 ends the refresh. Otherwise isHidden is true for any code that
                // isn't an income type, and nothing changes if the flag already matches.
                int errorCode = ErrorHandler.readCode(controller.preferences);
                if (errorCode == -1) {
                    return;
                }

                boolean isHidden = !BillTypeUtils.isIncomeType(errorCode);
                if (controller.isHidden == isHidden) {
                    return;
                }

                controller.isHidden = isHidden;
                List<BillBeanHolder> billList = controller.billList;
                // The new flag becomes the bill adapter's showMemo. The same list is set again on
                // the inner adapter, the wrapper redraws, and the week amounts are requested
                // again.
                controller.billAdapter.showMemo = isHidden;

                HomeBillWrapAdapter wrapAdapter = controller.wrapAdapter;
                CommonRecyclerAdapter adapter = wrapAdapter.innerAdapter;
                if (adapter != null) {
                    adapter.setData(billList);
                }
                wrapAdapter.notifyDataSetChanged();

                controller.requestWeekAmounts();
                return;
            }
        }

        // Not logged in
        controller.chartHelper.permissionHelper = null;
        // For a logged-out user, the arrow gets the controller's default listener and the
        // summaries and week load are reset. The empty layout then replaces the list, the default
        // date is applied, and the bill list is cleared.
        controller.arrowIcon.setOnClickListener(controller.clickListener);
        controller.resetSummaryTexts();
        controller.cancelWeekLoad();
        SystemUtils.makeGone(controller.recyclerView);
        SystemUtils.makeVisible(controller.emptyLayout);
        controller.applyDefaultDate();
        SystemUtils.makeGone(controller.contentLayout);
        SystemUtils.makeGone(controller.errorLayout);
        controller.clearBillList();
    }

    @Override
    public void onShown() {
        // Only checks that the controller exists; throw null raises a NullPointerException.
        if (presenter == null) {
            throw null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        HomeBillController controller = presenter;
        if (controller == null) {
            throw null;
        }

        // Every handled request reads extras, so a null intent is ignored whatever the request
        // code.
        if (intent == null) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Request 1 is handed to the controller with the whole intent.
                controller.handleActivityResult(intent);
                return;

            case 11: // Edited bill
                // This extra is read as the edited row's position in billList, with 0 as the
                // default.
                int position = intent.getIntExtra(Constants.EXTRA_ACCOUNT_ID, 0);
                List<BillBeanHolder> billList = controller.billList;
                // Empty lists, out-of-range positions, null rows and rows with an empty key all
                // stop here, because the key is needed to take the old row out.
                if (CollectionUtil.isEmptyCollection(billList) || CollectionUtil.isIndexOutOfRange(billList, position)) {
                    return;
                }

                BillBeanHolder billItem = controller.billList.get(position);
                if (billItem == null) {
                    return;
                }

                String itemKey = BillTypeUtils.getBillKey(billItem);
                if (TextUtils.isEmpty(itemKey)) {
                    return;
                }

                // Get the updated bill
                Serializable updatedBill = intent.getSerializableExtra(Constants.EXTRA_BILL_ITEM);
                int billType = intent.getIntExtra(Constants.EXTRA_SELECTED_TYPE, 0);

                // An expense-type code marks an edit, whose new bill must be a non-null
                // BillBeanHolder; an income-type code marks a delete, and any other code changes
                // nothing.
                if (BillTypeUtils.isExpenseType(billType)) {
                    if (updatedBill == null) {
                        return;
                    }
                    if (!(updatedBill instanceof BillBeanHolder)) {
                        return;
                    }

                    // If either the same-date or the same-month extra is true, the whole month is
                    // reloaded instead of patching single rows.
                    boolean sameDate = false;
                    boolean sameMonth = false;

                    if (intent.getBooleanExtra(Constants.EXTRA_SAME_DATE, false)) {
                        sameDate = true;
                    }
                    if (intent.getBooleanExtra(Constants.EXTRA_SAME_MONTH, false)) {
                        sameMonth = true;
                    }

                    if (!sameDate && !sameMonth) {
                        BillBeanHolder updatedHolder = (BillBeanHolder) updatedBill;
                        // The edited bill also needs a non-empty key; it is used below to compare
                        // against the shown year and month.
                        String updatedKey = BillTypeUtils.getBillKey(updatedHolder);
                        if (TextUtils.isEmpty(updatedKey)) {
                            return;
                        }

                        billList = controller.billList;
                        // replaceBillAt takes the pre-edit row out; the updated bill goes in through
                        // mergeBillList below when it stays in the shown month.
                        BillTypeUtils.replaceBillAt(billList, position, itemKey, billItem);
                        controller.billList = billList;
                        // The pre-edit amount leaves the header; the edited one joins it below when it
                        // stays in the shown month.
                        controller.updateSummaryFromBill(billItem.bill, 2);

                        // The cast requires the host activity to be a MainNewActivity; any other
                        // host throws a ClassCastException.
                        MainNewActivity mainActivity = (MainNewActivity) controller.fragment.getActivity();
                        mainActivity.loadBanner();

                        // When isDateMismatch holds for the edited key and the shown year and
                        // month, the old row is already gone and nothing is merged: the list is
                        // rebound and the month reloaded.
                        if (DateUtils.isDateMismatch(updatedKey, controller.yearStr, controller.monthStr)) {
                            // Updated bill is outside the shown month
                            controller.bindAdapter(controller.fragment.getActivity(), controller.billList, new boolean[0]);
                            // The month reload needs both strings to be non-empty before toInt
                            // turns them into numbers.
                            if (!TextUtils.isEmpty(controller.yearStr) && !TextUtils.isEmpty(controller.monthStr)) {
                                int yearInt = AppUtils2.toInt(controller.yearStr);
                                int monthInt = AppUtils2.toInt(controller.monthStr);
                                controller.loadMonth(yearInt, monthInt);
                            }
                        } else {
                            List<BillBeanHolder> mergedList = controller.billList;
                            // mergeBillList puts the edited holder into the list, using the income
                            // and expense labels, and its result replaces the controller's list
                            // before it is rebound.
                            controller.billList = BillTypeUtils.mergeBillList(mergedList, updatedHolder, controller.incomeLabel, controller.expenseLabel);
                            controller.bindAdapter(controller.fragment.getActivity(), controller.billList, new boolean[0]);
                            controller.updateSummaryFromBill(updatedHolder.bill, 1);
                            if (!TextUtils.isEmpty(controller.yearStr) && !TextUtils.isEmpty(controller.monthStr)) {
                                int yearInt = AppUtils2.toInt(controller.yearStr);
                                int monthInt = AppUtils2.toInt(controller.monthStr);
                                controller.loadMonth(yearInt, monthInt);
                            }

                            BillBean updatedBillBean = updatedHolder.bill;
                            if (updatedBillBean == null) {
                                return;
                            }

                            // Only an expense bill leads to the week amounts being requested
                            // again.
                            if (BillTypeUtils.isExpenseType(updatedBillBean.getType())) {
                                controller.requestWeekAmounts();
                            }
                        }
                    } else {
                        // Entire month reloads
                        controller.reloadCurrentMonth();
                        return;
                    }
                } else if (BillTypeUtils.isIncomeType(billType)) {
                    // Type 2: the bill was deleted. Its row leaves the list, and its amount leaves
                    // the summary and the week values.
                    List<BillBeanHolder> incomeList = controller.billList;
                    BillTypeUtils.replaceBillAt(incomeList, position, itemKey, billItem);
                    controller.billList = incomeList;
                    // Unlike the edit path, the remaining list is shown with showBillList, and the
                    // week value is adjusted in place by key and amount instead of being requested
                    // again.
                    controller.showBillList(incomeList);

                    BillBean incomeBillBean = billItem.bill;
                    if (incomeBillBean == null) {
                        return;
                    }

                    controller.updateSummaryFromBill(incomeBillBean, 2);

                    if (BillTypeUtils.isExpenseType(incomeBillBean.getType())) {
                        controller.updateWeekValue(itemKey, incomeBillBean.getAmount(), 2);
                    }
                }
                break;

            case 23: // User result
                // A true EXTRA_TYPE flag with no UserBean still clears the credentials; a result
                // with neither the flag nor a user is ignored.
                boolean fromBtn = intent.getBooleanExtra(Constants.EXTRA_TYPE, false);

                Serializable userData = intent.getSerializableExtra(Constants.EXTRA_RESULT);
                UserBean userBean = null;

                if (userData instanceof UserBean) {
                    userBean = (UserBean) userData;
                }

                if (userBean != null || fromBtn) {
                    // Valid user: update credentials
                    if (userBean != null) {
                        String userId = userBean.getId();
                        String token = userBean.getToken();
                        // Credentials are applied only when the id passes isPhoneFormat and the
                        // token is non-empty; any other user falls through to clearing them.
                        if (StringUtils2.isPhoneFormat(userId)) {
                            if (!TextUtils.isEmpty(token)) {
                                controller.pager.reload(userId, token);
                                controller.networkChecker.updateCredentials(userId, token);
                                controller.chartHelper.showRewardMessage(userId, token);
                                // Both branches set weatherLoaded, so the next onRefresh takes the
                                // startLoad shortcut.
                                controller.weatherLoaded = true;
                                return;
                            }
                        }
                    }

                    // No valid user: clear credentials
                    controller.pager.loadSettings();
                    controller.networkChecker.updateCredentials(null, null);
                    controller.chartHelper.showRewardMessage((String) null, (String) null);
                    controller.weatherLoaded = true;
                }
                break;

            case 31: // Chosen address
                Serializable addrData = intent.getSerializableExtra(Constants.EXTRA_RESULT);
                AddressBean newAddress = null;
                if (addrData instanceof AddressBean) {
                    newAddress = (AddressBean) addrData;
                }

                if (newAddress != null) {
                    WeatherAddressPresenter weatherHelper = controller.weatherHelper;
                    AddressBean currentAddress = weatherHelper.selectedAddress;
                    // A new address that sameAddress finds different from the current one is
                    // stored, and the weather loads by its county code only if isValidAddress
                    // accepts it. A matching or missing address changes nothing.
                    boolean sameAddress = AppUtils2.sameAddress(newAddress, currentAddress);

                    if (!sameAddress) {
                        weatherHelper.selectedAddress = newAddress;
                        if (weatherHelper.isValidAddress(newAddress)) {
                            String countyCode = newAddress.getCountyCode();
                            weatherHelper.loadWeather(countyCode);
                        }
                    }
                    return;
                }

                return;

            case 9: // Refresh request
                // A refresh needs the changed flag plus a shown year and month that pass
                // isValidYear and isValidMonth after toInt.
                boolean refreshFlag = intent.getBooleanExtra(Constants.EXTRA_CHANGED, false);
                if (!refreshFlag) {
                    return;
                }

                if (TextUtils.isEmpty(controller.yearStr)
                        || TextUtils.isEmpty(controller.monthStr)) {
                    return;
                }

                int year = AppUtils2.toInt(controller.yearStr);
                int month = AppUtils2.toInt(controller.monthStr);

                if (!DateUtils.isValidYear(year) || !DateUtils.isValidMonth(month)) {
                    return;
                }

                // For a logged-in user, the current rows are cleared first, so refreshBills starts
                // from an empty list.
                if (controller.isReady) {
                    List<BillBeanHolder> list = controller.billList;
                    if (!CollectionUtil.isEmptyCollection(list)) {
                        controller.billList.clear();
                    }
                }
                controller.refreshBills(year, month);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before onCreateView, which fills the controller's view fields.
        presenter = new HomeBillController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cu, container, false);
        HomeBillController controller = presenter;
        if (controller == null) {
            throw null;
        }

        controller.headerLayout = rootView.findViewById(R.id.q3);
        controller.weatherIcon = rootView.findViewById(R.id.qe);
        controller.temperatureText = rootView.findViewById(R.id.q5);
        controller.cityText = rootView.findViewById(R.id.qd);
        controller.weatherLabel = rootView.findViewById(R.id.qa);
        controller.arrowIcon = rootView.findViewById(R.id.q4);
        controller.weatherLayout = rootView.findViewById(R.id.px);
        controller.yearLabel = rootView.findViewById(R.id.qc);
        controller.monthLabel = rootView.findViewById(R.id.q_);
        controller.incomeLayout = rootView.findViewById(R.id.pv);
        controller.expenseLayout = rootView.findViewById(R.id.pu);
        controller.incomeText = rootView.findViewById(R.id.hl);
        controller.expenseText = rootView.findViewById(R.id.hk);
        controller.balanceText = rootView.findViewById(R.id.hj);
        controller.totalLabel = rootView.findViewById(R.id.hh);
        controller.chartContainer = rootView.findViewById(R.id.pk);
        LineChart lineChart = rootView.findViewById(R.id.pm);
        controller.scrollView = rootView.findViewById(R.id.pp);
        controller.recyclerView = rootView.findViewById(R.id.op);
        controller.emptyLayout = rootView.findViewById(R.id.q0);
        controller.headerImage = rootView.findViewById(R.id.q1);
        controller.errorLayout = rootView.findViewById(R.id.pr);
        controller.contentLayout = rootView.findViewById(R.id.vr);
        controller.headerTitleText = rootView.findViewById(R.id.vs);
        TextView titleView = controller.headerTitleText;
        titleView.setText(R.string.ki);
        controller.todayLabel = rootView.findViewById(R.id.pt);
        BarChart barChart = rootView.findViewById(R.id.pl);
        controller.barChart = barChart;

        // The sync loader gets the content layout and the title view, and it reports back to the
        // controller through pageListener.
        Context context = controller.context;
        ConstraintLayout contentLayout = controller.contentLayout;
        TextView titleView2 = controller.headerTitleText;
        BillSyncLoader loader = new BillSyncLoader(context, contentLayout, titleView2);
        controller.networkChecker = loader;

        loader.pageListener = controller;
        controller.totalLabel.setText(controller.defaultLabel);

        // index makes the day zero-based for the bar chart; for example, dayOfWeek 3 gives bar
        // index 2.
        CalendarDay currentDate = controller.currentDate = DateUtils.currentWeek();

        Context context2 = controller.context;
        BarChart chartHome = controller.barChart;
        int index = currentDate.dayOfWeek - 1;
        // The marker view is created once and then passed to the bar-chart presenter.
        if (controller.markerView == null) {
            Context context3 = controller.context;
            controller.markerView = new ChartBarMarkerView(context3);
        }
        ChartBarMarkerView markerView = controller.markerView;

        BarChartPresenter barChartPresenter = new BarChartPresenter(context2, chartHome, index, markerView);
        controller.loader = barChartPresenter;

        SignInPresenter2 chartHelper = controller.chartHelper;
        TextView titleView3 = controller.headerTitleText;
        // The sign-in helper writes into the same title view and content layout that the sync
        // loader was given.
        chartHelper.messageText = titleView3;
        ConstraintLayout contentLayout2 = controller.contentLayout;
        chartHelper.contentView = contentLayout2;

        // The list starts hidden behind the empty layout until bills are bound.
        SystemUtils.makeGone(controller.recyclerView);
        SystemUtils.makeVisible(controller.emptyLayout);

        RecyclerView recyclerView2 = controller.recyclerView;
        // With nested scrolling off, the NestedScrollView scrolls the whole page, and its scroll
        // changes go to the refresh listener.
        recyclerView2.setNestedScrollingEnabled(false);

        NestedRefreshScrollListener scrollListener = new NestedRefreshScrollListener(controller);
        controller.scrollListener = scrollListener;

        NestedScrollView scrollView2 = controller.scrollView;
        scrollView2.setOnScrollChangeListener(scrollListener);

        CalendarDay currentDateDup = controller.currentDate;
        DateUtils.weekDates(currentDateDup);

        SystemUtils.makeVisible(controller.barChart);

        // Set click listeners
        controller.headerLayout.setOnClickListener(new HomeHeaderClickListener(controller));

        controller.arrowIcon.setOnClickListener(controller.clickListener);

        controller.weatherLayout.setOnClickListener(new HomeBudgetClickListener(controller));
        controller.headerImage.setOnClickListener(new HomeAddClickListener(controller));

        controller.incomeLayout.setOnClickListener(new HomeStatClickListener(controller));

        controller.expenseLayout.setOnClickListener(new ConfirmClickListener2(controller));

        controller.todayLabel.setOnClickListener(new HomeMoreClickListener(controller));

        controller.billSelector = controller.createSelector();

        controller.weatherHelper.hasSelectedAddress();
        WeatherAddressPresenter weatherHelper = controller.weatherHelper;
        boolean addrSel = weatherHelper.hasSelectedAddress();

        // With an address selected, a missing one is read from the saved store, and the weather
        // loads by county code if the address is valid.
        if (addrSel) {
            if (weatherHelper.selectedAddress == null) {
                weatherHelper.selectedAddress = ((AddressRepository2) weatherHelper.store).getSavedAddress();
            }

            AddressBean addr = weatherHelper.selectedAddress;
            boolean valid = weatherHelper.isValidAddress(addr);

            if (valid) {
                AddressBean addr2 = weatherHelper.selectedAddress;
                String countyCode = addr2.getCountyCode();
                weatherHelper.loadWeather(countyCode);
            }
        }

        if (addrSel) {
            // With an address, the weather label is removed and the temperature is made invisible,
            // keeping its space; without one, the temperature is removed and the label is shown.
            SystemUtils.makeGone(controller.weatherLabel);
            SystemUtils.makeInvisible(controller.temperatureText);
        } else {
            SystemUtils.makeGone(controller.temperatureText);
            SystemUtils.makeVisible(controller.weatherLabel);
        }

        if (controller.currentDate == null) {
            controller.currentDate = DateUtils.currentWeek();
        } else {
            // Shows the current date, fills the week's marker labels once, and then reads the
            // login state into isReady.
            controller.applyDate(currentDate);

            if (controller.markerLabels == null) {
                controller.markerLabels = DateUtils.weekDates(currentDate);
            }

            PreferenceStore prefs = controller.preferences;
            if (prefs == null) {
                controller.preferences = PreferenceStore.getInstance(controller.context);
            }

            boolean loggedIn = ErrorHandler.isLoggedIn(controller.preferences);
            controller.isReady = loggedIn;

            // Rows left over from an earlier view are cleared before loading.
            if (!CollectionUtil.isEmptyCollection(controller.billList)) {
                List<BillBeanHolder> list = controller.billList;
                list.clear();
            }

            if (controller.isReady) {
                // For a logged-in user, the sync loader starts and the sign button is bound, with
                // the selector as its permission helper.
                controller.networkChecker.start2();

                if (controller.billSelector == null) {
                    controller.billSelector = controller.createSelector();
                }

                controller.chartHelper.permissionHelper = controller.billSelector;
                ImageView arrowView = controller.arrowIcon;
                controller.chartHelper.bindSignButton(arrowView);
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constants.ACTION_BILL_CHANGED);

            HomeBillController controller3 = controller;
            // An ActionReceiver inner to the controller listens for ACTION_BILL_CHANGED through
            // the controller's broadcast manager and is kept in actionReceiver; it is registered
            // only in this branch.
            HomeBillController.ActionReceiver actionReceiver = controller.new ActionReceiver();

            controller3.actionReceiver = actionReceiver;

            controller.broadcastManager.registerReceiver(actionReceiver, intentFilter);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        HomeBillController presenter2 = presenter;
        // release runs before super.onDestroyView, while the views the controller holds are still
        // in place.
        presenter2.release();
        super.onDestroyView();
    }
}
