/*
 * Click handler that passes every click to the presenter's finishByMode.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
    public final ActivityRef presenter;

    public RetryClickListener2(ActivityRef bp) {
        presenter = bp;
    }

    @Override
    public void onClick(View v) {
        presenter.finishByMode();
    }
}
