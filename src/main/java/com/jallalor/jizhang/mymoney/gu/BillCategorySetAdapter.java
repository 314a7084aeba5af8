/*
 * Lists categories under group headers, with LayoutResolver installed as adapterHelper to pick row
 * layouts. Header items, whose type is primary, show a title or collapse when the title is empty.
 * Other items show a status checkbox image, the category icon and name, a delete button for
 * deletable entries, and a row click handler. The constructor and setData both rebuild
 * existingNames from the list they receive.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDayCallback;
import com.jallalor.jizhang.mymoney.CategoryDeleteListener;
import com.jallalor.jizhang.mymoney.CategoryItem;
import com.jallalor.jizhang.mymoney.CategorySetItemClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.LayoutResolver;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class BillCategorySetAdapter extends CommonRecyclerAdapter {

    public Context context;

    public Resources resources;

    public ItemSelectionListener itemListener;

    public CalendarDayCallback<CategoryBean> deleteCallback;

    /**
     * Distinct non-empty display names of all non-header items, as resolved by collectNames.
     */
    public ArrayList<String> existingNames;

    public BillCategorySetAdapter(Context context, List<CategoryItem> data, ItemSelectionListener itemListener,
                                  CalendarDayCallback<CategoryBean> deleteCallback) {
        super(context, data, -1);

        adapterHelper = new LayoutResolver();

        this.context = context.getApplicationContext();
        this.itemListener = itemListener;
        this.deleteCallback = deleteCallback;

        resources = context.getResources();
        collectNames(data);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object item) {
        CategoryItem categoryItem = (CategoryItem) item;
        if (holder == null || categoryItem == null) {
            return;
        }

        if (BillTypeUtils.isPrimary(categoryItem.type)) {
            ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.sp);
            TextView groupTitle = (TextView) holder.getView(R.id.so);
            if (layout == null || groupTitle == null) {
                return;
            }

            if (TextUtils.isEmpty(categoryItem.title)) {
                // Both the container and the title are hidden, so an untitled group takes no
                // space.
                SystemUtils.makeGone(layout);
                SystemUtils.makeGone(groupTitle);
                return;
            } else {
                SystemUtils.makeVisible(layout);
                SystemUtils.makeVisible(groupTitle);
                groupTitle.setText(categoryItem.title);
            }
        } else {
            ConstraintLayout itemView = (ConstraintLayout) holder.getView(R.id.sj);
            ImageView checkbox = (ImageView) holder.getView(R.id.sm);
            ImageView cgImageView = (ImageView) holder.getView(R.id.sl);
            TextView nameView = (TextView) holder.getView(R.id.sn);
            // If any of the four views is missing, the whole row is skipped.
            if (itemView == null || checkbox == null || cgImageView == null || nameView == null ) {
                return;
            }

            CategoryBean categoryBean = categoryItem.bean;

            int iconId = categoryBean.getIconId();
            boolean isSystem = BillTypeUtils.isSecondary(categoryBean.getSystem());
            AppCategory appCategory = categoryBean.getAppCategory();
            if (appCategory == null) {
                appCategory = JsonArrayUtil.getDefaultCategory(iconId);
            }

            if (appCategory == null) {
                return;
            } else {
                categoryBean.setAppCategory(appCategory);
            }

            int checkResId;
           // A status of 1 selects the ok drawable, and any other value selects oj.
           if (categoryItem.status == 1) {
               checkResId = R.drawable.ok;
           } else {
               checkResId = R.drawable.oj;
           }
           JsonArrayUtil.loadImageResource(context, checkbox, checkResId);
           cgImageView.setImageResource(appCategory.getIconDefRes());

            // Rows with the secondary system flag, and rows whose category has no name resource,
            // show the stored name.
            if (isSystem || appCategory.getNameRes() == 0) {
                nameView.setText(categoryBean.getName());
            } else {
                nameView.setText(appCategory.getNameRes());
            }

            int isDel = categoryBean.isDel();
            // The delete button appears only on rows with the secondary system flag whose isDel
            // value is not primary. Its listener is attached only when a delete callback exists.
            if (!isSystem || BillTypeUtils.isPrimary(isDel)) {
                holder.setVisibility(R.id.sk, View.GONE);
            } else {
                holder.setVisibility(R.id.sk, View.VISIBLE);
                if (deleteCallback != null) {
                    holder.setOnClickListener(R.id.sk, new CategoryDeleteListener(this, position));
                }
            }

            if (itemListener != null) {
                itemView.setOnClickListener(new CategorySetItemClickListener(this, position));
            }
        }

    }

    /**
     * Rows with the secondary system flag contribute their stored name. Other rows contribute the
     * string of their default category's name resource and are skipped when that category is
     * missing or its resource id is 0. Header items and items without a bean are ignored. Example:
     * a built-in category whose resource reads "Food" and a custom one also named "Food" yield a
     * single entry.
     */
    public final void collectNames(List<CategoryItem> data) {
        if (CollectionUtil.isEmptyCollection(data)) {
            // An empty or null list leaves existingNames empty, or still null if it was never
            // created.
            if (!CollectionUtil.isEmptyCollection(existingNames)) {
                existingNames.clear();
            }
            return;
        }

        if (!CollectionUtil.isEmptyCollection(existingNames)) {
            existingNames.clear();
        }
        // The list is created lazily on the first non-empty data, sized to that data.
        if (existingNames == null) {
            existingNames = new ArrayList<>(data.size());
        }

        for (CategoryItem item : data) {
            if (item == null || BillTypeUtils.isPrimary(item.type)) {
                continue;
            }

            CategoryBean categoryBean = item.bean;
            if (categoryBean != null) {
                String name;

                if (BillTypeUtils.isSecondary(categoryBean.getSystem())) {
                    name = categoryBean.getName();
                } else {
                    int iconId = categoryBean.getIconId();
                    AppCategory cg = JsonArrayUtil.getDefaultCategory(iconId);
                    if (cg == null || cg.getNameRes() == 0) {
                        continue;
                    } else {
                        name = resources.getString(cg.getNameRes());
                    }
                }

                // The contains check keeps names unique, so the cost grows with the square of the
                // item count.
                if (!TextUtils.isEmpty(name) && !existingNames.contains(name)) {
                    existingNames.add(name);
                }
            }
        }

    }

    @Override
    public void setData(List dataList) {
        // The base list is replaced first and the names are then rebuilt from the same list, so
        // existingNames matches the shown data.
        super.setData(dataList);

        collectNames(dataList);
    }

}
