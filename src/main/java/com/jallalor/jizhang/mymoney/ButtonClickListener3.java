/*
 * When clicked, this switches the address picker to its city tab. It highlights the city tab and
 * its layout, calls resetTabs with empty arrays, then fetches the sub-areas of the selected
 * province into the owner's cities list.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ButtonClickListener3 implements View.OnClickListener {
    public final AddressPickerController owner;

    public ButtonClickListener3(AddressPickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.highlightTab(this.owner.cityTab, this.owner.cityTabLayout);
        this.owner.resetTabs(new TextView[0], new ConstraintLayout[0]);
        this.owner.fetchSubAreas(this.owner.selectedProvince, this.owner.cities);
    }
}
