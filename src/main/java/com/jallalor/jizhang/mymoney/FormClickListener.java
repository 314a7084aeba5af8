/*
 * Click listener for BillEditActivity that clears focus from the amount input, brings up the
 * keyboard for the memo input and hides the source layout.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class FormClickListener implements View.OnClickListener {

    public final BillEditActivity host;

    public FormClickListener(BillEditActivity page) {
        this.host = page;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.clearViewFocus(host.amountInput);
        CollectionUtil.showKeyboardForFocusView(host.memoInput);
        SystemUtils.makeGone(host.sourceLayout);
    }
}
