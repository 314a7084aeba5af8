/*
 * Binds CategoryBean rows into a RecyclerView, passing -1 as the layout id to the base adapter and
 * installing a CategoryLayoutProvider as adapterHelper instead. Rows whose style BillTypeUtils
 * reports as primary show only the name. Every other row shows the category's clicked or default
 * icon according to the bean's checked flag. When a listener was supplied, clicks on R.id.rv go to
 * an AddCategoryClickListener built from this adapter and the row position.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AddCategoryClickListener;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CategoryLayoutProvider;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.util.List;

public class AddCategoryAdapter extends CommonRecyclerAdapter {

    public ItemSelectionListener clickListener;
    public int viewMode;

    public AddCategoryAdapter(Context context,
                              List<CategoryBean> data,
                              ItemSelectionListener clickListener) {
        super(context, data, -1);
        adapterHelper = new CategoryLayoutProvider();
        viewMode = 1;
        context = context.getApplicationContext();
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object item) {
        CategoryBean categoryBean = (CategoryBean) item;
        if (holder == null || categoryBean == null) {
            return;
        }

        // Primary-style rows are label rows, so no icon and no click handler are bound for them.
        if (BillTypeUtils.isPrimary(categoryBean.getStyle())) {
            holder.setText(R.id.rx, categoryBean.getName());
        } else {
            boolean isSelected = categoryBean.isChecked();
            AppCategory appCategory = categoryBean.getAppCategory();
            // Without an AppCategory the row gets neither an icon nor a click listener, so it
            // cannot be selected.
            if (appCategory != null) {
                int noSelectedImageId = appCategory.getIconDefRes();
                holder.setImageResource(R.id.ru, isSelected ? appCategory.getIconCliRes() : noSelectedImageId);

                if (clickListener != null) {
                    holder.setOnClickListener(R.id.rv, new AddCategoryClickListener(this, position));
                }
            }
        }

    }

}
