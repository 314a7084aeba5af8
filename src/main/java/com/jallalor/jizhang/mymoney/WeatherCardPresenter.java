/*
 * Fills a weather card from a WeatherResBean. The constructor reads the display strings and
 * creates a WeatherAddressPresenter with this object as delegate. Address choices arrive in
 * onAddressSelected, and requestWeatherForCounty asks that presenter to load weather by county
 * code. onSuccess checks the response, sets city and temperature, and passes the forecast to
 * showForecast. showForecast picks the items to display and hands them to updateForecast, which
 * fills the RecyclerView. release dismisses the presenter's dialog and clears the handler.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CityInfo;
import com.jallalor.jizhang.mymoney.enti.Weather;
import com.jallalor.jizhang.mymoney.enti.WeatherBean;
import com.jallalor.jizhang.mymoney.enti.WeatherResBean;
import com.jallalor.jizhang.mymoney.gu.WeatherAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WeatherCardPresenter implements Releasable2, ResultCallback4, AddressCallback {

    public BaseActivity activity;

    public Context appContext;

    public WeatherAddressPresenter presenter;

    public int maxForecastDays = 16 * 10;

    /**
     * forecastList is always a copy. displayForecast is a copy when all days are shown, but a
     * subList view over the list passed to showForecast when only 6 are shown.
     */
    public List<WeatherBean> forecastList;

    public List<WeatherBean> displayForecast;
    public WeatherAdapter weatherAdapter;

    /**
     * false shows only the first 6 forecast items; true shows all of them and also hides
     * addressChangeView when the list is refreshed.
     */
    public boolean showAllDays;

    public AddressBean addressBean;
    public WeatherResBean weatherResBean;

    public ConstraintLayout emptyView;
    public TextView emptyText;
    public ConstraintLayout errorView;
    public TextView errorText;
    public TextView cityView;
    public TextView titleView;
    public TextView temperatureView;
    public TextView highLowView;
    public ConstraintLayout addressChangeView;
    public RecyclerView forecastView;
    public ConstraintLayout rootView;
    public NestedScrollView scrollView;

    public Handler handler;

    public String tempFormat;
    public String loadingText;
    public String successText;
    public String failureText;

    public WeatherCardPresenter(BaseActivity activity, AddressBean addressBean,
                                WeatherResBean weatherResBean) {
        this.activity = activity;
        appContext = activity.getApplicationContext();

        this.addressBean = addressBean;
        this.weatherResBean = weatherResBean;

        Resources res = this.activity.getResources();
        tempFormat = res.getString(R.string.io);
        loadingText = res.getString(R.string.dp);

        successText = res.getString(R.string.dv);
        failureText = res.getString(R.string.p1);

        presenter = new WeatherAddressPresenter(this.activity, 1, this);
        presenter.selectedAddress = this.addressBean;
        presenter.delegate = this;

        // Handler() binds to the calling thread's Looper, so the presenter must be created on a
        // thread that has one, such as the main thread.
        handler = new Handler();
    }

    @Override
    public void release() {
        UiHelper.dismissDialog(presenter.dialog);
        JsonArrayUtil.clearHandler(handler);
    }

    /**
     * 接口访问成功
     */
    @Override
    public void onSuccess(Object body, Object[] successMsg){
        WeatherResBean bean = (WeatherResBean) body ;

        if(bean == null) {
            showEmptyState();
            return;
        }

        CityInfo cityInfo = bean.getCityInfo();
        Weather weather = bean.getWeather();
        if(cityInfo == null || weather == null) {
            showEmptyState();
            return;
        }

        // The city name is set before the forecast check, so it stays on screen even when the
        // empty state is shown.
        String cityName = presenter.getCityName(cityInfo);
        cityView.setText(cityName);
        List<WeatherBean> forecast = weather.getForecast();
        int forecastSize = forecast == null ? 0 : forecast.size();
        // A null forecast is treated as size 0 before the check. The success toast, temperature
        // and forecast are set only in the else branch.
        if(AppUtils2.isNotPositiveInt(forecastSize)) {
            showEmptyState();
        }else {
            CollectionUtil.showToast(appContext, successText);
            temperatureView.setText(weather.getTemperature());
            showForecast(forecast);
        }
    }

    /**
     * 接口访问失败
     */
    @Override
    public void onComplete() {
        CollectionUtil.showToast(appContext, failureText);

        SystemUtils.makeGone(errorView);
    }

    /**
     * Both are no-ops, so the views keep whatever the last success or empty state showed.
     */
    @Override
    public void onFailure(String... s) {

    }

    @Override
    public void onError(Exception e) {

    }


    @Override
    public void onAddressSelected(AddressBean address) {
        // Selecting an address goes back to the short forecast and shows the change view. No weather
        // request is made here.
        showAllDays = false;

        SystemUtils.makeVisible(addressChangeView);

        addressBean = address;
    }

    /**
     * forecastList always gets a copy of the items. displayForecast is replaced only when there
     * are at least 7 items; with fewer, the previous list is kept, or nothing is shown if there is
     * none. Example: 10 items show 6 items, or all 10 once the 15-day forecast is asked for.
     */
    public final void showForecast(List<WeatherBean> forecastItems) {
        // The old copy is cleared before it is replaced. The new copy is built from forecastItems,
        // so clearing it later never touches the caller's list.
        if(forecastList != null) {
            forecastList.clear();
            forecastList = null;
        }
        forecastList = new ArrayList<>(forecastItems);
        int maxSize = forecastItems.size();
        if(maxSize >= 7) {
            if(displayForecast != null) {
                displayForecast.clear();
                displayForecast = null;
            }
            // Example: with 8 items and showAllDays false, subList(0, 6) keeps items 0 to 5, and
            // item 0 feeds the high/low text.
            if(showAllDays) {
                displayForecast = new ArrayList<>(forecastItems);
            }else {
                //只取前6个数据
                displayForecast = forecastItems.subList(0 , 6);
            }
        }
        if(CollectionUtil.isEmptyCollection(displayForecast)) {
            return;
        }
        // presenter.formatLocation fills tempFormat with the first displayed item's high and low;
        // a null first item leaves highLowView unchanged.
        WeatherBean todayForecast = displayForecast.get(0);
        if (todayForecast != null){
            String highLowExpression = presenter.formatLocation(tempFormat, todayForecast.getHigh(), todayForecast.getLow());
            highLowView.setText(highLowExpression);
        }
        boolean hasData = !CollectionUtil.isEmptyCollection(displayForecast);
        if(!hasData) {
            SystemUtils.makeGone(forecastView);
            SystemUtils.makeVisible(emptyView);
        }else {
            SystemUtils.makeGone(emptyView);
            SystemUtils.makeVisible(forecastView);
            updateForecast(displayForecast);
        }
    }

    /**
     * 刷新数据源
     */
    public final void updateForecast(List<WeatherBean> forecastItems) {
        // The adapter and LinearLayoutManager are created on first use; later calls only swap the
        // data.
        if(weatherAdapter == null) {
            weatherAdapter = new WeatherAdapter(activity, forecastItems, presenter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            forecastView.setLayoutManager(layoutManager);
            forecastView.setAdapter(weatherAdapter);
        }else {
            weatherAdapter.setData(forecastItems);
        }
        // The address-change view is hidden only while all days are shown.
        if(showAllDays) {
            SystemUtils.makeGone(addressChangeView);
        }
        // Every refresh scrolls back to the top.
        UiHelper.scrollToTop(scrollView);
    }

    public final void showEmptyState() {
        SystemUtils.makeGone(forecastView);
        SystemUtils.makeVisible(emptyView);
    }

    public final void requestWeatherForCounty() {
        // With no address, nothing happens. A county code that fails isNotEmptyString shows
        // presenter.invalidAddressMessage instead of loading.
        if(addressBean == null) {
            return;
        }

        String countyCode = addressBean.getCountyCode();
        if (!SystemUtils.isNotEmptyString(countyCode)) {
            CollectionUtil.showToast(presenter.context, presenter.invalidAddressMessage);
        } else {
            presenter.loadWeather(countyCode);
        }
    }

}
