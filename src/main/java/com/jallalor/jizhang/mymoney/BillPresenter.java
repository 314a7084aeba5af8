package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.gu.BillCategoryAdapter;
import com.jallalor.jizhang.mymoney.ui.BaseFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BillCateSetActivity;
import com.jallalor.jizhang.mymoney.ui.ac.BillDetailNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the bill keeping screen (billType 1 expense, 2 income): the category grid and the
 * amount keypad (AmountInputPanel), which saves through dataSource. A bill handed in is edited in
 * place; mode 9 opens the saved bill's detail instead of returning to the list.
 */
public class BillPresenter implements Marker3, ItemSelectionListener {
    // the category settings screen (BillCateSetActivity)
    public static final int REQUEST_CATEGORY_SET = 32;

    public BaseFragment fragment;
    public Context context;
    public int billType;
    public int mode;
    public EditingBill editingBill;
    public BillDataSource dataSource;
    public BillApiImpl categoryLoader;
    public AmountInputPanel editPanel;
    public RecyclerView categoryList;
    public BillCategoryAdapter categoryAdapter;
    public List<CategoryBean> categories;
    public ArrayList<CategoryBean> disabledCategories;
    public CategoryBean selectedCategory;
    public View loadingView;
    // raised by a save that keeps the page open
    public boolean forceSubmit;
    public boolean saved;
    public BillBean createdBill;
    public BillBean updatedBill;
    public BillBean currentBill;

    public String typeErrorMessage;
    public String successText;
    public String successFormat;
    public String successMessage;
    public String failText;
    public String failFormat;
    public String failMessage;
    public String failDetail;
    public String errorPrefix;
    public String errorMessage;
    public String loadFailMessage;

