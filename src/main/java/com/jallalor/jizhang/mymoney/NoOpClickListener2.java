/*
 * Click listener that ignores its BillSummaryView argument and does nothing on click.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class NoOpClickListener2 implements View.OnClickListener {
    public NoOpClickListener2(BillSummaryView summary) {
    }

    @Override
    public void onClick(View v) {
    }
}
