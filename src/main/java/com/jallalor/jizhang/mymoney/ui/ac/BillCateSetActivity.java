/*
 * Lets the user choose and manage categories for one bill type. onCreate reads the type and two
 * category lists from a Bundle extra and sets the title by type. If both lists are empty, it shows
 * a toast and finishes after a delay; otherwise it builds a CategorySetPresenter. The presenter's
 * items list becomes a header plus enabled rows, then a second header plus disabled rows, shown
 * through one BillCategorySetAdapter. onActivityResult handles two request codes: 36 inserts a
 * newly added category as the checked first row, and 31 replaces an edited row and moves the check
 * to it. onBackPressed lets the presenter return its result before the default handling.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.AddCategoryClickHandler;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CateSetClickListener;
import com.jallalor.jizhang.mymoney.CategoryItem;
import com.jallalor.jizhang.mymoney.CategorySetPresenter;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.cus.CategorySetItemDecoration;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.gu.BillCategorySetAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 为账单设置分类
 */
public class BillCateSetActivity extends BaseActivity {

    /**
     * Loaded in onCreate before the Intent is read, because the empty-list branch shows it as a
     * toast.
     */
    public String title;
    /**
     * Created in onCreate before any branch, so onDestroy can always reach its handler;
     * finishDelayed is used only when both lists are empty.
     */
    public DelayedFinisher handlerHelper;
    /**
     * Null when the Intent or bundle is missing or both lists are empty; each callback that uses
     * it checks it first.
     */
    public CategorySetPresenter presenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Only the edit path fills this; the add path finds the old check through
            // indexOfChecked instead.
            CategoryBean checkedBean = null;
            if (data != null) {
                // a new category was added
                if (requestCode == 36) {
                    Serializable tmpBean = data.getSerializableExtra(Constants.EXTRA_DATA);
                    CategoryBean newBean;
                    if (tmpBean instanceof CategoryBean) {
                        newBean = (CategoryBean) tmpBean;
                    } else {
                        newBean = null;
                    }
                    if (newBean != null) {
                        presenter.hasExpanded = true;
                        // Uses the same constructor arguments as the enabled rows built in
                        // onCreate, so the new row matches them.
                        CategoryItem newItem = new CategoryItem(2, 1, 1, newBean);
                        if (presenter.enabledCategories == null) {
                            presenter.enabledCategories = new ArrayList<>();
                        }
                        // Keeps a single checked category: if indexOfChecked finds a checked bean,
                        // it is unchecked before the new bean is checked.
                        int checkedIndex = AppUtils2.indexOfChecked(presenter.enabledCategories);
                        if (!CollectionUtil.isNegative(checkedIndex)) {
                            CategoryBean oldBean = presenter.enabledCategories.get(checkedIndex);
                            if (oldBean != null) {
                                oldBean.setChecked(false);
                            }
                        }
                        newBean.setChecked(true);
                        // The new bean goes to index 0 of both the enabled list and displayItems,
                        // so it is listed first.
                        presenter.enabledCategories.add(0, newBean);
                        if (presenter.displayItems == null) {
                            presenter.displayItems = new ArrayList<>();
                        }
                        presenter.displayItems.add(0, newItem);
                        // Looks for an item whose type passes isOne and whose group is 1; if none
                        // is found, a new header is put at index 0 so the new row has one above
                        // it.
                        if (presenter.items != null) {
                            // make sure the header of the displayed group exists
                            CategoryItem header = null;
                            for (CategoryItem item : presenter.items) {
                                if (item != null && BillTypeUtils.isOne(item.type) && 1 == item.group) {
                                    header = item;
                                    break;
                                }
                            }
                            if (header == null) {
                                CategoryItem newHeader = new CategoryItem(1, 1, "");
                                presenter.items.add(0, newHeader);
                            }
                        } else {
                            // With no items list yet, the result after the add below is [header,
                            // new row].
                            presenter.items = new ArrayList<>();
                            CategoryItem newHeader = new CategoryItem(1, 1, "");
                            presenter.items.add(newHeader);
                        }
                        // Index 1 places the row directly after the item at index 0.
                        presenter.items.add(1, newItem);
                        BillCategorySetAdapter adapter = presenter.adapter;
                        if (adapter != null) {
                            adapter.setData(presenter.items);
                        }
                        // The list scrolls to the top so the inserted row is in view.
                        UiHelper.scrollToTop(presenter.recyclerView);
                    }
                }
                // an existing category was edited
                if (requestCode == 31 && data.getBooleanExtra(Constants.EXTRA_IS_EDITED, false)) {
                    // Defaults to -1 when absent; the edit path runs only when
                    // CollectionUtil.isNegative returns false for the position.
                    int position = data.getIntExtra(Constants.EXTRA_POSITION, -1);
                    if (!CollectionUtil.isNegative(position)) {
                        Serializable tmpBean = data.getSerializableExtra(Constants.EXTRA_DATA);
                        CategoryBean editedBean;
                        if (tmpBean instanceof CategoryBean) {
                            editedBean = (CategoryBean) tmpBean;
                        } else {
                            editedBean = null;
                        }
                        if (editedBean != null) {
                            presenter.hasReordered = true;
                            // The enabled list is updated at presenter.selectedIndex, not at
                            // position, because position indexes items, which also hold header
                            // rows. The write is skipped when the bean's isDel passes isOne or
                            // when selectedIndex is out of range.
                            if (!BillTypeUtils.isOne(editedBean.isDel())
                                    && !CollectionUtil.isIndexOutOfRange(presenter.enabledCategories, presenter.selectedIndex)) {
                                presenter.enabledCategories.set(presenter.selectedIndex, editedBean);
                            }
                            // Stops at the first checked bean. If none is checked, checkedBean
                            // ends as the last non-null item's bean, and unchecking it changes
                            // nothing.
                            for (CategoryItem item : presenter.items) {
                                if (item == null) {
                                    continue;
                                }
                                checkedBean = item.bean;
                                if (checkedBean != null && checkedBean.isChecked()) {
                                    break;
                                }
                            }
                            if (checkedBean != null) {
                                checkedBean.setChecked(false);
                            }
                            editedBean.setChecked(true);
                            // pendingItem takes the edited bean and replaces the row at position
                            // only if that index lies inside items.
                            CategoryItem selectedItem = presenter.pendingItem;
                            if (selectedItem != null) {
                                selectedItem.bean = editedBean;
                                if (!CollectionUtil.isIndexOutOfRange(presenter.items, position)) {
                                    presenter.items.set(position, presenter.pendingItem);
                                }
                            }
                            BillCategorySetAdapter adapter = presenter.adapter;
                            if (adapter != null) {
                                adapter.setData(presenter.items);
                            }
                            // Scrolls to the edited row after the adapter has the updated list.
                            presenter.recyclerView.scrollToPosition(position);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // Runs before super, so any result it sets is in place before the activity finishes.
            presenter.returnResult();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.ak, null);
        setContentView(view);
        title = getResources().getString(R.string.fy);
        handlerHelper = new DelayedFinisher(this, 100L);
        // 设置标题栏
        setTitleBackground(R.drawable.fc);
        setTitleIcon(R.drawable.n1);
        setTitleColor(R.color.ku);
        // 初始化数据
        ArrayList<CategoryBean> displayCategories = null;
        ArrayList<CategoryBean> disabledCategories = null;
        int billType = 0;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(Constants.EXTRA_BUNDLE);
            if (bundle != null) {
                // getInt returns 0 for a missing key. Type 1 uses string q4, type 2 uses ko, and
                // anything else, 0 included, uses cm.
                billType = bundle.getInt(Constants.EXTRA_TYPE);
                if (billType == 1) {
                    setTitleResource(R.string.q4);
                } else if (billType == 2) {
                    setTitleResource(R.string.ko);
                } else {
                    setTitleResource(R.string.cm);
                }
                Serializable tmpDisplayCategories = bundle.getSerializable(Constants.EXTRA_DISPLAY_CATEGORIES);
                Serializable tmpDisabledCategories = bundle.getSerializable(Constants.EXTRA_DISABLED_CATEGORIES);
                // The casts are unchecked. If the first one throws, the second is never reached,
                // so both lists stay null and the empty-list branch runs.
                try {
                    if (tmpDisplayCategories != null) {
                        displayCategories = (ArrayList<CategoryBean>) tmpDisplayCategories;
                    }
                    if (tmpDisabledCategories != null) {
                        disabledCategories = (ArrayList<CategoryBean>) tmpDisabledCategories;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CollectionUtil.isEmptyCollection(displayCategories)
                        && CollectionUtil.isEmptyCollection(disabledCategories)) {
                    // 两个集合都为空 则提示并finish
                    CollectionUtil.showToast(getApplicationContext(), title);
                    handlerHelper.finishDelayed();
                } else {
                    // From here on, the lists are read back from the presenter as
                    // enabledCategories and disabledCategories.
                    presenter = new CategorySetPresenter(this, billType, displayCategories, disabledCategories);
                }
            }
        }
        if (presenter != null) {
            presenter.backLayout = (ConstraintLayout) view.findViewById(R.id.g7);
            presenter.recyclerView = (RecyclerView) view.findViewById(R.id.cn);
            presenter.actionText = (TextView) view.findViewById(R.id.g_);
            presenter.actionText.setTextColor(presenter.activity.getResources().getColor(R.color.ku));
            presenter.actionText.setText(R.string.ac);
            SystemUtils.makeVisible(presenter.actionText);
            presenter.loadingLayout = (ConstraintLayout) view.findViewById(R.id.vr);
            presenter.bottomText = (TextView) view.findViewById(R.id.vs);
            SystemUtils.applyStyle(presenter.bottomText);
            presenter.backLayout.setOnClickListener(new CateSetClickListener(presenter));
            presenter.actionText.setOnClickListener(new AddCategoryClickHandler(presenter));
            // displayed categories
            List<CategoryBean> shownCategories = presenter.enabledCategories;
            // items, displayItems and displayHeader are created only when the presenter left them
            // null, so values it already holds are kept.
            if (presenter.items == null) {
                presenter.items = new ArrayList<>();
            }
            if (presenter.displayItems == null) {
                presenter.displayItems = new ArrayList<>();
            }
            if (presenter.displayHeader == null) {
                presenter.displayHeader = new CategoryItem(1, 1, "");
            }
            // The enabled header is added whenever the enabled list is non-empty, even if every
            // bean is then filtered out below.
            if (!CollectionUtil.isEmptyCollection(shownCategories)) {
                presenter.items.add(presenter.displayHeader);
                for (CategoryBean bean : shownCategories) {
                    // Skips beans whose isDel is 1 and beans whose id BillTypeUtils.isEmpty
                    // rejects; contains relies on CategoryItem equality to avoid duplicate rows.
                    if (bean.isDel() != 1 && !BillTypeUtils.isEmpty(bean.getId())) {
                        CategoryItem item = new CategoryItem(2, 1, 1, bean);
                        if (!presenter.displayItems.contains(item)) {
                            presenter.displayItems.add(item);
                        }
                    }
                }
                if (!CollectionUtil.isEmptyCollection(presenter.displayItems)) {
                    presenter.items.addAll(presenter.displayItems);
                }
            }
            // disabled categories
            List<CategoryBean> hiddenCategories = presenter.disabledCategories;
            if (presenter.items == null) {
                presenter.items = new ArrayList<>();
            }
            if (presenter.disabledHeader == null) {
                // Unlike the enabled header, this one gets presenter.emptyHint as its text.
                presenter.disabledHeader = new CategoryItem(1, 2, presenter.emptyHint);
            }
            if (presenter.disabledItems == null) {
                presenter.disabledItems = new ArrayList<>();
            }
            if (!CollectionUtil.isEmptyCollection(hiddenCategories)) {
                for (CategoryBean bean : hiddenCategories) {
                    // Disabled rows are filtered only by id, not by isDel, and use the arguments
                    // 2, 2, 2.
                    if (BillTypeUtils.isEmpty(bean.getId())) {
                        continue;
                    }
                    CategoryItem item = new CategoryItem(2, 2, 2, bean);
                    if (!presenter.disabledItems.contains(item)) {
                        presenter.disabledItems.add(item);
                    }
                }
                // This header is added only when at least one disabled row survived the filter, so
                // no disabled section appears otherwise.
                if (!CollectionUtil.isEmptyCollection(presenter.disabledItems)) {
                    presenter.items.add(presenter.disabledHeader);
                    presenter.items.addAll(presenter.disabledItems);
                }
            }
            // Nothing is attached when items is empty. The layout manager and decoration are added
            // only when the adapter is first created, so a later pass only calls setData.
            if (!CollectionUtil.isEmptyCollection(presenter.items)) {
                ArrayList<CategoryItem> items = presenter.items;
                BillCategorySetAdapter adapter = presenter.adapter;
                if (adapter == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(presenter.activity);
                    presenter.recyclerView.setLayoutManager(manager);
                    presenter.recyclerView.addItemDecoration(new CategorySetItemDecoration(presenter.appContext));
                    BillCategorySetAdapter newAdapter = presenter.adapter =
                            new BillCategorySetAdapter(presenter.activity, items, presenter, presenter);
                    presenter.recyclerView.setAdapter(newAdapter);
                } else {
                    adapter.setData(items);
                }
            }
        }
    }

    /**
     * handlerHelper is set early in onCreate, so its handler is available here even after the
     * empty-list branch.
     */
    @Override
    public void onDestroy() {
        // 清除
        JsonArrayUtil.clearHandler(handlerHelper.handler);
        super.onDestroy();
    }

}
