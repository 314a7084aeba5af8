/*
 * Builds the weather page from the address and forecast carried in the starting intent. It hands
 * both to a WeatherCardPresenter, assigns the layout's views to the presenter's fields and points
 * three click listeners at the presenter, and only then asks for the county's forecast. After that
 * the presenter holds the page state. The activity's other job is to release the presenter on
 * destroy.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;

import com.jallalor.jizhang.mymoney.ConfirmClickListener3;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RandomDelayClickListener;
import com.jallalor.jizhang.mymoney.ShowDialogClickListener2;
import com.jallalor.jizhang.mymoney.WeatherCardPresenter;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.WeatherResBean;

/**
 * The weather page the home weather card opens (request 31): the forecast of the card's address,
 * another region chosen here, and that region handed back to home.
 */
public class WeatherActivity extends BaseActivity {
    public WeatherCardPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_page);
        setTitleResource(R.string.weather_title);

        Intent intent = getIntent();
        // An extra that is absent or of another type becomes null instead of a failed cast, so the
        // presenter may start with a null address, a null forecast or both.
        Object address = intent.getSerializableExtra(Constants.EXTRA_ADDRESS);
        Object weather = intent.getSerializableExtra(Constants.EXTRA_DATA);
        presenter = new WeatherCardPresenter(this, address instanceof AddressBean ? (AddressBean) address : null,
                weather instanceof WeatherResBean ? (WeatherResBean) weather : null);
        // Every view is assigned before any listener is set or request made, because those read
        // these fields.
        presenter.scrollView = findViewById(R.id.weather_scroll);
        presenter.cityView = findViewById(R.id.weather_city);
        presenter.temperatureView = findViewById(R.id.weather_temperature);
        presenter.highLowView = findViewById(R.id.weather_high_low);
        presenter.titleView = findViewById(R.id.weather_more);
        presenter.forecastView = findViewById(R.id.weather_forecast);
        presenter.emptyView = findViewById(R.id.weather_empty);
        presenter.errorView = findViewById(R.id.weather_loading);
        presenter.errorText = findViewById(R.id.weather_loading_text);
        presenter.addressChangeView = findViewById(R.id.weather_use);
        // The weather_loading view serves as errorView, and its text starts as the presenter's
        // loading text.
        presenter.errorText.setText(presenter.loadingText);
        // the loading view shows while a forecast request runs
        presenter.presenter.container = presenter.errorView;

        // The city, the "more" title and the use-this-address view each report to the same
        // presenter through their own listener class.
        presenter.cityView.setOnClickListener(new ShowDialogClickListener2(presenter));
        presenter.titleView.setOnClickListener(new RandomDelayClickListener(presenter));
        presenter.addressChangeView.setOnClickListener(new ConfirmClickListener3(presenter));
        // Comes last, once every view and listener it may touch is in place.
        presenter.requestWeatherForCounty();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still whole.
        presenter.release();
        super.onDestroy();
    }
}