    public BillPresenter(BaseFragment fragment, int billType, BillBeanHolder holder, int mode) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.billType = billType;
        this.mode = mode;
        if (holder != null && holder.bill != null) {
            editingBill = new EditingBill(holder.bill, holder.bill.getBillDate());
        }
        dataSource = new BillDataSourceImpl(context);
        categoryLoader = new BillApiImpl(context);
        Resources res = context.getResources();
        typeErrorMessage = res.getString(R.string.bills_type_error);
        successText = res.getString(R.string.bills_saved);
        successFormat = res.getString(R.string.bills_saved_points);
        successMessage = res.getString(R.string.bills_updated);
        failText = res.getString(R.string.bills_save_failed);
        failFormat = res.getString(R.string.hg);
        failMessage = res.getString(R.string.bills_update_failed);
        failDetail = failFormat;
        errorPrefix = res.getString(R.string.hh);
        errorMessage = errorPrefix;
        loadFailMessage = res.getString(R.string.bills_categories_failed);
    }

    public void bindView(View view) {
        editPanel = new AmountInputPanel(context, view, (ConstraintLayout) view,
                fragment.getChildFragmentManager(), this);
        loadingView = view.findViewById(R.id.bills_saved_tip);
        categoryList = view.findViewById(R.id.bills_category_list);
        categoryList.setLayoutManager(new GridLayoutManager(context, 5));
        if (editingBill != null) {
            showBill(editingBill.bill);
        }
        loadCategories();
    }

    /**
     * The keypad shows the edited bill's amount, source, remark and day.
     */
    public final void showBill(BillBean bill) {
        AmountInputPanel panel = editPanel;
        if (!TextUtils.isEmpty(bill.getAmount())) {
            panel.expressionText.setText(bill.getAmount());
            panel.resetToEquals();
        }
        if (!TextUtils.isEmpty(bill.getSource())) {
            panel.categoryText.setText(bill.getSource());
        }
        panel.remarkEdit.setText(bill.getMemo());
        String date = bill.getBillDate();
        panel.setDateText(date);
    }

    public final void loadCategories() {
        categoryLoader.setCallback(billType, new ResultCallback4() {
            @Override
            public void onSuccess(Object data, Object... extras) {
                disabledCategories = extras != null && extras.length > 0
                        ? (ArrayList<CategoryBean>) extras[0] : null;
                showCategories((List<CategoryBean>) data);
            }

            @Override
            public void onFailure(String... messages) {
                CollectionUtil.showToast(context, UiHelper.joinArgs(loadFailMessage, failFormat, messages));
            }

            @Override
            public void onError(Exception e) {
                AppUtils.appendAndToast(new StringBuilder(errorPrefix), loadFailMessage, context);
            }
        });
    }

    /**
     * The chosen category stays chosen when the list still holds it; at first the edited bill's.
     */
    public final void showCategories(List<CategoryBean> list) {
        categories = list;
        if (CollectionUtil.isEmptyCollection(list)) {
            return;
        }
        int checked = -1;
        BillBean bill = editingBill != null ? editingBill.bill : null;
        CategoryBean previous = selectedCategory;
        selectedCategory = null;
        for (int i = 0; i < list.size(); i++) {
            CategoryBean bean = list.get(i);
            boolean match = previous != null ? previous.equals(bean)
                    : bill != null && bean != null && bean.getId() == bill.getCategoryId()
                    && bean.getIconId() == bill.getIconId();
            if (bean != null) {
                bean.setChecked(match);
            }
            if (match) {
                checked = i;
                selectedCategory = bean;
            }
        }
        categoryAdapter = new BillCategoryAdapter(context, list, this);
        categoryList.setAdapter(categoryAdapter);
        if (checked >= 0) {
            categoryAdapter.selectedPosition = checked;
        }
    }

    /**
     * A tap on a category selects it for the bill; the settings tile (icon 99) opens the category
     * settings.
     */
    @Override
    public void onItemSelected(int position) {
        if (CollectionUtil.isEmptyCollection(categories) || position < 0 || position >= categories.size()) {
            return;
        }
        CategoryBean bean = categories.get(position);
        if (bean != null && BeanChecks.isReservedIcon(bean.getIconId())) {
            startCategorySettings();
            return;
        }
        if (bean == null || !BeanChecks.isValidCategory(bean)) {
            return;
        }
        if (selectedCategory != null) {
            selectedCategory.setChecked(false);
        }
        bean.setChecked(true);
        selectedCategory = bean;
        categoryAdapter.setSelectedPosition(position);
    }

    /**
     * After a new bill is saved: the list behind this screen shows the month again.
     */
    public void updateBill(BillBean bean) {
        createdBill = bean;
        notifyBillChanged(Constants.EXTRA_ADDED, null);
    }

    /**
     * After an edited bill is saved: the list behind this screen replaces the bill.
     */
    public void onBillSaved(BillBean bill) {
        currentBill = bill;
        BillBeanHolder holder = new BillBeanHolder(1, bill.getBillDate(), bill);
        notifyBillChanged(Constants.EXTRA_EDITED, holder);
    }

    /**
     * The result goes back to the screen that asked for one (home, request 1), else it is
     * broadcast as ACTION_BILL_CHANGED, which the home list receives.
     */
    public final void notifyBillChanged(String flag, BillBeanHolder holder) {
        Intent data = new Intent(Constants.ACTION_BILL_CHANGED);
        data.putExtra(flag, true);
        if (holder != null) {
            data.putExtra(Constants.EXTRA_BILL_ITEM, holder);
        }
        Activity activity = fragment.getActivity();
        if (activity != null && activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            LocalBroadcastManager.getInstance(context).sendBroadcast(data);
        }
    }

    /**
     * Opens the detail of a bill just saved.
     */
    public void startBillDetail(Context context, BillBean bean) {
        Intent intent = new Intent(context, BillDetailNewActivity.class);
        intent.putExtra(Constants.EXTRA_ID, mode);
        intent.putExtra(Constants.EXTRA_BILL, new BillBeanHolder(1, bean.getBillDate(), bean));
        context.startActivity(intent);
    }

    /**
     * Leaving the page: bills saved while it stayed open still reach the list.
     */
    public void onHide() {
        if (saved && forceSubmit) {
            notifyBillChanged(Constants.EXTRA_ADDED, null);
        }
    }

    public void onInvisible() {
        if (editPanel != null) {
            editPanel.amountFormatter.dismiss();
        }
    }

    /**
     * The category settings of this page's type, with the shown categories (less the settings
     * tile) and the disabled ones.
     */
    public final void startCategorySettings() {
        ArrayList<CategoryBean> shown = new ArrayList<>();
        for (CategoryBean bean : categories) {
            if (BeanChecks.isValidCategory(bean)) {
                shown.add(bean);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.EXTRA_TYPE, billType);
        bundle.putSerializable(Constants.EXTRA_DISPLAY_CATEGORIES, shown);
        bundle.putSerializable(Constants.EXTRA_DISABLED_CATEGORIES, disabledCategories);
        Intent intent = new Intent(context, BillCateSetActivity.class);
        intent.putExtra(Constants.EXTRA_BUNDLE, bundle);
        fragment.startActivityForResult(intent, REQUEST_CATEGORY_SET);
    }

    /**
     * Back from the category settings, which wrote every change to the local table: the grid is
     * read again.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CATEGORY_SET && data != null
                && data.getBundleExtra(Constants.EXTRA_RESULT_BUNDLE) != null) {
            loadCategories();
        }
    }

    public void release() {
        if (editPanel != null) {
            editPanel.amountFormatter.dismiss();
        }
        categoryLoader.release();
    }
}
