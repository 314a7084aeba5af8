/*
 * Click listener that ignores the passed ActivityRef and does nothing when clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class AdClickListener2 implements View.OnClickListener {

    public AdClickListener2(ActivityRef activityRef) {

    }

    @Override
    public void onClick(View v) {

    }
}
