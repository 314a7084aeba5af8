package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The weather of the home header: chooses the address whose weather it shows.
 */
public class HomeBudgetClickListener implements View.OnClickListener {
    public final HomeBillController controller;

    public HomeBudgetClickListener(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        WeatherAddressPresenter weatherHelper = controller.weatherHelper;
        weatherHelper.showAddressChooser(controller.fragment.getChildFragmentManager(), weatherHelper.selectedAddress);
    }
}
