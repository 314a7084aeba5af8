/*
 * Click listener that ignores every click; the constructor argument is not kept.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(BillSummaryView summaryView) {
    }

    @Override
    public void onClick(View v) {
    }
}
