/*
 * Moves input from the memo field to the amount field: the memo loses focus, the keyboard opens
 * for the amount with the cursor at the end, and the source layout becomes visible.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearClickListener2 implements View.OnClickListener {
    public final BillEditActivity panel;
    public ClearClickListener2(BillEditActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        CollectionUtil.clearViewFocus(panel.memoInput);
        CollectionUtil.showKeyboardForFocusView(panel.amountInput);
        CollectionUtil.moveCursorToEnd(panel.amountInput);
        SystemUtils.makeVisible(panel.sourceLayout);
    }
}
