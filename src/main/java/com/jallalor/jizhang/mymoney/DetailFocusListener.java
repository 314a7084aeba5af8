package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Focus on the bill detail's amount field shows the source row; focus on the memo field hides it.
 */
public class DetailFocusListener implements View.OnFocusChangeListener {
    public final BillEditActivity owner;
    public final boolean amount;

    public DetailFocusListener(BillEditActivity owner, boolean amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (amount) {
            SystemUtils.makeVisible(owner.sourceLayout);
        } else {
            SystemUtils.makeGone(owner.sourceLayout);
        }
    }
}
