/*
 * Exercises the expense category settings end to end: through the keypad activity, the settings
 * activity and the add/edit form. Each step is checked in three places: the server's category
 * store, the local category table read through DbUtil.queryCategoryMap, and the keypad grid after
 * returning. openSettings fills the keeping, keypad and opened fields, and backToKeypad reads
 * them, so it has to come after openSettings in the same test. Results between activities are
 * handed back by hand with receiveResult, using the intent recorded when the activity was started.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.ui.BKeepingOutFragment;
import com.jallalor.jizhang.mymoney.ui.ac.AddCategoryActivity;
import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;
import com.jallalor.jizhang.mymoney.ui.ac.BillCateSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.Bills;

/**
 * Category settings from the keypad's settings tile, logged in against the server stand-in:
 * disabling a default category, adding, renaming and deleting a custom one; back on the keypad
 * the grid is read again from the local table.
 */
public class CategorySettingsJobTest extends LoggedInJobTest {
    /**
     * The logged-in user's id, used for every server and local table lookup.
     */
    private static final String PHONE = "13900139002";

    private BKeepingActivity keeping;
    private BillPresenter keypad;
    /**
     * The settings request recorded by openSettings, whose intent backToKeypad uses to deliver the
     * result.
     */
    private ShadowActivity.IntentForResult opened;

    public CategorySettingsJobTest() {
        super(PHONE, "abc123");
    }

