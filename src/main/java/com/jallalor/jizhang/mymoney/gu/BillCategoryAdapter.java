/*
 * Shows selectable bill categories, each with an icon and a label coloured by the bean's checked
 * flag. When a bean has no AppCategory, the one looked up from its icon id is stored back on the
 * bean, so later binds reuse it. Row clicks go to a CategoryClickListener built from this adapter
 * and the position. setSelectedPosition only refreshes rows and is not read by bindData, which
 * uses each bean's checked flag instead.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CategoryClickListener;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.util.List;

public class BillCategoryAdapter extends CommonRecyclerAdapter {

    public ItemSelectionListener itemListener;

    public int selectedPosition = -1;
    /**
     * Application context, used when loading the category icon.
     */
    public Context context;

    public int uncheckedColor;
    public int checkedColor;

    public BillCategoryAdapter(Context context, List<CategoryBean> data, ItemSelectionListener itemListener) {
        super(context, data, R.layout.di);

        this.context = context.getApplicationContext();

        this.itemListener = itemListener;

        Resources resources = context.getResources();
        uncheckedColor = resources.getColor(R.color.fi);
        checkedColor = resources.getColor(R.color.aq);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object item) {
        CategoryBean categoryBean = (CategoryBean) item;
        if (holder == null || categoryBean == null) {
            return;
        }

        TextView textView = (TextView) holder.getView(R.id.sh);
        int iconId = categoryBean.getIconId();
        boolean isSystem = BillTypeUtils.isSecondary(categoryBean.getSystem());
        AppCategory appCategory = categoryBean.getAppCategory();
        if (appCategory == null) {
            // The lookup runs only when the bean has no category; a failed lookup returns before
            // any view is touched.
            appCategory = JsonArrayUtil.getDefaultCategory(iconId);
        }

        if (appCategory == null) {
            return;
        } else {
            categoryBean.setAppCategory(appCategory);
        }

        // 若是自定义的，但是又没有名字，则不展示
        String name = categoryBean.getName();
        // Rows for which BillTypeUtils.isSecondary holds must carry their own name, and an empty
        // name skips the rest of the bind.
        if (isSystem && TextUtils.isEmpty(name)) {
            return;
        }

        int noSelectedImageId = appCategory.getIconDefRes();
        boolean isSelected = categoryBean.isChecked();

        int finalImageId;
        int textColor;
        if (isSelected) {
            finalImageId = appCategory.getIconCliRes();
            textColor = checkedColor;
        } else {
            finalImageId = noSelectedImageId;
            textColor = uncheckedColor;
        }

        ImageView cgImageView = (ImageView) holder.getView(R.id.sg);
        if (cgImageView != null) {
            JsonArrayUtil.loadImageResource(context, cgImageView, finalImageId);
        }

        if (textView != null) {
            textView.setTextColor(textColor);

            // Those rows show the stored name. Other rows use the category's name resource and
            // fall back to the stored name only when the resource id is 0.
            if (isSystem) {
                textView.setText(name);
            } else {
                int nameId = appCategory.getNameRes();
                if (nameId == 0) {
                    textView.setText(name);
                } else {
                    textView.setText(nameId);
                }
            }
        }

        if (itemListener != null) {
            CategoryClickListener clickListener = new CategoryClickListener(this, position);

            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * Refreshes the old row if it is non-negative, then the new one. Example: moving from 2 to 5
     * notifies 2 and then 5; on the first call the initial -1 is skipped and only the new row is
     * notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (AppUtils2.isNonNegativeInt(this.selectedPosition)) {
            notifyItemChanged(this.selectedPosition);
        }
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

}
