package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.WeatherActivity;

/**
 * The weather of the home header: with no address yet it chooses one; otherwise it opens the
 * weather page, whose chosen address comes back as request 31.
 */
public class HomeBudgetClickListener implements View.OnClickListener {
    public final HomeBillController controller;

    public HomeBudgetClickListener(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        WeatherAddressPresenter weatherHelper = controller.weatherHelper;
        if (!weatherHelper.hasSelectedAddress()) {
            weatherHelper.showAddressChooser(controller.fragment.getChildFragmentManager(), weatherHelper.selectedAddress);
            return;
        }
        Intent intent = new Intent(controller.fragment.getActivity(), WeatherActivity.class);
        intent.putExtra(Constants.EXTRA_ADDRESS, weatherHelper.selectedAddress);
        intent.putExtra(Constants.EXTRA_DATA, controller.weatherData);
        controller.fragment.startActivityForResult(intent, 31);
    }
}
