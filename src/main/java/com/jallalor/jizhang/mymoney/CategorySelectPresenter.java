/*
 * Drives a category-choosing screen inside a host activity. The constructor loads localized labels
 * and builds the data source, model and delayed finisher. onItemSelected moves the single checked
 * mark in the adapter and updates the shown icon. returnResult packs the chosen bean, position and
 * changed flag into the activity result, and handleBack uses the changed flag to decide whether to
 * set that result. release tears down the model and the finisher's handler.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.gu.AddCategoryAdapter;

import java.util.ArrayList;

public class CategorySelectPresenter extends ActivityHolder2 implements Releasable2, ItemSelectionListener {

    public int categoryType;
    public int selectedPosition;
    public String headerTitle;
    public String headerSubtitle;
    public ConstraintLayout backLayout;
    public TextView titleText;
    public TextView bottomText;
    // 当前选中的分类项
    public CategoryBean selectedCategory;
    public CategoryBean initialCategory;
    public RecyclerView categoryRecycler;
    public ArrayList<String> categoryNames;
    public AddCategoryAdapter categoryAdapter;
    public String cancelText;
    public String deleteText;
    public String disabledNameHint;
    public String enabledNameHint;
    public EditText nameEdit;
    public String emptyText;
    public TextView confirmText;
    // 图标
    public ImageView iconImage;
    public String addText;
    public AppCallback model;
    /**
     * Sent to the caller as EXTRA_IS_EDITED by returnResult and checked by handleBack.
     */
    public boolean changed;
    public ConstraintLayout bottomLayout;
    public DelayedFinisher imageLoader;
    public CategoryDataSource dataSource;
    public String loadingText;
    public String disabledTitle;
    public String disabledMessage;
    public String enabledTitle;
    public String enabledMessage;
    public String defaultName;
    public String closeText;

    public CategorySelectPresenter(AppCompatActivity hostActivity, int type, int position, CategoryBean category, ArrayList<String> names) {
        super(hostActivity);

        this.categoryType = type;
        this.selectedPosition = position;
        this.initialCategory = category;
        this.categoryNames = names;

        // For an unsupported type the constructor stops after storing its arguments, leaving every
        // label, dataSource, model and imageLoader null.
        if (!BillTypeUtils.isSupported(type)) {
            return;
        } else {
            Context context = appContext;
            Resources res = context.getResources();
            headerTitle = res.getString(R.string.hg);
            headerSubtitle = res.getString(R.string.hh);

            String titleFormat = res.getString(R.string.al);
            String enabledLabel = res.getString(R.string.q6);
            String disabledLabel = res.getString(R.string.kq);

            // Both titles use one format resource and differ only in the label filled in; the two
            // messages below are built the same way from the two type names.
            enabledTitle = String.format(titleFormat, enabledLabel);
            disabledTitle = String.format(titleFormat, disabledLabel);

            String messageFormat = res.getString(R.string.ao);
            String enabledTypeName = res.getString(R.string.y1);
            String disabledTypeName = res.getString(R.string.ht);

            enabledMessage = String.format(messageFormat, enabledTypeName);
            disabledMessage = String.format(messageFormat, disabledTypeName);

            emptyText = res.getString(R.string.dl);
            loadingText = res.getString(R.string.dm);
            cancelText = res.getString(R.string.aj);
            deleteText = res.getString(R.string.g1);
            addText = res.getString(R.string.an);

            String nameInput = res.getString(R.string.h9);
            // Each name hint is the input prompt followed directly by the type name, with no
            // separator added.
            enabledNameHint = AppUtils.plus(nameInput, enabledTypeName);
            disabledNameHint = AppUtils.plus(nameInput, disabledTypeName);
            defaultName = res.getString(R.string.p1);
            closeText = res.getString(R.string.dk);

            dataSource = new CategoryDataSource(context, categoryType);
            model = new AddCategoryModel(context);
            imageLoader = new DelayedFinisher(hostActivity);
            return;
        }
    }

    /**
     * The bean's checked flag is cleared before it goes into the intent so the caller receives it
     * unselected; -1 is Activity.RESULT_OK, and a null bean is sent as a null extra.
     */
    public final void returnResult(CategoryBean bean) {
        Intent intent = new Intent();
        if (bean != null) {
            bean.setChecked(false);
        }

        intent.putExtra(Constants.EXTRA_IS_EDITED, changed);
        intent.putExtra(Constants.EXTRA_POSITION, selectedPosition);
        intent.putExtra(Constants.EXTRA_DATA, bean);
        activity.setResult(-1, intent);
    }

    /**
     * Back without a saved change hands back the given bean; after a save its result stays.
     */
    public final void handleBack(CategoryBean bean) {
        if (!changed) {
            returnResult(bean);
        }
    }

    @Override
    public void onItemSelected(int position) {
        if (categoryAdapter == null) {
            return;
        } else {
            CategoryBean bean = null;
            AddCategoryAdapter adapter = categoryAdapter;
            // viewMode holds the index of the checked item; picking the position that is already
            // checked leaves bean null, so nothing below runs and the icon and selectedCategory
            // stay as they were.
            if (adapter.viewMode != position) {
                bean = (CategoryBean) adapter.getItem(position);
                if (bean != null) {
                    // Example: with viewMode 2 and a tap on 5, item 2 is unchecked, item 5 is
                    // checked, viewMode becomes 5 and the whole list is redrawn.
                    CategoryBean previous = (CategoryBean) adapter.getItem(adapter.viewMode);
                    if (previous != null) {
                        previous.setChecked(false);
                    }

                    bean.setChecked(true);
                    adapter.viewMode = position;
                    adapter.notifyDataSetChanged();
                }
            }

            if (bean == null) {
                return;
            } else {
                AppCategory appCategory = bean.getAppCategory();
                if (appCategory == null) {
                    return;
                } else {
                    int iconRes = appCategory.getIconCliRes();
                    // A zero icon resource means none is set, so the previous image stays while
                    // the selection still changes.
                    if (iconRes != 0) {
                        iconImage.setImageResource(iconRes);
                    }

                    selectedCategory = bean;
                    return;
                }
            }
        }
    }

    @Override
    public void release() {
        ((AddCategoryModel) model).release();
        JsonArrayUtil.clearHandler(imageLoader.handler);
    }
}
