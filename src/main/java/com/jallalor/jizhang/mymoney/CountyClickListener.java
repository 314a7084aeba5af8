package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The county tab of the region picker: shows the counties of the chosen city.
 */
public class CountyClickListener implements View.OnClickListener {
    public final AddressPickerController owner;

    public CountyClickListener(AddressPickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.highlightTab(owner.countyTab, owner.countyTabLayout);
        owner.resetTabs(new TextView[0], new ConstraintLayout[0]);
        owner.fetchSubAreas(owner.selectedCity, owner.counties);
    }
}
