/*
 * Binds the home bill list, whose items are BillBeanHolder wrappers of two kinds. Type 0 is a day
 * header with date, weekday and the day's income and expense totals. Type 1 carries a BillBean
 * shown as a bill row with category name, icon, signed amount and a memo. Other types bind
 * nothing. Whether a memo's text shows depends on both the adapter-wide showMemo flag and the
 * bill's own isShowMemo. Tapping the memo area goes to a MemoToggleClickListener that holds this
 * adapter, the bill and the memo view.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AdapterHelper;
import com.jallalor.jizhang.mymoney.AppConstants;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.MemoToggleClickListener;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.List;

public class HomeBillNewAdapter extends CommonRecyclerAdapter {
    public ItemSelectionListener clickListener;

    /**
     * When false, memo text is hidden on every row even if the bill has a memo; when true, each
     * bill's isShowMemo decides.
     */
    public boolean showMemo;

    /**
     * Resource strings placed after the month and after the day when a header text is built from
     * the date.
     */
    public String countLabel;
    public String unitLabel;

    public HomeBillNewAdapter(Context context, List<BillBeanHolder> dataList,
                              ItemSelectionListener clickListener, boolean showMemo) {
        super(context, dataList, -1);
        adapterHelper = new AdapterHelper();
        Resources resources = context.getResources();
        countLabel = resources.getString(R.string.na);
        unitLabel = resources.getString(R.string.ge);

        this.clickListener = clickListener;
        PreferenceStore.getInstance(context);
        this.showMemo = showMemo;
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object object) {
        BillBeanHolder dataHolder = (BillBeanHolder) object;
        if (dataHolder == null) {
            return;
        }

        int type = dataHolder.type;
        // Header row: a non-empty title or subtitle takes priority over the date and weekday
        // computed from dataHolder.date.
        if (BillTypeUtils.isZero(type)) {
            //处理日期账单
            String primaryText = dataHolder.title;
            String secondaryText = dataHolder.subtitle;
            boolean primaryFilled = !TextUtils.isEmpty(primaryText);
            boolean secondaryFilled = !TextUtils.isEmpty(secondaryText);

            CalendarDay calendarDay = null;
            // The date is parsed only when at least one of the two texts is empty. For example, a
            // filled title with an empty subtitle still parses the date, to get the weekday.
            if (primaryFilled == false || secondaryFilled == false) {
                String dateText = dataHolder.date;
                if (!TextUtils.isEmpty(dateText)) {
                    calendarDay = DateUtils.weekFromString(dateText);
                }
            }
            if (primaryFilled) {
                holder.setText(R.id.tx, dataHolder.title);
            } else {
                if (calendarDay != null) {
                    int month = calendarDay.month;
                    int day = calendarDay.day;

                    // The text is formatted with DateUtils.keyWeek as padTwo(month), countLabel,
                    // padTwo(day), unitLabel; for example, month 3 and day 7 fill the slots in
                    // that order. A month or day of zero or less leaves the header text unset.
                    if (month > 0 && day > 0) {

                        String daytime = String.format(
                                DateUtils.keyWeek,
                                AppUtils2.padTwo(month), countLabel,
                                AppUtils2.padTwo(day), unitLabel);
                        holder.setText(R.id.tx, daytime);
                    }
                }
            }
            if (secondaryFilled) {
                holder.setText(R.id.u4, dataHolder.subtitle);
            } else {
                if (calendarDay != null) {
                    holder.setText(R.id.u4, calendarDay.week);
                }
            }
            String totalIncome = dataHolder.income;
            String totalExpense = dataHolder.expense;
            // Both day totals pass through formatAmountOrZero before display.
            holder.setText(R.id.u0, AppUtils2.formatAmountOrZero(totalIncome));
            holder.setText(R.id.u3, AppUtils2.formatAmountOrZero(totalExpense));

            return;
        }
        // 账单填充
        if (BillTypeUtils.isOne(type) == false) {
            return;
        }
        BillBean bean = dataHolder.bill;
        if (bean == null) {
            return;
        }
        int iconId = bean.getIconId();
        // Icon ids of zero or below are rejected before the category lookup.
        if (AppUtils2.isNotPositiveInt(iconId)) {
            return;
        }
        AppCategory category = JsonArrayUtil.getDefaultCategory(iconId);
        if (category == null) {
            return;
        }

        String amount = bean.getAmount();
        if (TextUtils.isEmpty(amount)) {
            return;
        }

        int billType = bean.getType();
        if (!BillTypeUtils.isValidType(billType)) {
            return;
        }

        ConstraintLayout memoLayout = (ConstraintLayout) holder.getView(R.id.sv);
        TextView memoView = (TextView) holder.getView(R.id.ss);
        // Both memo views are needed later for visibility and the toggle listener, so a row
        // lacking either is not bound further.
        if (memoLayout == null || memoView == null) {
            return;
        }

        // Custom categories show the bill's getR1 text, and an empty one abandons the row.
        // Built-in categories show the category's name resource.
        if (BillTypeUtils.isSecondary(bean.isCustom())) {
            String name = bean.getR1();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            holder.setText(R.id.su, name);
        } else {
            holder.setTextRes(R.id.su, category.getNameRes());
        }

        // The resource id is boxed to Integer so Glide's load(Integer) treats it as a drawable
        // resource, loaded through the ImageView's own context.
        int showRes = category.getIconShowRes();
        ImageView iconView = (ImageView) holder.getView(R.id.sq);
        if (iconView != null) {
            Context ctx = iconView.getContext();
            if (ctx != null) {
                RequestManager requestManager = Glide.with(ctx);
                Integer resId = showRes;
                RequestBuilder<Drawable> request = requestManager.asDrawable();
                request.load(resId)
                        .into(iconView);
            }
        }

        // The memo text is set even when empty, so a recycled row doesn't keep an old memo. With a
        // memo, the memo area is passed to makeVisible and the text follows showMemo, then
        // isShowMemo. Without one, both views are passed to makeGone.
        String memo = bean.getMemo();
        memoView.setText(memo);
        if (!TextUtils.isEmpty(memo)) {
            SystemUtils.makeVisible(memoLayout);
            if (!showMemo) {
                SystemUtils.makeGone(memoView);
            } else {
                if (bean.isShowMemo()) {
                    SystemUtils.makeVisible(memoView);
                } else {
                    SystemUtils.makeGone(memoView);
                }
            }
        } else {
            SystemUtils.makeGone(memoLayout);
            SystemUtils.makeGone(memoView);
        }

        // The amount passes through stripZeros and formatAmountOrZero. Bill type 0 or 1 then gets
        // its prefix constant prepended, while any other valid type keeps the bare amount.
        String localAmount = AppUtils2.formatAmountOrZero(AppUtils2.stripZeros(amount));
        if (BillTypeUtils.isZero(billType)) {
            localAmount = AppUtils.appendTwo(new StringBuilder(),
                    AppConstants.PREFIX_TYPE_ZERO, localAmount);
        } else {
            if (BillTypeUtils.isOne(billType)) {
                localAmount = AppUtils.appendTwo(new StringBuilder(),
                        AppConstants.PREFIX_TYPE_ONE, localAmount);
            }
        }
        holder.setText(R.id.st, localAmount);

        // The shared listener goes on R.id.sw rather than the item view, and no position is passed
        // here.
        if (clickListener != null) {
            holder.setOnClickListener(R.id.sw, clickListener);
        }

        // A new toggle listener is made on each bind, so tapping the memo area acts on the bill
        // currently bound to this row.
        MemoToggleClickListener memoToggle = new MemoToggleClickListener(this, bean, memoView);
        memoLayout.setOnClickListener(memoToggle);
    }
}
