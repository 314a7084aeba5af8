/*
 * Click handler that finishes the activity held by a TotalBillView, and does nothing while that
 * view has no activity.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.View;

public class ActivityFinishClickListener implements View.OnClickListener {

    public final TotalBillView totalBillView;

    public ActivityFinishClickListener(TotalBillView totalBillView) {
        this.totalBillView = totalBillView;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.totalBillView.activity;
        if (activity != null) {
            activity.finish();
        }
    }
}
