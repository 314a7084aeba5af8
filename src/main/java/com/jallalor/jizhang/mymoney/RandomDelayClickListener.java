/*
 * On click, expands the weather card to all days. With a forecast list that is empty or not
 * exactly 15 entries long, it reloads the weather for the current county through the address
 * presenter. Otherwise it shows errorView, copies the forecast into displayForecast and posts a
 * ReloadRunnable2 after a short random delay.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.AddressBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomDelayClickListener implements View.OnClickListener {
    public final WeatherCardPresenter presenter;

    public RandomDelayClickListener(WeatherCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.showAllDays = true;
        List forecast = presenter.forecastList;
        if (CollectionUtil.isEmptyCollection(forecast) || forecast.size() != 15) {
            WeatherAddressPresenter addressPresenter = presenter.presenter;
            AddressBean address = presenter.addressBean;
            if (addressPresenter.isValidAddress(address)) {
                addressPresenter.loadWeather(address.getCountyCode());
            }
        } else {
            SystemUtils.makeVisible(presenter.errorView);
            List displayForecast = presenter.displayForecast;
            if (!CollectionUtil.isEmptyCollection(displayForecast)) {
                displayForecast.clear();
                presenter.displayForecast = null;
            }
            // A fresh copy, so later changes to forecastList do not alter what is displayed.
            presenter.displayForecast = new ArrayList(forecast);
            // The delay is a random 0 to 255 ms, raised to at least maxForecastDays: rand 40 with
            // maxForecastDays 100 gives 100, while rand 200 gives 200.
            int rand = (new Random()).nextInt(256);
            int delay = rand >= presenter.maxForecastDays ? rand
                    : presenter.maxForecastDays;
            presenter.handler.postDelayed(new ReloadRunnable2(presenter), (long) delay);
        }
    }
}