    /** Lays the list out tall enough for every row and taps the row's view id at position. */
    private static void tap(RecyclerView list, int position, int viewId) {
        // The 20000-pixel height gives every row a view holder; findViewHolderForAdapterPosition
        // returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // A viewId of 0 taps the whole row instead of a child view.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * The expense keypad, with its first category chosen; its settings tile opens the category
     * settings of expenses.
     */
    private BillCateSetActivity openSettings() throws Exception {
        keeping = Robolectric.buildActivity(BKeepingActivity.class,
                new Intent(context, BKeepingActivity.class)).setup().get();
        keypad = ((BKeepingOutFragment) keeping.presenter.fragments.get(0)).controller;
        AccountTestSupport.waitFor("the category grid",
                () -> keypad.categoryAdapter != null && keypad.categoryAdapter.getItemCount() > 0);
        // The loop keeps the last index that matches, and stays at -1 when no settings tile is
        // found, which the assertion below catches.
        int tile = -1;
        for (int i = 0; i < keypad.categories.size(); i++) {
            if (keypad.categories.get(i).getIconId() == Bills.SETTINGS_ICON) {
                tile = i;
            }
        }
        assertTrue(tile >= 0);
        // Choosing a category before opening the settings gives the disabling test a selection
        // that must survive the grid reload.
        tap(keypad.categoryList, 0, 0);
        tap(keypad.categoryList, tile, 0);
        opened = shadowOf(keeping).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(BillCateSetActivity.class.getName(), opened.intent.getComponent().getClassName());
        BillCateSetActivity settings = Robolectric.buildActivity(BillCateSetActivity.class, opened.intent)
                .setup().get();
        assertNotNull(settings.presenter);
        // Type 1 is the same type that local() passes to queryCategoryMap, so the settings list
        // and the table checks cover the same categories.
        assertEquals(1, settings.presenter.categoryType);
        return settings;
    }

    /** Back from the settings: the keypad gets the result and reads its grid again. */
    private List<CategoryBean> backToKeypad(BillCateSetActivity settings) {
        // Going back must set RESULT_OK, or the keypad would not reload its grid.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        List<CategoryBean> before = keypad.categories;
        shadowOf(keeping).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // The reference comparison proves the keypad replaced its category list instead of keeping
        // the old one.
        assertTrue(keypad.categories != before);
        List<CategoryBean> shown = new ArrayList<>();
        for (int i = 0; i < keypad.categoryAdapter.getItemCount(); i++) {
            shown.add((CategoryBean) keypad.categoryAdapter.getItem(i));
        }
        return shown;
    }

    /**
     * Items without a bean are skipped, and -1 is returned when no item carries the id.
     */
    private static int positionOf(BillCateSetActivity settings, int categoryId) {
        List<CategoryItem> items = settings.presenter.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).bean != null && items.get(i).bean.getId() == categoryId) {
                return i;
            }
        }
        return -1;
    }

    private CategoryBean local(String listKey, int categoryId) {
        // The shown categories are kept under KEY_FIRST_CATEGORIES and the disabled ones under
        // KEY_SECOND_CATEGORIES. The method returns null when the key has no list or the id is
        // absent.
        ArrayList<CategoryBean> list = DbUtil.queryCategoryMap(new CategoryDao(context, PHONE).database, PHONE, 1)
                .get(listKey);
        if (list != null) {
            for (CategoryBean bean : list) {
                if (bean.getId() == categoryId) {
                    return bean;
                }
            }
        }
        return null;
    }

    private static CategoryBean find(List<CategoryBean> list, int categoryId) {
        for (CategoryBean bean : list) {
            if (bean.getId() == categoryId) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void disablingADefaultCategoryTakesItOffTheKeypad() throws Exception {
        BillCateSetActivity settings = openSettings();
        // the settings list holds the shown categories, not the settings tile
        assertEquals(-1, positionOf(settings, Bills.SETTINGS_ICON));
        int position = positionOf(settings, 2);
        assertTrue(position > 0);
        CategoryItem item = settings.presenter.items.get(position);
        // Group 1 is the shown group; disabling moves the item to group 2.
        assertEquals(1, item.group);

        // For a default category, the R.id.sj button disables it directly. For a custom category
        // that a bill uses, it opens a confirm dialog instead.
        tap(settings.presenter.recyclerView, position, R.id.sj);
        // The group changes only after the server call returns, so the test waits instead of
        // asserting at once.
        AccountTestSupport.waitFor("the category in the disabled group", () -> item.group == 2);
        // The server keeps the default category and marks it with del set to 1, rather than
        // removing it.
        assertEquals(1, server.bills.category(PHONE, 2).del);
        assertNotNull(local(Constants.KEY_SECOND_CATEGORIES, 2));
        assertNull(local(Constants.KEY_FIRST_CATEGORIES, 2));

        List<CategoryBean> grid = backToKeypad(settings);
        assertNull(find(grid, 2));
        // the chosen category stays chosen
        CategoryBean chosen = find(grid, 1);
        assertTrue(chosen.isChecked());
        // The selection survives the reload: the same category is still checked, selected on the
        // presenter, and at the matching adapter position.
        assertEquals(chosen, keypad.selectedCategory);
        assertEquals(grid.indexOf(chosen), keypad.categoryAdapter.selectedPosition);
        // The disabled category ends up in the keypad's disabledCategories.
        assertTrue(keypad.disabledCategories.contains(item.bean));
    }

    @Test
    public void anAddedCustomCategoryShowsInTheKeypadGrid() throws Exception {
        BillCateSetActivity settings = openSettings();
        // The action text starts the add form with request code 36; editing starts it with 31.
        settings.presenter.actionText.performClick();
        ShadowActivity.IntentForResult add = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AddCategoryActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(36, add.requestCode);
        AddCategoryActivity screen = Robolectric.buildActivity(AddCategoryActivity.class, add.intent).setup().get();
        CategorySelectPresenter form = screen.presenter;
        assertNotNull(form);
        // The form comes with an icon already chosen, and the saved category must carry that icon.
        int iconId = form.selectedCategory.getIconId();

        form.nameEdit.setText("猫粮");
        form.confirmText.performClick();
        // The changed flag is set only after the save completes, so it is the signal to wait on.
        AccountTestSupport.waitFor("the saved category", () -> form.changed);
        Bills.Category remote = null;
        for (Bills.Category category : server.bills.categories(PHONE, 1, 0)) {
            if ("猫粮".equals(category.name)) {
                remote = category;
            }
        }
        assertNotNull(remote);
        assertEquals(Bills.CUSTOM, remote.system);
        assertEquals(iconId, remote.iconId);
        CategoryBean row = local(Constants.KEY_FIRST_CATEGORIES, remote.id);
        assertNotNull(row);
        assertEquals("猫粮", row.getName());
        // The server records the category as Bills.CUSTOM, while the local row stores system 2.
        assertEquals(2, row.getSystem());

        shadowOf(settings).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The new category is placed at item index 1 of the settings list.
        assertEquals(remote.id, settings.presenter.items.get(1).bean.getId());

        List<CategoryBean> grid = backToKeypad(settings);
        CategoryBean shown = find(grid, remote.id);
        assertNotNull(shown);
        assertEquals("猫粮", shown.getName());
        // the row counts as synced: the next keypad load uploads nothing more
        AccountTestSupport.advance(500);
        int custom = 0;
        for (Bills.Category category : server.bills.categories(PHONE, 1, 0)) {
            if (category.system == Bills.CUSTOM) {
                custom++;
            }
        }
        assertEquals(1, custom);
    }

    @Test
    public void editingACustomCategoryRenamesIt() throws Exception {
        // The category is created on the server before any screen opens, so the keypad's first
        // load pulls it into the local table.
        int id = server.bills.saveCategory(PHONE, 0, Bills.PAY, 101, "猫粮", 0, 0).id;
        BillCateSetActivity settings = openSettings();
        int position = positionOf(settings, id);
        assertTrue(position > 0);
        // R.id.sk is the row's edit button, which starts the form with request code 31.
        tap(settings.presenter.recyclerView, position, R.id.sk);
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(31, edit.requestCode);
        AddCategoryActivity screen = Robolectric.buildActivity(AddCategoryActivity.class, edit.intent).setup().get();
        CategorySelectPresenter form = screen.presenter;
        assertEquals("猫粮", form.nameEdit.getText().toString());

        form.nameEdit.setText("狗粮");
        form.confirmText.performClick();
        AccountTestSupport.waitFor("the saved category", () -> form.changed);
        assertEquals("狗粮", server.bills.category(PHONE, id).name);
        assertEquals("狗粮", local(Constants.KEY_FIRST_CATEGORIES, id).getName());

        shadowOf(settings).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The edited item is updated in place, at the same position.
        assertEquals("狗粮", settings.presenter.items.get(position).bean.getName());
        assertEquals("狗粮", find(backToKeypad(settings), id).getName());
    }

    /**
     * A custom category that a bill uses: the settings ask first, then the server and the local
     * table drop it together with its bill.
     */
    @Test
    public void deletingAUsedCustomCategoryDropsItAndItsBills() throws Exception {
        int id = server.bills.saveCategory(PHONE, 0, Bills.PAY, 101, "猫粮", 0, 0).id;
        BKeepingActivity first = Robolectric.buildActivity(BKeepingActivity.class,
                new Intent(context, BKeepingActivity.class)).setup().get();
        BillPresenter page = ((BKeepingOutFragment) first.presenter.fragments.get(0)).controller;
        AccountTestSupport.waitFor("the category grid",
                () -> page.categoryAdapter != null && page.categoryAdapter.getItemCount() > 0);
        // The custom category is selected before the keys are pressed, so the saved bill belongs
        // to it.
        tap(page.categoryList, page.categories.indexOf(find(page.categories, id)), 0);
        assertEquals(id, page.selectedCategory.getId());
        View keys = ((BKeepingOutFragment) first.presenter.fragments.get(0)).getView();
        keys.findViewById(R.id.uu).performClick();
        keys.findViewById(R.id.v1).performClick();
        BillDbHelper bills = new BillDbHelper(context);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        AccountTestSupport.waitFor("the bill under the custom category",
                () -> bills.queryBills(PHONE, year, month).size() == 1);
        // A bill under a custom category is stored with isCustom equal to 2.
        assertEquals(2, bills.queryBills(PHONE, year, month).get(0).isCustom());
        AccountTestSupport.waitFor("the keypad to close", first::isFinishing);
        // The test waits for the upload and for the server id on the local row, so that the
        // deletion below has to drop the bill on both sides.
        AccountTestSupport.waitFor("the bill on the server", () -> server.bills.live(PHONE).size() == 1);
        String billId = server.bills.live(PHONE).get(0).id;
        AccountTestSupport.waitFor("the server id on the local bill",
                () -> billId.equals(bills.queryBills(PHONE, year, month).get(0).getId()));

        // openSettings builds a new keypad activity, and the fields now point to it instead of the
        // one used above.
        BillCateSetActivity settings = openSettings();
        int position = positionOf(settings, id);
        assertTrue(position > 0);
        tap(settings.presenter.recyclerView, position, R.id.sj);
        CustomDialog confirm = settings.presenter.dialog;
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());
        // R.id.mz confirms the prompt; only then are the category and its bill deleted.
        confirm.findViewById(R.id.mz).performClick();
        AccountTestSupport.waitFor("the deletion", () -> settings.presenter.hasDeleted);
        assertEquals(-1, positionOf(settings, id));
        assertNull(server.bills.category(PHONE, id));
        assertNull(local(Constants.KEY_FIRST_CATEGORIES, id));
        // queryBills may return null or an empty list when no rows are left, and both are
        // accepted.
        List<?> left = bills.queryBills(PHONE, year, month);
        assertTrue(left == null || left.isEmpty());

        assertNull(find(backToKeypad(settings), id));
    }
}
