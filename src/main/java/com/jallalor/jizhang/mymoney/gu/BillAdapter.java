/*
 * Displays bill statistics as a mix of header rows and bill rows, with BillItemLayoutResolver
 * installed as adapterHelper in place of a fixed layout id. The constructor runs initTotals before
 * any binding, so totalAmount, avgAmount and itemCount are ready when bill rows compute their
 * share. Header rows, whose type is primary, show a title, a subtitle and income and expense
 * totals, and fall back to a date parsed from the holder when a title is missing. Other rows show
 * the bill's category icon, name and amount, plus a progress bar sized by the bill's percentage of
 * totalAmount.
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
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillItemLayoutResolver;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.ChartResBean;

import java.util.List;

public class BillAdapter extends CommonRecyclerAdapter {

    /**
     * Sum of the valid bill amounts as a string, set by initTotals; each bill row's share is its
     * own amount against this value.
     */
    public String totalAmount;

    public String avgAmount;
    /**
     * Size of the data list passed to initTotals, with header and null entries included.
     */
    public int itemCount;
    /**
     * Divisor for the average when positive; otherwise initTotals falls back to the list size.
     */
    public int maxCount;

    public String countUnit;
    public String averageUnit;

    /**
     * Chooses which totals the header rows show; see the primary and secondary branches in
     * bindData.
     */
    public int displayMode;

    public ItemSelectionListener itemListener;

    public BillAdapter(Context context, int selectedType, List<BillBeanHolder> data,
                       int maxCount, ItemSelectionListener itemListener) {
        super(context, data, -1);
        adapterHelper = new BillItemLayoutResolver();
        displayMode = selectedType;
        this.itemListener = itemListener;
        this.maxCount = maxCount;
        initTotals(data);

        Resources resources = context.getResources();
        countUnit = resources.getString(R.string.na);
        averageUnit = resources.getString(R.string.ge);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object item) {
        BillBeanHolder beanHolder = (BillBeanHolder) item;
        if (beanHolder == null) {
            return;
        }

        if (BillTypeUtils.isPrimary(beanHolder.type)) {
            CalendarDay weekInfo = null;

            String mainTitle = beanHolder.title;
            String subTitle = beanHolder.subtitle;
            boolean hasMainTitle = !TextUtils.isEmpty(mainTitle);
            boolean hasSubTitle = !TextUtils.isEmpty(subTitle);

            // The date is parsed only when at least one title is missing, since it serves only as
            // a fallback for either title.
            if (!hasMainTitle || !hasSubTitle) {
                String weekTip = beanHolder.date;
                if (!TextUtils.isEmpty(weekTip)) {
                    weekInfo = DateUtils.weekFromString(weekTip);
                }
            }

            // 一级标题
            if (hasMainTitle) {
                holder.setText(R.id.tx, beanHolder.title);
            } else if (weekInfo != null) {
                int month = weekInfo.month;
                int day = weekInfo.day;

                // Month and day are zero-padded to two digits and interleaved with the two unit
                // strings loaded in the constructor. If either value is not positive, R.id.tx is
                // left as it was.
                if (month > 0 && day > 0) {
                    String formatString = String.format(
                            DateUtils.keyWeek,
                            AppUtils2.padTwo(month),
                            countUnit,
                            AppUtils2.padTwo(day),
                            averageUnit
                    );

                    // 已格式化好，全部使用两位数
                    holder.setText(R.id.tx, formatString);
                }
            }

            // 二级标题
            if (hasSubTitle) {
                holder.setText(R.id.u4, beanHolder.subtitle);
            } else if (weekInfo != null) {
                holder.setText(R.id.u4, weekInfo.week);
            }

            String totalIncome = beanHolder.income;
            String totalExpend = beanHolder.expense;

            holder.setText(R.id.u0, AppUtils2.formatAmountOrZero(totalIncome));
            holder.setText(R.id.u3, AppUtils2.formatAmountOrZero(totalExpend));

            // Values that are neither primary nor secondary leave every visibility as the previous
            // bind set it.
            if (BillTypeUtils.isPrimary(displayMode)) {
                // 显示总收支
                holder.setVisibility(R.id.u0, View.VISIBLE);
                holder.setVisibility(R.id.u3, View.VISIBLE);
            } else if (BillTypeUtils.isSecondary(displayMode)) {
                // 隐藏对应类型的统计
                holder.setVisibility(R.id.u1, View.GONE);
                holder.setVisibility(R.id.u2, View.GONE);

                // 隐藏支出条
                holder.setVisibility(R.id.u3, View.GONE);
                holder.setVisibility(R.id.ty, View.GONE);
                holder.setVisibility(R.id.tz, View.GONE);

                // 隐藏收入条
                holder.setVisibility(R.id.u0, View.GONE);
            }

        } else {
            BillBean bill = beanHolder.bill;
            if (bill == null) {
                return;
            }

            AppCategory appCategory = JsonArrayUtil.getDefaultCategory(bill.getIconId());
            if (appCategory == null) {
                return;
            }

            String chartType = bill.getAmount();
            if (!BillTypeUtils.isValidAmount(chartType)) {
                return;
            }

            // Custom bills take their label from getR1, and the whole bind is skipped when that
            // label is empty. Built-in bills use the category's name resource.
            if (BillTypeUtils.isSecondary(bill.isCustom())){
                String cName = bill.getR1();
                if (TextUtils.isEmpty(cName)) {
                    return;
                }

                holder.setText(R.id.s7, cName);
            } else {
                holder.setTextRes(R.id.s7, appCategory.getNameRes());
            }

            // 分类图标
            holder.setImageResource(R.id.s4, appCategory.getIconShowRes());
            // 分类金额
            holder.setText(R.id.s6, AppUtils2.formatAmountOrZero(chartType));

            if (!BillTypeUtils.isValidAmount(chartType)) {
                return;
            }

            float percent;
            // 特殊情况下占比固定为100%
            if (BillTypeUtils.isPrimary(position) && BillTypeUtils.isPrimary(itemCount)) {
                percent = 100;
            } else {
                // 计算单据总额的占比
                percent = AppUtils2.usagePercent(chartType, totalAmount);
            }

            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.s9);

            // A non-positive share hides the percentage, empties the progress bar and returns before
            // the click listener is bound.
            if (AppUtils2.isNotPositiveFloat(percent)) {
                // 隐藏占比
                holder.setVisibility(R.id.s8, View.GONE);
                progressBar.setProgress(0);
                return;
            }

            // The percentage is truncated to an int for the progress bar, so 37.8 shows as 37.
            progressBar.setProgress((int) percent);
            holder.setText(R.id.s8, AppUtils2.percentText(percent));
            holder.setVisibility(R.id.s8, View.VISIBLE);

            // 点击事件
            if (itemListener != null) {
                // Rows that returned earlier, such as those with a non-positive share, get no
                // click handler.
                holder.setOnClickListener(R.id.s_, itemListener);
            }
        }

    }

    /**
     * Sums every valid bill amount with AmountCalcUtil, then divides by maxCount, or by the list
     * size when maxCount is not positive. Example: a header plus bills of 10 and 20 with maxCount
     * 0 gives a total of 30 and a count of 3, so the average is 10, because the header entry is
     * counted too. An empty list sets both amounts to AppConstants.DEFAULT_AMOUNT and itemCount to
     * 0.
     */
    public final void initTotals(List<BillBeanHolder> data) {
        if (CollectionUtil.isEmptyCollection(data)) {
            totalAmount = avgAmount = AppConstants.DEFAULT_AMOUNT;
            itemCount = 0;
            return;
        }

        int count = maxCount;

        String total = AppConstants.DEFAULT_AMOUNT;

        for (BillBeanHolder item : data) {
            if (item == null) {
                continue;
            }

            BillBean bill = item.bill;
            if (bill == null) {
                continue;
            }

            String amount = bill.getAmount();
            if (!BillTypeUtils.isValidAmount(amount)) {
                continue;
            }

            total = AmountCalcUtil.addAmounts(total, amount);
        }

        // 计算平均数
        String avgAmount;
        // A sum that is empty or is not amount text resets both values to the default instead of
        // being divided.
        if (TextUtils.isEmpty(total) || !CollectionUtil.isAmountText(total)) {
            total = avgAmount = AppConstants.DEFAULT_AMOUNT;
        } else {
            if (AppUtils2.isNotPositiveInt(count)) {
                // 未指定数量时按列表大小计算
                count = data.size();
            }

            // The count is passed as a decimal string, so 3 becomes "3".
            avgAmount = AmountCalcUtil.divideAmount(total, count+"");
            if (TextUtils.isEmpty(avgAmount) || !CollectionUtil.isAmountText(avgAmount)) {
                avgAmount = AppConstants.DEFAULT_AMOUNT;
            }
        }

        ChartResBean resBean = new ChartResBean(total, avgAmount);
        this.totalAmount = resBean.getTotalAmount();
        this.avgAmount = resBean.getAvgAmount();

        this.itemCount = data.size();
    }

    @Override
    public BillBeanHolder getItem(int position) {
        // Out-of-range positions return null, which bindData treats as nothing to bind.
        if (CollectionUtil.isIndexOutOfRange(datas, position)) {
            return null;
        }
        return (BillBeanHolder) datas.get(position);
    }

}
