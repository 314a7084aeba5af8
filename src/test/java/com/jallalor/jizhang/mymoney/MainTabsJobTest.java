/*
 * Drives the main screen through whole user flows under Robolectric, against an AppServer whose
 * account is registered and logged in through the app. Bills saved on the server before openMain
 * are pulled into the home tab's month list, header totals, week chart, paging and month picker.
 * Edits, category changes and deletions made on the detail and keeping screens are checked on the
 * server, in the local table, and in the home list once the result is handed back. Helpers lay
 * views out at a fixed width and collect the visible texts, so assertions read what a user would
 * see. AccountTestSupport.waitFor polls until background loads have landed before each check.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.ui.BKeepingOutFragment;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.WelfareNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;
import com.jallalor.jizhang.mymoney.ui.ac.BillDetailNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SpecMonthBillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import server.AppServer;
import server.Bills;
import server.Welfare;

/**
 * The main screen's tabs for a user registered and logged in through the app against the server
 * stand-in: the home tab lists a bill the server holds, the mine tab shows the user's name, the
 * welfare tab loads the task list (its view then fails closed on the signature check).
 */
public class MainTabsJobTest extends LoggedInJobTest {
    /**
     * start registers and logs in this account, and every server bill in these tests is saved
     * under the same phone.
     */
    private static final String PHONE = "13611112222";
    private static final String PASSWORD = "abc123";

    public MainTabsJobTest() {
        super(PHONE, PASSWORD);
    }

    @Override
    protected AppServer start(String phone, String password) throws Exception {
        // Registers the account through the app rather than taking the base class's login-only
        // start.
        return AccountTestSupport.startRegistered(context, phone, password);
    }

    /** The main screen once its start sync has ended in the home list's first load. */
    private MainNewActivity openMain() throws InterruptedException {
        // setup takes the activity through create, start and resume; the wait then holds until
        // BillListPresenter.cacheLoaded is true, so no test reads the home list before its first
        // load.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.waitFor("the home's first load", () -> BillListPresenter.cacheLoaded);
        assertNotNull(main.holder.tabSwitcher);
        return main;
    }

