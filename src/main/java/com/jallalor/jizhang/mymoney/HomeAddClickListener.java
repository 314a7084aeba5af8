package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The picture of the home header: keeps a new bill, as the header's click listener does once the
 * list is ready.
 */
public class HomeAddClickListener implements View.OnClickListener {
    public final HomeBillController controller;

    public HomeAddClickListener(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.clickListener.onClick(v);
    }
}
