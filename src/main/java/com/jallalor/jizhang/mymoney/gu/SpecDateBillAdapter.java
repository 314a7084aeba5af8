/*
 * Binds bill rows for a chosen date from BillBean items: category icon and name (or a custom
 * title), formatted amount, date text, and a progress bar with the row's share of the total. The
 * constructor sums all valid amounts into totalAmount before any row binds. Each bind then derives
 * its percent from its own amount against that total. Rows whose category, amount, date text or
 * custom title fails a check return early and are not filled.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AmountCalcUtil;
import com.jallalor.jizhang.mymoney.AppConstants;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillItemClickListener;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.List;

public class SpecDateBillAdapter extends CommonRecyclerAdapter {

    public ItemSelectionListener itemClickCallback;

    public String startLabel;
    public String endLabel;
    public String suffixLabel;
    /**
     * Sum of the valid item amounts as a string. Only sumAmounts sets it, and the constructor
     * calls it once.
     */
    public String totalAmount;

    public SpecDateBillAdapter(Context context, List<BillBean> list, ItemSelectionListener itemClickCallback,
            int billType) {
        super(context, list, R.layout.dz);

        this.itemClickCallback = itemClickCallback;

        // sumAmounts reads only the list, so running it before the labels load does not affect the
        // total.
        sumAmounts(list);

        Resources resources = context.getResources();

        startLabel = resources.getString(R.string.a30);
        endLabel = resources.getString(R.string.na);
        suffixLabel = resources.getString(R.string.ge);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        BillBean data = (BillBean) item;
        if (data == null) {
            return;
        }

        // The category is looked up from the icon id; an item whose id maps to no category is
        // skipped.
        AppCategory category = JsonArrayUtil.getDefaultCategory(data.getIconId());
        if (category == null) {
            return;
        }

        String amount = data.getAmount();
        if (!BillTypeUtils.isValidAmount(amount)) {
            return;
        }

        String dateString = data.getBillDate();
        String desc = "";
        String start = startLabel;
        String end = endLabel;
        String suffix = suffixLabel;

        // The date string must pass isDateText before it is split. formatDateText joins its parts
        // with the three labels, and an empty result skips the row.
        if (!TextUtils.isEmpty(dateString) && CollectionUtil.isDateText(dateString)) {
            String[] dateArray = DateUtils.splitYearMonthDay(dateString);
            desc = BillTypeUtils.formatDateText(dateArray, start, end, suffix);
        }
        if (TextUtils.isEmpty(desc)) {
            return;
        }

        // Custom entries show their own title from getR1 and need it non-empty; other entries show
        // the category's name resource.
        if (BillTypeUtils.isSecondary(data.isCustom())) {
            String title = data.getR1();
            if (TextUtils.isEmpty(title)) {
                return;
            }
            viewHolder.setText(R.id.a_j, title);
        } else {
            viewHolder.setTextRes(R.id.a_j, category.getNameRes());
        }

        viewHolder.setImageResource(R.id.a_i, category.getIconShowRes());
        // The formatted amount is also what usagePercent receives below, so the share is computed
        // from the displayed value.
        amount = AppUtils2.formatAmountOrZero(amount);
        viewHolder.setText(R.id.a_g, amount);
        viewHolder.setText(R.id.a_h, desc);

        if (itemClickCallback != null) {
            View root = viewHolder.itemView;
            if (root != null) {
                root.setOnClickListener(new BillItemClickListener(this, position));
            }
        }

        float percent = AppUtils2.usagePercent(amount, totalAmount);
        // A zero share hides the percent label, clears the progress bar and returns.
        if (AppUtils2.isNotPositiveFloat(percent)) {
            viewHolder.setVisibility(R.id.a_k, View.GONE);
            ProgressBar emptyBar = (ProgressBar) viewHolder.getView(R.id.a_l);
            if (emptyBar != null) {
                emptyBar.setProgress(0);
            }
            return;
        }

        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.a_l);
        if (progressBar != null) {
            // The float percent is truncated for the bar, so 37.8 becomes 37, while percentText
            // below gets the untruncated value.
            progressBar.setProgress((int) percent);
        }

        viewHolder.setText(R.id.a_k, AppUtils2.percentText(percent));
        viewHolder.setVisibility(R.id.a_k, View.VISIBLE);
    }

    /**
     * Adds every valid amount with AmountCalcUtil.add, starting from DEFAULT_AMOUNT and skipping
     * null items and invalid amounts. A null or empty list, or a sum that fails validation, leaves
     * DEFAULT_AMOUNT. Example: amounts 12.5, an invalid string and 7.5 add only 12.5 and 7.5 onto
     * the starting value.
     */
    public final void sumAmounts(List<BillBean> data) {
        if (CollectionUtil.isEmptyCollection(data)) {
            totalAmount = AppConstants.DEFAULT_AMOUNT;
        } else {
            // The local shadows the field, so the field is written once, after the sum is checked.
            String totalAmount = AppConstants.DEFAULT_AMOUNT;
            for (Object object : data) {
                BillBean item = (BillBean) object;
                if (item == null) {
                    continue;
                }

                String amount = item.getAmount();
                if (!BillTypeUtils.isValidAmount(amount)) {
                    continue;
                }

                totalAmount = AmountCalcUtil.add(totalAmount, amount);
            }

            if (!BillTypeUtils.isValidAmount(totalAmount)) {
                totalAmount = AppConstants.DEFAULT_AMOUNT;
            }

            this.totalAmount = totalAmount;
        }
    }
}
