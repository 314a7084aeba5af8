/*
 * Opens the presenter's address chooser on the owning activity's support fragment manager, passing
 * the card's current addressBean.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ShowDialogClickListener2 implements View.OnClickListener {
    public final WeatherCardPresenter owner;

    public ShowDialogClickListener2(WeatherCardPresenter weatherCardPresenter) {
        owner = weatherCardPresenter;
    }

    @Override
    public void onClick(View view) {
        WeatherCardPresenter weatherCardPresenter = owner;
        weatherCardPresenter.presenter.showAddressChooser(weatherCardPresenter.activity.getSupportFragmentManager(), owner.addressBean);
    }
}
