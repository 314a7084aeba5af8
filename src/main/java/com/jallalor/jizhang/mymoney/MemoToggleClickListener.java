/*
 * Toggles one bill's memo line: when the adapter's showMemo is on, each click flips the bean's
 * showMemo flag and hides or shows the memo view to match. With showMemo off, clicks do nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.gu.HomeBillNewAdapter;

public class MemoToggleClickListener implements View.OnClickListener {
    public final HomeBillNewAdapter adapter;
    public final BillBean bill;
    public final TextView memoView;

    public MemoToggleClickListener(HomeBillNewAdapter adapter, BillBean bean, TextView textView) {
        this.adapter = adapter;
        bill = bean;
        memoView = textView;
    }

    @Override
    public void onClick(View view) {
        if (!this.adapter.showMemo) {
            return;
        }
        // The flag on the bean, not the view's visibility, decides the next state.
        if (bill.isShowMemo()) {
            bill.setShowMemo(false);
            SystemUtils.makeGone(this.memoView);
            return;
        }
        bill.setShowMemo(true);
        SystemUtils.makeVisible(this.memoView);
    }
}
