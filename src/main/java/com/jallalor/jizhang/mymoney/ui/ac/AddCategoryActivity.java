/*
 * Screen for adding or editing a category: it reads a request type, position, existing category
 * and list from the Intent, and creates a CategorySelectPresenter only when ResultChecker.isValid
 * accepts the type. Its views are stored on the presenter, and every listener gets that presenter.
 * The icon grid is then built from the data source's nine icon arrays, each non-empty group added
 * with its title, and shown in a five-column grid. The preselected entry is index 1 when no
 * category was passed, or the entry whose icon id matches the passed category. Back and destroy
 * hand off to the same presenter.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.AddCategoryBackClickListener;
import com.jallalor.jizhang.mymoney.AddCategoryConfirmClickListener;
import com.jallalor.jizhang.mymoney.AddCategoryModel;
import com.jallalor.jizhang.mymoney.CategoryDataSource;
import com.jallalor.jizhang.mymoney.ClickHandler;
import com.jallalor.jizhang.mymoney.CategorySelectPresenter;
import com.jallalor.jizhang.mymoney.CategorySpanSizeLookup;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.ImeDoneListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.gu.AddCategoryAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddCategoryActivity extends BaseActivity {

    /**
     * 分类选择Presenter
     */
    public CategorySelectPresenter presenter;

    // ================= activity override ================= //

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        final LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stays null when all nine icon arrays are empty, so the later isEmptyCollection check
        // skips building the grid.
        List<CategoryBean> categories = null;
        final View mainView = layoutInflater.inflate(R.layout.af, null);
        setContentView(mainView);

        /** 获取Intent数据 */
        final Intent intent = getIntent();
        // With no Intent or an invalid type the presenter stays null, so the whole view setup
        // below is skipped and only the bare layout shows.
        if (null != intent) {
            int requestType = intent.getIntExtra(Constants.EXTRA_TYPE, 0);
            if (ResultChecker.isValid(requestType)) {
                setTitleBackground(R.color.ku);
                // A missing position extra becomes -1.
                int position = intent.getIntExtra(Constants.EXTRA_POSITION, -1);
                Serializable categoryBean = intent.getSerializableExtra(Constants.EXTRA_DATA);
                CategoryBean category = null;
                // The instanceof test leaves category null when the extra is missing or of another
                // type, and the presenter then gets no initial category (add mode).
                if (categoryBean instanceof CategoryBean) {
                    category = (CategoryBean)categoryBean;
                }
                Serializable valueSerializable = intent.getSerializableExtra(Constants.EXTRA_LIST);
                ArrayList values = null;
                // Any non-null list extra is cast to the raw ArrayList type without a further type
                // check.
                if (null != valueSerializable) {
                    values = (ArrayList)valueSerializable;
                }
                presenter = new CategorySelectPresenter(this, requestType, position, category, values);
            }
        }
        /** 初始化内容 */
        if (null != presenter) {
            presenter.backLayout = (ConstraintLayout) mainView.findViewById(R.id.g7);
            presenter.titleText = (TextView) mainView.findViewById(R.id.gb);
            presenter.confirmText = (TextView) mainView.findViewById(R.id.g_);
            presenter.iconImage = (ImageView) mainView.findViewById(R.id.l9);
            presenter.nameEdit = (EditText) mainView.findViewById(R.id.l8);
            presenter.categoryRecycler = (RecyclerView) mainView.findViewById(R.id.l_);
            presenter.bottomLayout = (ConstraintLayout) mainView.findViewById(R.id.vr);
            presenter.bottomText = (TextView) mainView.findViewById(R.id.vs);
            TextView confirmText = presenter.confirmText;
            if (confirmText != null) {
                SystemUtils.makeVisible(confirmText);
            }
            presenter.confirmText.setText(R.string.y6);
            // isTrue on the category type (1, expense) selects the expense title; every other value
            // shows the income title.
            if (ResultChecker.isTrue(presenter.categoryType)) {
                presenter.titleText.setText(presenter.enabledTitle);
            } else {
                presenter.titleText.setText(presenter.disabledTitle);
            }
            // The bottom text starts hidden.
            SystemUtils.makeGone(presenter.bottomText);
            presenter.backLayout.setOnClickListener(new AddCategoryBackClickListener(presenter));
            presenter.confirmText.setOnClickListener(new AddCategoryConfirmClickListener(presenter));
            presenter.nameEdit.setOnClickListener(new ClickHandler(presenter));
            presenter.nameEdit.setOnEditorActionListener(new ImeDoneListener());

            // build the grouped icon list: one title entry per group plus its icons
            CategoryDataSource dataSource = presenter.dataSource;
            // The first six lengths are kept for their own checks, and the last three are read
            // inline, but all nine go into total.
            int firstLength = dataSource.firstGroupIcons.length;
            int secondLength = dataSource.secondGroupIcons.length;
            int thirdLength = dataSource.thirdGroupIcons.length;
            int fourthLength = dataSource.fourthGroupIcons.length;
            int fifthLength = dataSource.fifthGroupIcons.length;
            int sixthLength = dataSource.sixthGroupIcons.length;
            int total = firstLength + secondLength + thirdLength + fourthLength + fifthLength + sixthLength
                    + dataSource.seventhGroupIcons.length + dataSource.eighthGroupIcons.length
                    + dataSource.ninthGroupIcons.length;
            // With total 0, categories stays null and no grid is built.
            if (total != 0) {
                // Capacity allows two entries per title plus every icon, for example 9 titles and
                // 40 icons give 58. It is only a starting size, and the list still grows if more
                // is added.
                categories = new ArrayList<>(dataSource.groupTitles.length * 2 + total);
                // isPositive skips an empty group, so no title is added without icons. Group N
                // always pairs with groupTitles[N-1], so groupTitles needs at least as many
                // entries as the last non-empty group's number.
                if (CollectionUtil.isPositive(firstLength)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.firstGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[0], group);
                }
                if (CollectionUtil.isPositive(secondLength)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.secondGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[1], group);
                }
                if (CollectionUtil.isPositive(thirdLength)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.thirdGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[2], group);
                }
                if (CollectionUtil.isPositive(fourthLength)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.fourthGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[3], group);
                }
                if (CollectionUtil.isPositive(fifthLength)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.fifthGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[4], group);
                }
                if (CollectionUtil.isPositive(sixthLength)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.sixthGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[5], group);
                }
                if (CollectionUtil.isPositive(dataSource.seventhGroupIcons.length)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.seventhGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[6], group);
                }
                if (CollectionUtil.isPositive(dataSource.eighthGroupIcons.length)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.eighthGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[7], group);
                }
                if (CollectionUtil.isPositive(dataSource.ninthGroupIcons.length)) {
                    List<CategoryBean> group = dataSource.buildCategories(2, dataSource.ninthGroupIcons);
                    dataSource.addGroup(categories, dataSource.groupTitles[8], group);
                }
            }
            if (!CollectionUtil.isEmptyCollection(categories)) {
                CategoryBean category = presenter.initialCategory;
                int selectedPosition;
                if (category == null) {
                    // In add mode the entry at index 1 is preselected, and selectedPosition
                    // records the same index for the adapter.
                    presenter.selectedCategory = categories.get(1);
                    selectedPosition = 1;
                } else {
                    int iconId = category.getIconId();
                    // A negative icon id, or an id not found in the built list, makes onCreate
                    // return here: no name is filled in and no adapter or layout manager is set,
                    // so the recycler stays empty.
                    if (CollectionUtil.isNegative(iconId)) {
                        return;
                    }
                    // findPosition searches the built list for the passed icon id, and a negative
                    // result means no match.
                    selectedPosition = CollectionUtil.findPosition(iconId, categories);
                    if (CollectionUtil.isNegative(selectedPosition)) {
                        return;
                    }
                    presenter.selectedCategory = categories.get(selectedPosition);
                    String name = presenter.initialCategory.getName();
                    if (!TextUtils.isEmpty(name)) {
                        presenter.nameEdit.setText(name);
                        // Puts the cursor after the restored name.
                        presenter.nameEdit.setSelection(name.length());
                    }
                }
                // The entry is marked checked before the adapter is created, so the adapter's
                // first bind already shows the selection.
                presenter.selectedCategory.setChecked(true);
                presenter.categoryAdapter = new AddCategoryAdapter(presenter.activity, categories, presenter);
                // Five spans, orientation 1 (vertical), not reversed.
                GridLayoutManager manager = new GridLayoutManager(presenter.activity, 5, 1, false);
                // Span sizes per position come from CategorySpanSizeLookup, which holds the
                // presenter and this manager.
                manager.setSpanSizeLookup(new CategorySpanSizeLookup(presenter, manager));
                presenter.categoryRecycler.setLayoutManager(manager);
                presenter.categoryRecycler.setAdapter(presenter.categoryAdapter);
                // viewMode is set after setAdapter and takes the selected index: 1 in add mode, or
                // the matched position.
                presenter.categoryAdapter.viewMode = selectedPosition;
                CategoryBean selected = presenter.selectedCategory;
                if (selected != null) {
                    AppCategory appCategory = selected.getAppCategory();
                    if (appCategory != null) {
                        // The header icon shows the selected entry's getIconCliRes drawable, and
                        // nothing is set when the entry has no AppCategory.
                        presenter.iconImage.setImageResource(appCategory.getIconCliRes());
                    }
                }
            }
        }
    }

    /**
     * The presenter's handleBack(null) runs before the default handling finishes the activity.
     * Without a presenter only the default runs.
     */
    @Override
    public void onBackPressed() {
        if (null != presenter) {
            presenter.handleBack(null);
        }
        super.onBackPressed();
    }

    /**
     * Releases the model and clears the image loader's handler before the superclass teardown. The
     * cast requires presenter.model to be an AddCategoryModel.
     */
    @Override
    public void onDestroy() {
        if (null != presenter) {
            ((AddCategoryModel) presenter.model).release();
            JsonArrayUtil.clearHandler(presenter.imageLoader.handler);
        }
        super.onDestroy();
    }

}
