package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The "this week" label over the week chart: shows the current month again, from the start.
 */
public class HomeMoreClickListener implements View.OnClickListener {
    public final HomeBillController controller;

    public HomeMoreClickListener(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.isReady) {
            controller.reloadCurrentMonth();
        }
    }
}
