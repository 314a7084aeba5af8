/*
 * Opens a single-choice picker over the amount panel's operator labels, with PickerItemListener
 * handling the chosen item.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class ListClickHandler implements View.OnClickListener {
    public final AmountInputPanel owner;

    public ListClickHandler(AmountInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Arrays.asList gives a fixed-size list backed by the array, not a copy.
        List list = Arrays.asList(owner.operatorLabels);
        owner.amountFormatter.showSingleOptions(new PickerItemListener(owner, list));
    }
}