    /** A tap on a tab, as its gesture detector sees one. */
    static void tap(View tab) {
        // Down and up at the same point only 50 ms apart, short enough to read as a single tap
        // rather than a long press.
        long now = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Collects depth-first, in child order, the texts of visible TextViews only, so button labels
     * are included too.
     */
    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        // A hidden view prunes its whole subtree, so text under an invisible group is never
        // counted as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), list);
            }
        }
    }

    static void layout(View view) {
        // Exact width 1080 and at most 5000 high, then laid out at the measured height, so a
        // RecyclerView inside attaches its rows before texts or findViewById read them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void homeTabListsTheServersBill() throws Exception {
        // a bill of today the server holds: the first run pulls it into the month list
        Bills.Bill bill = new Bills.Bill();
        // A pay bill in category 1, dated today so it falls in the month the home opens on; the
        // list later shows it under "餐饮".
        bill.type = Bills.PAY;
        bill.categoryId = 1;
        bill.amount = "23.45";
        bill.memo = "午饭";
        bill.billDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The server assigns the id, which is later used to find the same bill in the home list
        // and in the local table.
        String id = server.bills.save(PHONE, bill).id;
        // An income on the same day, so today's header carries both an income and a pay total.
        saveBill(Bills.INCOME, "650", "奖金", new Date());

        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        // Waits for the income by memo and for the pay bill by server id; rows without a bill are
        // skipped by the null check.
        AccountTestSupport.waitFor("the income in the month list", () -> lists(home, "奖金"));
        AccountTestSupport.waitFor("the bill in the month list", () -> {
            if (home.billList == null) {
                return false;
            }
            for (BillBeanHolder row : home.billList) {
                if (row.bill != null && id.equals(row.bill.getId())) {
                    return true;
                }
            }
            return false;
        });
        // The clock is advanced before the layout so queued updates have run when the texts are
        // read.
        AccountTestSupport.advance(200);
        View list = home.recyclerView;
        layout(main.findViewById(android.R.id.content));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("餐饮"));
        assertTrue(shown.toString(), shown.contains("午饭"));
        // Only containment is checked, since the amount may be shown with other text around it.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains("23.45")));
        // the day's header: the income under 收入, the expense under 支出
        assertDayTotals(list, "650.00", "23.45");
        // The pulled bill must also be stored locally under the home's current year and month.
        assertTrue(new BillDbHelper(context).queryBills(PHONE, home.year, home.month).stream()
                .anyMatch(local -> id.equals(local.getId())));
    }

    private static void assertDayTotals(View list, String income, String expense) {
        // findViewById returns the first match in the tree, so the top day header is the one read:
        // income first, then expense.
        assertEquals(income, ((TextView) list.findViewById(R.id.u0)).getText().toString());
        assertEquals(expense, ((TextView) list.findViewById(R.id.u3)).getText().toString());
    }

    /** More bills than the first page (100): after "load more" and after a reload each bill stands in one row. */
    @Test
    public void homeListPagesWithoutRepeatingABill() throws Exception {
        // 105 pay bills dated today exceed the 100-row first page by 5, plus one income last month
        // that must not count among this month's rows.
        int count = 105;
        Calendar lastMonth = lastMonth();
        saveBill(Bills.INCOME, "100", "奖金", lastMonth.getTime());
        for (int i = 0; i < count; i++) {
            saveBill(Bills.PAY, String.valueOf(i + 1), "bill" + i, new Date());
        }
        HomeBillController home = openMain().holder.homeFragment.presenter;
        // billRows counts only rows holding a bill, so day headers do not inflate the count.
        AccountTestSupport.waitFor("the month list", () -> billRows(home) == count);
        home.dismiss();
        // The wait needs pager page 2 with no load in flight; the row count must then still be 105
        // with 105 distinct ids, so page 2 repeats no row already shown.
        AccountTestSupport.waitFor("page 2", () -> home.pager.page == 2 && !home.scrollListener.loading);
        AccountTestSupport.advance(200);
        assertEquals(count, billRows(home));
        assertEquals(count, home.billList.stream().filter(row -> row.bill != null).map(row -> row.bill.getId()).distinct().count());

        // A reload sets the pager back to page 1 straight away, and the month then refills to the
        // same 105 rows.
        home.reloadCurrentMonth();
        assertEquals(1, home.pager.page);
        AccountTestSupport.waitFor("the reloaded month", () -> billRows(home) == count);

        // after a load more, last month picked shows its own totals in the header
        home.dismiss();
        AccountTestSupport.waitFor("page 2", () -> home.pager.page == 2 && !home.scrollListener.loading);
        // Picking last month after page 2 must replace the header totals with that month's own:
        // income 100.00 from its single bill and expense 0.00.
        pickMonth(home, lastMonth);
        AccountTestSupport.waitFor("last month's header", () -> "100.00".equals(home.incomeText.getText().toString()));
        assertEquals("0.00", home.expenseText.getText().toString());
    }

    private static long billRows(HomeBillController home) {
        List<BillBeanHolder> rows = home.billList;
        // A null list counts as zero, so waitFor can poll before the first load.
        return rows == null ? 0 : rows.stream().filter(row -> row.bill != null).count();
    }

    private String saveBill(int type, String amount, String memo, Date date) {
        Bills.Bill bill = new Bills.Bill();
        bill.type = type;
        bill.categoryId = 1;
        bill.amount = amount;
        bill.memo = memo;
        // Locale.US keeps the date digits ASCII whatever the default locale is; the server id is
        // returned.
        bill.billDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        return server.bills.save(PHONE, bill).id;
    }

    private static boolean lists(HomeBillController home, String memo) {
        List<BillBeanHolder> rows = home.billList;
        // True once some bill row has exactly this memo; a null list or rows without a bill give
        // false.
        return rows != null && rows.stream().anyMatch(row -> row.bill != null && memo.equals(row.bill.getMemo()));
    }

    /** Today's spending stands in today's bar of the week chart, the other days at zero. */
    @Test
    public void homeWeekChartShowsTodaysSpending() throws Exception {
        saveBill(Bills.PAY, "23.45", "午饭", new Date());
        HomeBillController home = openMain().holder.homeFragment.presenter;
        AccountTestSupport.waitFor("the week chart", () -> home.barChart.getData() != null);
        com.github.mikephil.charting.data.BarDataSet bars = home.barChart.getData().getDataSetByIndex(0);
        // Seven bars, one per day. selectedIndex marks today's bar, the only one expected at
        // 23.45, and every other bar must be 0 within 0.001.
        assertEquals(7, bars.getEntryCount());
        for (int day = 0; day < 7; day++) {
            assertEquals(day == home.selectedIndex ? 23.45f : 0f, bars.getEntryForIndex(day).getY(), 0.001f);
        }
    }

    /** The header's year-month picker, set one month back and confirmed, lists that month's bills. */
    @Test
    public void homeMonthPickerListsThatMonth() throws Exception {
        Calendar lastMonth = lastMonth();
        saveBill(Bills.PAY, "23.45", "午饭", new Date());
        saveBill(Bills.INCOME, "100", "奖金", lastMonth.getTime());
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        AccountTestSupport.waitFor("this month's bill", () -> lists(home, "午饭"));

        // After confirming, only last month's bill remains: the income appears and today's pay
        // bill is gone. The picker is closed with its content view detached, and the year label
        // shows last month's year, which differs from this year in January.
        DateSyncTask picker = pickMonth(home, lastMonth);
        AccountTestSupport.waitFor("last month's bill", () -> lists(home, "奖金"));
        assertFalse(lists(home, "午饭"));
        assertFalse(picker.isShowing());
        assertNull(picker.contentView.getParent());
        assertEquals(String.valueOf(lastMonth.get(Calendar.YEAR)), home.yearLabel.getText().toString());
    }

    private static Calendar lastMonth() {
        Calendar lastMonth = Calendar.getInstance();
        // The day is set to 3 before stepping back a month, so the step never has to clamp a day
        // such as 31 to a shorter month and the date stays inside that month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 3);
        lastMonth.add(Calendar.MONTH, -1);
        return lastMonth;
    }

    /** The header's year-month picker, set to month and confirmed. */
    private static DateSyncTask pickMonth(HomeBillController home, Calendar month) {
        // Clicking the header must show the picker held at optionLoader.loader.optionsPicker.
        home.headerLayout.performClick();
        DateSyncTask picker = home.optionLoader.loader.optionsPicker;
        assertTrue(picker.isShowing());
        // The month wheel index is Calendar's zero-based month; the year wheel index counts from
        // DateSyncTask.FIRST_YEAR, so year FIRST_YEAR + 5 is item 5.
        picker.monthWheel.setCurrentItem(month.get(Calendar.MONTH));
        picker.yearWheel.setCurrentItem(month.get(Calendar.YEAR) - DateSyncTask.FIRST_YEAR);
        picker.findViewById(R.id.i7).performClick();
        return picker;
    }

    /** The home header's totals open the month's list of their own bills. */
    @Test
    public void homeHeaderTotalsOpenTheirMonthLists() throws Exception {
        saveBill(Bills.PAY, "23.45", "午饭", new Date());
        saveBill(Bills.INCOME, "650", "奖金", new Date());
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        // Waits until the header shows the 650 income before clicking the totals.
        AccountTestSupport.waitFor("the header", () -> "650.00".equals(home.incomeText.getText().toString()));
        // Each total opens SpecMonthBillActivity for its own type: income lists only the income
        // memo, and expense only the pay memo.
        checkMonthList(main, home.incomeLayout, "收入", "奖金");
        checkMonthList(main, home.expenseLayout, "支出", "午饭");
    }

    private static void checkMonthList(MainNewActivity main, View total, String label, String memo) throws Exception {
        total.performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // target activity from that same intent.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SpecMonthBillActivity.class.getName(), opened.intent.getComponent().getClassName());
        SpecMonthBillPresenter list = Robolectric.buildActivity(SpecMonthBillActivity.class, opened.intent).setup().get().presenter;
        assertEquals(label, list.typeView.getText().toString());
        AccountTestSupport.waitFor(label + "'s bills", () -> list.bills != null && !list.bills.isEmpty());
        // The month holds one bill of each type, so each list has exactly one row.
        assertEquals(1, list.bills.size());
        assertEquals(memo, list.bills.get(0).getMemo());
    }

    /** The home tab's add button opens the bill keeping screen; the bill saved there shows in the list. */
    @Test
    public void homeAddButtonKeepsABillTheListThenShows() throws Exception {
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        // Permissions in PermissionFlow.permissions are granted before the add button is clicked.
        shadowOf(main.getApplication()).grantPermissions(PermissionFlow.permissions);
        home.headerImage.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BKeepingActivity.class.getName(), opened.intent.getComponent().getClassName());

        BKeepingActivity keeping = Robolectric.buildActivity(BKeepingActivity.class, opened.intent).setup().get();
        // The keeping screen's first fragment is the one driven here.
        BKeepingOutFragment page = (BKeepingOutFragment) keeping.presenter.fragments.get(0);
        BillKeepingJobTest.pickFirstCategory(page.controller);
        page.getView().findViewById(R.id.uu).performClick();
        page.getView().findViewById(R.id.v1).performClick();
        // Waits for a row with amount "4" to appear; the server must then hold exactly one live
        // bill, the one just kept.
        AccountTestSupport.waitFor("the new bill in the month list", () -> home.billList != null
                && home.billList.stream().anyMatch(row -> row.bill != null && "4".equals(row.bill.getAmount())));
        assertEquals(1, server.bills.live(PHONE).size());
    }

    /**
     * A bill's row opens its detail; a new amount and memo saved there reach the local table and the
     * server, and the home list and header show the edited bill.
     */
    @Test
    public void homeRowOpensTheBillDetailWhereItIsEdited() throws Exception {
        String id = saveBill(Bills.PAY, "23.45", "午饭", new Date());
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        ShadowActivity.IntentForResult opened = openRow(main, "午饭");
        // the detail gets its own copy of the bill, as across the system's process boundary
        Parcel parcel = Parcel.obtain();
        // The parcel is rewound with setDataPosition(0) so createFromParcel reads from the start,
        // and it is recycled once the activity holds its copy.
        opened.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BillDetailNewActivity detail = Robolectric.buildActivity(BillDetailNewActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        BillEditActivity form = detail.presenter;
        assertEquals("午饭", form.memoInput.getText().toString());
        assertEquals("餐饮", form.categoryName.getText().toString());

        // Sets a new amount and memo, then saves; waiting for the detail to finish shows the save
        // ran to the end.
        form.amountInput.setText("30");
        form.memoInput.setText("晚饭");
        form.saveButton.performClick();
        AccountTestSupport.waitFor("the detail to close", detail::isFinishing);
        // The server still holds one live bill with the same id, so the edit updated it rather
        // than adding another; the amount is compared as BigDecimal.
        Bills.Bill onServer = server.bills.live(PHONE).get(0);
        assertEquals(id, onServer.id);
        assertEquals("晚饭", onServer.memo);
        assertEquals(0, new java.math.BigDecimal("30").compareTo(new java.math.BigDecimal(onServer.amount)));
        BillBean local = new BillDbHelper(context).queryBills(PHONE, home.year, home.month).get(0);
        assertEquals("晚饭", local.getMemo());

        // Robolectric does not pass results between activities by itself, so the detail's result
        // is handed to main with receiveResult. The home then lists the new memo, drops the old
        // one, and shows expense 30.00 and balance -30.00, since there is no income this month.
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, result);
        AccountTestSupport.waitFor("the edited row", () -> lists(home, "晚饭"));
        assertFalse(lists(home, "午饭"));
        assertEquals("30.00", home.expenseText.getText().toString());
        assertEquals("-30.00", home.balanceText.getText().toString());
    }

    /** The home list's row of the bill with this memo opens the bill detail. */
    private ShadowActivity.IntentForResult openRow(MainNewActivity main, String memo) throws Exception {
        HomeBillController home = main.holder.homeFragment.presenter;
        AccountTestSupport.waitFor("the bill in the month list", () -> lists(home, memo));
        AccountTestSupport.advance(200);
        layout(main.findViewById(android.R.id.content));
        // Clicks R.id.sw in every visible row whose texts include the memo; the next started
        // activity must then be the detail.
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            View row = home.recyclerView.getChildAt(i);
            if (texts(row).contains(memo)) {
                row.findViewById(R.id.sw).performClick();
            }
        }
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BillDetailNewActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    /**
     * The detail's category opens the bill keeping screen on the bill; the category picked there
     * reaches the server, and the detail hands the changed bill back.
     */
    @Test
    public void theBillDetailsCategoryOpensTheKeypadWhereItIsChanged() throws Exception {
        String id = saveBill(Bills.PAY, "23.45", "午饭", new Date());
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        ShadowActivity.IntentForResult row = openRow(main, "午饭");
        // This detail is built straight from the row's intent, without the parcel round trip.
        BillDetailNewActivity detail = Robolectric.buildActivity(BillDetailNewActivity.class, row.intent).setup().get();
        detail.presenter.categoryName.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        // The category click starts the keeping screen for result with request code 2, which is
        // passed back into onActivityResult below.
        assertEquals(2, opened.requestCode);

        BKeepingActivity keeping = Robolectric.buildActivity(BKeepingActivity.class, opened.intent).setup().get();
        // Makes the keeping screen see the detail as its calling activity.
        shadowOf(keeping).setCallingActivity(detail.getComponentName());
        BKeepingOutFragment page = (BKeepingOutFragment) keeping.presenter.fragments.get(0);
        BillKeepingJobTest.pickCategory(page.controller, 1);
        // The chosen category's id and name are kept so the server, the returned bill and the home
        // row can be checked against them.
        int categoryId = page.controller.selectedCategory.getId();
        String categoryName = page.controller.selectedCategory.getName();
        page.getView().findViewById(R.id.v1).performClick();
        AccountTestSupport.waitFor("the keypad to close", keeping::isFinishing);
        // The server bill takes the new category id and keeps its memo.
        assertEquals(categoryId, server.bills.bill(PHONE, id).categoryId);
        assertEquals("午饭", server.bills.bill(PHONE, id).memo);

        // The detail finishes as soon as it gets the keypad's result, and hands back the bill
        // holder under EXTRA_BILL_ITEM with the new category.
        detail.onActivityResult(opened.requestCode, Activity.RESULT_OK, shadowOf(keeping).getResultIntent());
        assertTrue(detail.isFinishing());
        BillBeanHolder back = (BillBeanHolder) shadowOf(detail).getResultIntent()
                .getSerializableExtra(Constants.EXTRA_BILL_ITEM);
        assertEquals(categoryId, back.bill.getCategoryId());

        // home replaces the row at once; the header keeps its totals
        shadowOf(main).receiveResult(row.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // After layout, some row must show both the memo and the new category name; expense stays
        // 23.45 because the amount did not change.
        layout(main.findViewById(android.R.id.content));
        boolean shown = false;
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            List<String> texts = texts(home.recyclerView.getChildAt(i));
            shown |= texts.contains("午饭") && texts.contains(categoryName);
        }
        assertTrue(categoryName, shown);
        assertEquals("23.45", home.expenseText.getText().toString());
    }

    /**
     * A bill deleted on its detail leaves the list and the header's and its day's totals, and the
     * server keeps it deleted.
     */
    @Test
    public void aBillDeletedOnTheDetailStaysDeleted() throws Exception {
        String id = saveBill(Bills.PAY, "23.45", "午饭", new Date());
        saveBill(Bills.INCOME, "100", "奖金", new Date());
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        // Pay 23.45 and income 100 today give a balance of 100 - 23.45 = 76.55, which must show
        // before the delete.
        AccountTestSupport.waitFor("the header", () -> "76.55".equals(home.balanceText.getText().toString()));
        shadowOf(main.getApplication()).grantPermissions(PermissionFlow.permissions);
        ShadowActivity.IntentForResult opened = openRow(main, "午饭");
        BillDetailNewActivity detail =
                Robolectric.buildActivity(BillDetailNewActivity.class, opened.intent).setup().get();
        // Clicks cancelButton, then R.id.mh inside presenter.helper, and waits for the detail to
        // finish.
        detail.presenter.cancelButton.performClick();
        detail.presenter.helper.findViewById(R.id.mh).performClick();
        AccountTestSupport.waitFor("the detail to close", detail::isFinishing);
        // One bill, the income, is still live, while the deleted bill stays on the server with
        // status 1.
        assertEquals(1, server.bills.live(PHONE).size());
        assertEquals(1, server.bills.bill(PHONE, id).status);

        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertFalse(lists(home, "午饭"));
        // Locally only the income remains in this month.
        assertEquals(1, new BillDbHelper(context).queryBills(PHONE, home.year, home.month).size());
        // The header drops to income 100.00, expense 0.00 and balance 100.00, and after layout the
        // day header's totals agree.
        assertEquals("100.00", home.incomeText.getText().toString());
        assertEquals("0.00", home.expenseText.getText().toString());
        assertEquals("100.00", home.balanceText.getText().toString());
        AccountTestSupport.advance(200);
        layout(main.findViewById(android.R.id.content));
        assertDayTotals(home.recyclerView, "100.00", "0.00");
    }

    @Test
    public void mineTabShowsTheName() throws Exception {
        MainNewActivity main = openMain();
        // Tapping through the gesture path must make fragments[3] visible.
        tap(main.holder.tabMine);
        MiNewFragment mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        assertTrue(mine.isVisible());
        String name = server.accounts.user(PHONE).nickName;
        // The nickname comes from the server's account, so the wait covers the profile load; the
        // user id text must contain the server's id.
        AccountTestSupport.waitFor("the user's name",
                () -> name.equals(mine.presenter.nickNameView.getText().toString()));
        assertEquals(View.VISIBLE, mine.presenter.loggedInLayout.getVisibility());
        assertTrue(mine.presenter.userIdView.getText().toString().contains(server.accounts.user(PHONE).id));
        assertTrue(texts(mine.getView()).contains(name));
    }

    /**
     * The welfare tab's view checks the signature through the native library, whose stand-in can't
     * match the maker's certificate: the app's own failing branch exits and the tab does not open.
     * The task list its presenter loads before the check still comes from the server.
     */
    @Test
    public void welfareTabShowsTheTasks() throws Exception {
        // today's sign-in and two bills are done on the server
        server.welfare.sign(PHONE, LocalDate.now(), false);
        // Two bills are recorded on the server's welfare count. The points are read before
        // opening, so the button text can be compared with them.
        server.welfare.billSaved(PHONE);
        server.welfare.billSaved(PHONE);
        String points = String.valueOf(server.accounts.user(PHONE).points);

        MainNewActivity main = openMain();
        WelfareNewFragment welfare = (WelfareNewFragment) main.holder.tabSwitcher.fragments[2];
        // The tap must throw. The exception is caught, after which the process must be recorded as
        // killed and the welfare fragment must not be visible.
        try {
            tap(main.holder.tabWelfare);
            fail("the signature check must not pass");
        } catch (RuntimeException expected) {
            // fails closed
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(welfare.isVisible());

        // The presenter's task list still loads: sign-in progress 1/1 with the done text on its
        // button, points on the login button, bills at 2 of BILL_LIMIT, videos at 0 of
        // VIDEO_LIMIT, and the sign-in task's title on the page.
        WelfareFragmentPresenter tasks = welfare.presenter;
        AccountTestSupport.waitFor("the task list",
                () -> "1/1".equals(tasks.task1ProgressView.getText().toString()));
        AccountTestSupport.waitFor("the points", () -> points.equals(tasks.loginButton.getText().toString()));
        View page = tasks.scrollView.getRootView();
        // The root view is laid out so texts collects the whole page, not just the scroll view.
        layout(page);
        List<String> shown = texts(page);
        assertEquals(tasks.doneText, tasks.task1Button.getText().toString());
        assertEquals("2/" + Welfare.BILL_LIMIT, tasks.task2ProgressView.getText().toString());
        assertEquals("0/" + Welfare.VIDEO_LIMIT, tasks.task3ProgressView.getText().toString());
        assertTrue(shown.toString(), shown.contains("每日签到"));
    }
}
