/*
 * Binds bill ranking rows. Each BillRankingBean shows its category name and icon, its formatted
 * amount, an optional count line, and a progress bar with a percentage of the adapter's total. The
 * constructor computes totalAmount and avgAmount from the initial list through updateTotals, and
 * bindData reads totalAmount for each row's share. updateTotals has to run again whenever the list
 * changes, or the bars are measured against an old total. Row clicks go to a
 * BillRankingClickListener that holds this adapter and the row position.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AppConstants;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillRankingClickListener;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.enti.ChartResBean;

import java.util.List;

public class BillRankingAdapter extends CommonRecyclerAdapter {
    /**
     * Resource format string with one placeholder that receives the row's count as text.
     */
    public String countFormat;
    /**
     * Sum of the rows' amounts as a string. It is set by updateTotals and passed to rankingPercent
     * for every bound row.
     */
    public String totalAmount;
    public String avgAmount;
    public ItemSelectionListener clickListener;

    public BillRankingAdapter(Context context, int type, List<BillRankingBean> datas,
                              ItemSelectionListener clickListener, int origin) {
        super(context, datas, R.layout.dg);
        this.clickListener = clickListener;
        // Totals must exist before any row binds, because bindData hands totalAmount to
        // rankingPercent.
        updateTotals(datas);
        countFormat = context.getResources().getString(R.string.ib);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object object) {
        BillRankingBean bean = (BillRankingBean) object;
        if (holder == null || bean == null) {
            return;
        }

        // A row whose icon id maps to no default category is left unbound, so the view keeps its
        // previous content.
        AppCategory category = JsonArrayUtil.getDefaultCategory(bean.getIconId());
        if (category == null) {
            return;
        }

        String amount = bean.getAmount();
        if (!BillTypeUtils.isValid(amount)) {
            return;
        }

        // Custom categories show the bean's own name, and an empty name abandons the whole row.
        // Built-in categories show the category's string resource.
        if (BillTypeUtils.isSecondary(bean.getIsCustom())) {
            String name = bean.getCategoryName();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            holder.setText(R.id.sc, name);
        } else {
            holder.setTextRes(R.id.sc, category.getNameRes());
        }

        holder.setImageResource(R.id.sa, category.getIconShowRes());

        holder.setText(R.id.sb, AppUtils2.formatAmountOrZero(AppUtils2.stripZeros(amount)));

        // The listener is attached only when a selection listener was given, and it captures the
        // position at bind time.
        if (clickListener != null) {
            BillRankingClickListener listener = new BillRankingClickListener(this, position);
            View item = holder.itemView;
            if (item != null) {
                item.setOnClickListener(listener);
            }
        }

        int number = bean.getNumber();
        // Zero or negative counts hide the count line, so a recycled row doesn't show an earlier
        // row's count.
        if (AppUtils2.isPositiveInt(number)) {
            holder.setText(R.id.sd, String.format(countFormat, String.valueOf(number)));
            holder.setVisibility(R.id.sd, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.sd, View.GONE);
        }

        // The share is stored back on the bean only when positive. The bar gets the truncated
        // integer part while percentText receives the unrounded value; for example, 37.8 gives
        // progress 37.
        float percent = AppUtils2.rankingPercent(totalAmount, bean);
        int progress;
        if (percent <= 0F) {
            progress = 0;
        } else {
            bean.setAmountPerc(percent);
            progress = (int) percent;
        }
        if (progress >= 0) {
            ((ProgressBar) holder.getView(R.id.sf)).setProgress(progress);
            holder.setText(R.id.se, AppUtils2.percentText(percent));
            holder.setVisibility(R.id.se, View.VISIBLE);
        }
    }

    /**
     * A null or empty list sets both totals to AppConstants.DEFAULT_AMOUNT; otherwise both come
     * from rankingTotals. The method is declared final, so the call from the constructor can't
     * reach a subclass override.
     */
    public final void updateTotals(List<BillRankingBean> datas) {
        if (CollectionUtil.isEmptyCollection(datas)) {
            totalAmount = AppConstants.DEFAULT_AMOUNT;
            avgAmount = totalAmount;
            return;
        }
        ChartResBean bean = AppUtils2.rankingTotals(datas);
        totalAmount = bean.getTotalAmount();
        avgAmount = bean.getAvgAmount();
    }

    /**
     * If the stored total fails isValidNumber, the field itself is overwritten with the default
     * before being returned.
     */
    public String getTotalAmount() {
        if (!BillTypeUtils.isValidNumber(totalAmount)) {
            totalAmount = AppConstants.DEFAULT_AMOUNT;
        }
        return totalAmount;
    }
}
