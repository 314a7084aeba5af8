/*
 * Binds per-period bill totals from DateTotalBill items: a date with a suffix chosen by billType,
 * formatted pay, income and balance, and a row click listener. The top divider view is shown only
 * on the first row, and the bottom one is hidden only on the last row, judged by the size of the
 * adapter's datas list.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.DateTotalClickListener;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

import java.util.List;

public class TotalBillAdapter extends CommonRecyclerAdapter {
    public ItemSelectionListener itemClickCallback;
    /**
     * Picks the suffix added to each date: dayLabel when BillTypeUtils.isOne accepts it,
     * monthLabel when isTwo does, and no suffix otherwise.
     */
    public int billType;

    public String dayLabel;
    public String monthLabel;

    public TotalBillAdapter(Context context, List<DateTotalBill> data, int billType, ItemSelectionListener itemClickCallback) {
        super(context, data, R.layout.dt);

        this.billType = billType;
        this.itemClickCallback = itemClickCallback;

        Resources resources = context.getResources();
        dayLabel = resources.getString(R.string.na);
        monthLabel = resources.getString(R.string.a30);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        DateTotalBill data = (DateTotalBill) item;
        if (data == null) {
            return;
        }

        String date = data.getDate();
        if (TextUtils.isEmpty(date)) {
            // An empty date leaves the whole row unfilled, including the amounts and dividers.
            return;
        }

        if (BillTypeUtils.isOne(billType)) {
            // Example: when isOne accepts billType, the date "15" is shown as "15" followed by
            // dayLabel.
            date = AppUtils.newBuilder(date).append(dayLabel).toString();
        } else if (BillTypeUtils.isTwo(billType)) {
            date = AppUtils.newBuilder(date).append(monthLabel).toString();
        }

        viewHolder.setText(R.id.wx,date);

        String pay = data.getPay();
        String income = data.getIncome();
        String balance = data.getBalance();
        viewHolder.setText(R.id.wy, AppUtils2.formatAmountOrZero(pay));
        viewHolder.setText(R.id.wu, AppUtils2.formatAmountOrZero(income));
        viewHolder.setText(R.id.wt, AppUtils2.formatAmountOrZero(balance));

        if (itemClickCallback != null) {
            // The listener carries the position and is rebuilt on every bind.
            DateTotalClickListener listener = new DateTotalClickListener(this, position);
            View root = viewHolder.itemView;
            if (root != null) {
                root.setOnClickListener(listener);
            }
        }

        TextView topLineView = (TextView) viewHolder.getView(R.id.ww);
        int firstPosition = 0;
        // Example with three rows: position 0 shows both the top and bottom views, position 1
        // hides the top and shows the bottom, and position 2 hides both. With one row, position 0
        // shows the top and hides the bottom.
        if (position == firstPosition) {
            if (topLineView != null) {
                SystemUtils.makeVisible(topLineView);
            }
        } else {
            SystemUtils.makeGone(topLineView);
        }

        TextView bottomLineView = (TextView) viewHolder.getView(R.id.wv);
        if (position == datas.size() - 1) {
            if (bottomLineView != null) {
                SystemUtils.makeGone(bottomLineView);
            }
        } else {
            SystemUtils.makeVisible(bottomLineView);
        }
    }
}
