/*
 * Drives a category settings screen that shows enabled and disabled categories as two groups in
 * one RecyclerView. Clicking a secondary custom category opens AddCategoryActivity for editing.
 * Selecting a category disables, enables or deletes it through the BillApiImpl model and its
 * apiClient. The two bean lists, the two item lists with their headers and the flat items list are
 * shared state. toggleCategory and the delete success path change them and push items back to the
 * adapter, and returnResult hands the lists and change flags to the calling activity.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.gu.BillCategorySetAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.AddCategoryActivity;
import com.jallalor.jizhang.mymoney.ui.ac.BillCateSetActivity;

import java.util.ArrayList;
import java.util.List;

public class CategorySetPresenter implements Releasable2, ItemSelectionListener, CalendarDayCallback<CategoryBean> {
    public Activity activity;
    public Context appContext;
    public AppCallback model;
    public CustomDialog dialog;
    public ConstraintLayout backLayout;
    public RecyclerView recyclerView;
    public TextView actionText;
    public TextView bottomText;
    public ConstraintLayout loadingLayout;

    /**
     * Category type passed to AddCategoryActivity under EXTRA_TYPE.
     */
    public int categoryType;
    /**
     * Beans of enabled categories. toggleCategory replaces a null list with a new one, and
     * returnResult sends the list back to the caller.
     */
    public ArrayList<CategoryBean> enabledCategories;
    public ArrayList<CategoryBean> disabledCategories;
    /**
     * Items shown under displayHeader; disabledItems are shown under disabledHeader.
     */
    public List<CategoryItem> displayItems;
    public List<CategoryItem> disabledItems;
    public CategoryItem displayHeader;
    public CategoryItem disabledHeader;
    public BillCategorySetAdapter adapter;
    /**
     * Flat list given to the adapter. For each non-empty group it holds the header followed by
     * that group's items, with the enabled group first.
     */
    public ArrayList<CategoryItem> items = new ArrayList<>();
    /**
     * Position of the clicked category's icon in enabledCategories, as found by
     * AppUtils2.indexOfIcon when an item is opened for editing.
     */
    public int selectedIndex;
    /**
     * Item last opened in AddCategoryActivity from onItemClick.
     */
    public CategoryItem pendingItem;

    public String titleEnabled;
    public String titleDisabled;
    public String emptyHint;
    public String enableHint;
    public String disableHint;
    public String deleteSuccessMsg;
    public String deleteFailMsg;
    public String noNetworkMsg;
    /**
     * Change flags returned by returnResult. Of the three, only hasDeleted is set within this
     * class.
     */
    public boolean hasReordered;
    public boolean hasDeleted;
    public boolean hasExpanded;

    /**
     * Loads every display string once from resources. enableHint and disableHint end with the same
     * suffix. The two delete messages join the delete word with either the success text or that
     * suffix. The model is a BillApiImpl, which the later methods cast it to.
     */
    public CategorySetPresenter(BillCateSetActivity activity, int categoryType,
        ArrayList<CategoryBean> enabledCategories, ArrayList<CategoryBean> disabledCategories) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        this.categoryType = categoryType;
        this.enabledCategories = enabledCategories;
        this.disabledCategories = disabledCategories;

        Resources res = this.activity.getResources();
        titleEnabled = res.getString(R.string.hg);
        titleDisabled = res.getString(R.string.hh);
        emptyHint = res.getString(R.string.nf);
        String successText = res.getString(R.string.y1);
        String suffix = res.getString(R.string.ht);
        enableHint = res.getString(R.string.ac) + suffix;
        disableHint = res.getString(R.string.vv) + suffix;
        String delete = res.getString(R.string.gh);
        deleteSuccessMsg = AppUtils.concat(delete, successText);
        deleteFailMsg = AppUtils.concat(delete, suffix);
        noNetworkMsg = res.getString(R.string.p1);

        model = new BillApiImpl(appContext);
    }

    /**
     * Opens AddCategoryActivity with request code 31 only when all of these hold: the network is
     * up, the item's bean is a secondary category, its icon maps to a custom category, and the
     * bean is found in items. Any other click does nothing. Without a network, a toast is shown
     * instead.
     */
    @Override
    public void onItemClick(int position, Object... datas) {
        CategoryBean bean = null;
        if (CollectionUtil.isNetworkAvailable(appContext)) {
            if (adapter != null) {
                CategoryItem item = (CategoryItem) adapter.getItem(position);
                if (item != null) {
                    bean = item.bean;
                }
            }
            if (bean != null && BillTypeUtils.isSecondary(bean.getSystem())) {
                int iconId = bean.getIconId();
                if (JsonArrayUtil.getCustomCategory(iconId) != null) {
                    // Finds the clicked bean's position in the flat items list by equals. If it
                    // stays -1, nothing is opened.
                    int index = -1;
                    if (!CollectionUtil.isEmptyCollection(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            CategoryItem displayItem = items.get(i);
                            if (displayItem != null) {
                                CategoryBean displayBean = displayItem.bean;
                                if (displayBean != null && displayBean.equals(bean)) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (!CollectionUtil.isNegative(index)) {
                        pendingItem = items.get(index);
                        // selectedIndex is refreshed only when the bean's del flag is 0 and
                        // enabledCategories is not empty. Otherwise it keeps its previous value.
                        if (bean.isDel() == 0 && !CollectionUtil
                            .isEmptyCollection(enabledCategories)) {
                            selectedIndex =
                                AppUtils2.indexOfIcon(iconId, enabledCategories);
                        }
                        Intent intent = new Intent(activity, AddCategoryActivity.class);
                        intent.putExtra(Constants.EXTRA_TYPE, categoryType);
                        intent.putExtra(Constants.EXTRA_POSITION, index);
                        intent.putExtra(Constants.EXTRA_DATA, bean);
                        // The adapter's existing names go along with the request, or null when
                        // there is no adapter.
                        intent.putExtra(Constants.EXTRA_LIST,
                            adapter != null ? adapter.existingNames : null);
                        activity.startActivityForResult(intent, 31);
                    }
                }
            }
        } else {
            CollectionUtil.showToast(appContext, noNetworkMsg);
        }
    }

    /**
     * For an item in an enabled group, a secondary category is deleted, either at once or after a
     * confirmation dialog, and any other category is disabled on the server. For an item in a
     * disabled group, the category is enabled. Each server path needs a phone-format account in
     * primaryValue and a non-empty secondaryValue; without them, onFailure runs, or a toast is
     * shown on the delete path.
     */
    @Override
    public void onItemSelected(int position) {
        if (adapter != null) {
            CategoryItem selectedItem = (CategoryItem) adapter.getItem(position);
            if (selectedItem != null) {
                CategoryBean selectedCate = selectedItem.bean;
                if (selectedCate != null) {
                    int mode = selectedItem.group;
                    boolean enabled = BillTypeUtils.isEnabled(mode);
                    if (enabled) {
                        if (BillTypeUtils.isSecondary(selectedCate.getSystem())) {
                            if (CollectionUtil.isNetworkAvailable(appContext)) {
                                // -1 when no valid account is set
                                int refCount = 1;
                                BillApiImpl api = (BillApiImpl) model;
                                if (StringUtils2.isPhoneFormat(api.primaryValue) && !TextUtils.isEmpty(api.secondaryValue)) {
                                    CategoryDao store = api.categoryDao;
                                    String account = api.primaryValue;
                                    if (store.database != null && StringUtils2.isPhoneFormat(account)
                                        ? !BillQueries.isCategoryUnused(store.database, account, selectedCate) : true) {
                                        // refCount becomes 2 when BillQueries finds the category
                                        // in use, and also when the database is missing or the
                                        // account check fails. It stays 1 only when the category
                                        // is reported unused.
                                        refCount = 2;
                                    }
                                } else {
                                    refCount = -1;
                                }
                                if (refCount == -1) {
                                    CollectionUtil.showToast(appContext, disableHint);
                                } else if (BillTypeUtils.isFlagSet(refCount)) {
                                    deleteCategory(position, selectedItem, selectedCate, false);
                                } else {
                                    // The R.id.mz view is labelled with the same delete string
                                    // used in the delete messages. It gets a DeleteConfirmListener
                                    // carrying this position, item and bean, while R.id.mx gets a
                                    // ViewClickListener2.
                                    CustomDialog.DialogBuilder builder = UiHelper.buildDialog(activity, R.layout.cd);
                                    builder.setTextViewResId(R.id.mb, R.string.a2e);
                                    builder.setTextViewResId(R.id.ma, R.string.gg);
                                    builder.setTextViewResId(R.id.mz, R.string.gh);
                                    builder.setOnClickListener2(R.id.mx, new ViewClickListener2(this));
                                    builder.setOnClickListener2(R.id.mz,
                                        new DeleteConfirmListener(this, position, selectedItem, selectedCate));
                                    dialog = builder.create();
                                    dialog.show();
                                }
                            } else {
                                CollectionUtil.showToast(appContext, noNetworkMsg);
                            }
                        } else {
                            RequestCallback callback = new RequestCallback(this, selectedItem, position);
                            BillApiImpl api = (BillApiImpl) model;
                            if (StringUtils2.isPhoneFormat(api.primaryValue) && !TextUtils.isEmpty(api.secondaryValue)) {
                                int id = selectedCate.getId();
                                int type = selectedCate.getType();
                                try {
                                    // The local flag is changed before the request. Its result,
                                    // together with the type and id, goes into
                                    // CategoryStateHandler, and the POST goes to a random API base
                                    // URL plus the disable path.
                                    boolean canDisable = api.categoryDao.setFlag(type, id);
                                    CategoryApi client = api.apiClient;
                                    String account = api.primaryValue;
                                    String token = api.secondaryValue;
                                    CategoryStateHandler handler = new CategoryStateHandler(api, type, id, canDisable, callback);
                                    client.postCategory(ApiUrlProvider.randomApiUrl() + Constants.DISABLE_CATEGORY_PATH,
                                        account, token, selectedCate, handler);
                                } catch (Exception e) {
                                    // Any exception from the flag change or from sending the
                                    // request reaches the callback's onError.
                                    e.printStackTrace();
                                    callback.onError(e);
                                }
                            } else {
                                // With no valid account, onFailure receives the model's titleText.
                                callback.onFailure(new String[]{api.titleText});
                            }
                        }
                    } else {
                        EnableRequestCallback callback = new EnableRequestCallback(this, selectedItem, position);
                        BillApiImpl api = (BillApiImpl) model;
                        if (StringUtils2.isPhoneFormat(api.primaryValue) && !TextUtils.isEmpty(api.secondaryValue)) {
                            int id = selectedCate.getId();
                            int type = selectedCate.getType();
                            try {
                                // Follows the disable path, but calls unsetFlag and posts to the
                                // enable path.
                                boolean canEnable = api.categoryDao.unsetFlag(type, id);
                                CategoryApi client = api.apiClient;
                                String account = api.primaryValue;
                                String token = api.secondaryValue;
                                CategoryStateHandler handler = new CategoryStateHandler(api, type, id, canEnable, callback);
                                client.postCategory(ApiUrlProvider.randomApiUrl() + Constants.ENABLE_CATEGORY_PATH,
                                    account, token, selectedCate, handler);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError(e);
                            }
                        } else {
                            // With no valid account, onFailure runs with an empty message array.
                            callback.onFailure(new String[]{});
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses any open dialog through UiHelper and then releases the BillApiImpl model.
     */
    @Override
    public void release() {
        UiHelper.dismissDialog(dialog);
        ((BillApiImpl) model).release();
    }

    public static void toggleCategory(CategorySetPresenter p, CategoryItem cateItem,
        int isNotDeleted, int pos) {
        // The group flips between 1 and 2 along with the status, and the bean's del flag is set to
        // isNotDeleted.
        int status = cateItem.status == 1 ? 2 : 1;//1为启用, 2为停用
        cateItem.status = status;
        cateItem.group = cateItem.group == 1 ? 2 : 1;
        CategoryBean cate = cateItem.bean;
        if (cate != null) {
            cate.setDel(isNotDeleted);
        }
        int position;
        // When enabling, the item moves from disabledItems to the end of displayItems and its bean
        // moves from disabledCategories to enabledCategories. The contains and findCategory checks
        // stop an entry from being added twice.
        if (status == 1) {
            if (p.disabledItems != null && p.disabledItems.contains(cateItem)) {
                p.disabledItems.remove(cateItem);
            }
            if (p.displayItems != null && !p.displayItems.contains(cateItem)) {
                p.displayItems.add(cateItem);
            }
            if (p.disabledCategories != null) {
                CategoryBean disabledCate = p.findCategory(p.disabledCategories, cateItem);
                if (disabledCate != null) {
                    p.disabledCategories.remove(disabledCate);
                }
            }
            ArrayList<CategoryBean> enabledCategories = p.enabledCategories != null ?
                p.enabledCategories : new ArrayList<>();
            CategoryBean enabledCate = p.findCategory(enabledCategories, cateItem);
            if (enabledCate == null) {
                enabledCategories.add(cateItem.bean);
            }
            p.enabledCategories = enabledCategories;
            // Enabling scrolls to the row before pos; for example, pos 5 gives 4.
            position = pos - 1;
        } else {
            if (p.displayItems != null && p.displayItems.contains(cateItem)) {
                p.displayItems.remove(cateItem);
            }
            if (p.disabledItems != null && !p.disabledItems.contains(cateItem)) {
                p.disabledItems.add(cateItem);
            }

            ArrayList<CategoryBean> disabledCategories =
                p.disabledCategories != null ? p.disabledCategories : new ArrayList<>();
            CategoryBean disabledCate = p.findCategory(disabledCategories, cateItem);
            if (disabledCate == null) {
                disabledCategories.add(cateItem.bean);
            }
            p.disabledCategories = disabledCategories;

            if (p.enabledCategories != null) {
                CategoryBean enabledCate = p.findCategory(p.enabledCategories, cateItem);
                if (enabledCate != null) {
                    p.enabledCategories.remove(enabledCate);
                }
            }
            // Disabling scrolls to the row after pos; for example, pos 5 gives 6.
            position = pos + 1;
        }

        // items is rebuilt from scratch, and a group with no items gets no header.
        p.items.clear();
        if (!CollectionUtil.isEmptyCollection(p.displayItems)) {
            p.items.add(p.displayHeader);
            p.items.addAll(p.displayItems);
        }
        if (!CollectionUtil.isEmptyCollection(p.disabledItems)) {
            p.items.add(p.disabledHeader);
            p.items.addAll(p.disabledItems);
        }

        p.adapter.setItems(p.items);
        int size = p.items.size();
        // When CollectionUtil.isIndexOutOfRange reports the target as out of range for items, the
        // last index, size - 1, is used instead.
        int moveToPosition = CollectionUtil.isIndexOutOfRange(p.items, position) ? size - 1
            : position;
        p.recyclerView.scrollToPosition(moveToPosition);
    }

    /**
     * Returns the first non-null list element that equals the item's bean. It returns null when
     * the bean is null or nothing matches, and the list must not be null.
     */
    public final CategoryBean findCategory(List<CategoryBean> categoryList, CategoryItem cateItem) {
        CategoryBean cate = null;
        CategoryBean targetCate = cateItem.bean;
        if (targetCate != null) {
            for (CategoryBean item : categoryList) {
                if (item != null && targetCate.equals(item)) {
                    cate = item;
                    break;
                }
            }
        }
        return cate;
    }

    /**
     * 删除分类
     * @param position 分类在分类集合中的位置
     * @param item 要删除的{@link CategoryItem}对象
     * @param category 要删除的{@link CategoryBean}对象
     */
    public final void deleteCategory(final int position, final CategoryItem item, final CategoryBean category,
        boolean isReplace) {
        // The loading layout stays visible until one of the callback's four methods hides it.
        SystemUtils.makeVisible(loadingLayout);
        AppCallback model = this.model;
        // On success, the bean and item leave enabledCategories and displayItems, and the entry at
        // position is removed from items before the adapter is refreshed. So position must still
        // index that same entry in items.
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object[] tags) {
                SystemUtils.makeGone(loadingLayout);
                hasDeleted = true;
                if (enabledCategories != null && enabledCategories.contains(category)) {
                    enabledCategories.remove(category);
                }
                if (displayItems != null && displayItems.contains(item)) {
                    displayItems.remove(item);
                }
                if (items != null) {
                    items.remove(position);
                }
                if (adapter != null) {
                    adapter.setItems(items);
                }
                CollectionUtil.showToast(appContext, deleteSuccessMsg);
            }

            @Override
            public void onComplete() {
                SystemUtils.makeGone(loadingLayout);
                // onComplete reports the no-network message, not the delete-failure text.
                CollectionUtil.showToast(appContext, noNetworkMsg);
            }

            @Override
            public void onFailure(String... messages) {
                SystemUtils.makeGone(loadingLayout);
                CollectionUtil.showToast(appContext, deleteFailMsg);
            }

            @Override
            public void onError(Exception e) {
                SystemUtils.makeGone(loadingLayout);
                AppUtils.appendAndToast(new StringBuilder().append(titleDisabled), deleteFailMsg, appContext);
            }
        };
        BillApiImpl api = (BillApiImpl) model;
        if (StringUtils2.isPhoneFormat(api.primaryValue) && !TextUtils.isEmpty(api.secondaryValue)) {
            try {
                // The account and token come from the model. An exception while sending goes to
                // onError, and a missing account goes to onFailure with the model's titleText.
                api.apiClient.deleteCategory(api.primaryValue, api.secondaryValue, category,
                    new CategoryResponseHandler(api, callback, category, isReplace));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(api.titleText);
        }
    }

    /**
     * 返回结果给分类编辑页面
     */
    public final void returnResult() {
        // Both bean lists go into the bundle as Serializable, along with the three change flags,
        // under EXTRA_RESULT_BUNDLE. Android delivers this result to the caller only once the
        // activity finishes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.KEY_ENABLED_CATEGORIES, enabledCategories);
        bundle.putSerializable(Constants.KEY_DISABLED_CATEGORIES, disabledCategories);
        bundle.putBoolean(Constants.KEY_REORDERED, hasReordered);
        bundle.putBoolean(Constants.KEY_DELETED, hasDeleted);
        bundle.putBoolean(Constants.KEY_EXPANDED, hasExpanded);
        intent.putExtra(Constants.EXTRA_RESULT_BUNDLE, bundle);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
