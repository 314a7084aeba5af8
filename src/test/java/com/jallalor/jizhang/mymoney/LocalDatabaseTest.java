/*
 * Exercises the app's database helpers and DAOs under Robolectric. Bills inserted through
 * AppUtils2.insertBill are read back by month, page and upload state, summed into day, month and
 * category totals, and combined with budgets to compute spend and balance. A category edit is
 * checked both on the category and on the bills linked to it. Each test builds its own helper or
 * DAO from the application context, while setUp and tearDown clear the shared
 * AppDatabaseHelper.instance so no test picks up an instance left by another. Every bill comes
 * from the bill factory under one user id, so user-scoped queries see all of a test's rows.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own DAO calls on the local database (SQLCipher stand-in over SQLite).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * Every bill, budget and category in these tests belongs to this user id, and each user-scoped
     * query below filters on it.
     */
    private static final String UID = "13800138000";

    private Context context;

    @Before
    public void setUp() {
        // Cleared before any helper is built, so the helper made next does not reuse an instance
        // from an earlier test.
        AppDatabaseHelper.instance = null;
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppDatabaseHelper.instance = null;
    }

    /**
     * Passes the category id twice to the constructor, uses a fixed cash account and derives the
     * memo from the amount: amount "12.5" gives memo "memo 12.5", which the read-back test checks.
     * Type 1 is summed as pay and type 2 as income, as the totals test shows.
     */
    private static BillBean bill(int type, int categoryId, String amount, String date) {
        BillBean bill = new BillBean(type, categoryId, categoryId, amount, "cash", "memo " + amount, date);
        // Set after construction so that user-scoped counts and queries find the row.
        bill.setUserId(UID);
        return bill;
    }

    private static void insert(SQLiteDatabase db, BillBean... bills) {
        for (BillBean bill : bills) {
            // Fails at the first bill whose insert does not return a positive row id; the trailing
            // true is passed to insertBill unchanged.
            assertTrue(AppUtils2.insertBill(db, bill, true) > 0);
        }
    }

    @Test
    public void billIsReadBackByMonthAndCounted() {
        BillDbHelper helper = new BillDbHelper(context);
        assertNotNull(helper.database);
        // One bill in March and one in April, so month filters can be told apart from the
        // user-wide total of two.
        insert(helper.database, bill(1, 3, "12.5", "2024-03-15"), bill(2, 8, "300", "2024-04-01"));

        List<BillBean> march = helper.queryBills(UID, 2024, 3);
        assertEquals(1, march.size());
        BillBean read = march.get(0);
        assertEquals("12.5", read.getAmount());
        assertEquals("memo 12.5", read.getMemo());
        assertEquals(UID, read.getUserId());
        assertEquals(15, read.getDay());
        // The March count sees only the March bill, while the user-wide count also includes
        // April's bill and gives 2.
        assertEquals(1, AppUtils2.countMonthBills(helper.database, UID, 2024, 3));
        assertEquals(2, AppUtils2.countUserBills(helper.database, UID));
        // Page 1 of April with page size 20 holds its single bill; page 2 lies past the end and
        // comes back null rather than as an empty list.
        assertEquals(1, helper.queryBills(UID, 2024, 4, 1, 20).size());
        assertNull(helper.queryBills(UID, 2024, 4, 2, 20));

        // not uploaded yet: found by the upload query until the server's ids are stored
        String[] keys = {Constants.UID, BillColumns.COLUMN_RID};
        // Keys and values pair up by index: the user column takes the user id and the rid column
        // takes BillColumns.SYNC_FLAG, which both fresh inserts still hold.
        String[] values = {UID, BillColumns.SYNC_FLAG};
        assertEquals(2, AppUtils2.queryBills(helper.database, null, keys, values, null,
                BillColumns.COLUMN_U_TIME, null, true).size());
        read.setId("900");
        read.setRid("u900");
        // Once updateBillSync stores server id 900 and rid u900 on the March bill, its rid no
        // longer equals the flag, so the same query drops from 2 rows to 1.
        assertTrue(AppUtils2.updateBillSync(helper.database, read, true));
        assertEquals(1, AppUtils2.queryBills(helper.database, null, keys, values, null,
                BillColumns.COLUMN_U_TIME, null, true).size());
    }

    @Test
    public void monthTotalsAndCategoryRanking() {
        SQLiteDatabase db = new BillDbHelper(context).database;
        // March pay is category 3 twice on day 1 (10.5 + 20 = 30.5) and category 5 once on day 2
        // (7.25); March income is 100 on day 2; April's 99 must stay out of every March figure.
        insert(db, bill(1, 3, "10.5", "2024-03-01"), bill(1, 3, "20", "2024-03-01"),
                bill(1, 5, "7.25", "2024-03-02"), bill(2, 8, "100", "2024-03-02"),
                bill(1, 3, "99", "2024-04-01"));

        // In mode 2 the totals for the given year and month are grouped by day, so pay yields two
        // items: period 1 sums to 30.5 and period 2 to 7.25.
        ArrayList<SummaryItem> pay = AppUtils2.queryTotals(db, 2, UID, 1, 2024, 3);
        assertEquals(2, pay.size());
        // Compared with compareTo rather than equals, so a total returned as "30.50" passes the
        // same as "30.5".
        assertEquals(0, new BigDecimal("30.5").compareTo(new BigDecimal(AppUtils2.findByPeriod(1, pay).total)));
        assertEquals(0, new BigDecimal("7.25").compareTo(new BigDecimal(AppUtils2.findByPeriod(2, pay).total)));
        ArrayList<SummaryItem> income = AppUtils2.queryTotals(db, 2, UID, 2, 2024, 3);
        assertEquals(1, income.size());
        assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(AppUtils2.findByPeriod(2, income).total)));
        // Mode 3 takes only the year and groups by month: March pay 30.5 + 7.25 = 37.75 falls
        // under period 3, and April's 99 under period 4.
        ArrayList<SummaryItem> year = AppUtils2.queryTotals(db, 3, UID, 1, 2024);
        assertEquals(0, new BigDecimal("37.75").compareTo(new BigDecimal(AppUtils2.findByPeriod(3, year).total)));
        assertEquals(0, new BigDecimal("99").compareTo(new BigDecimal(AppUtils2.findByPeriod(4, year).total)));

        // March pay ranked by category with the largest sum first, so category 3 at 30.5 comes
        // ahead of category 5 at 7.25.
        ArrayList<SummaryItem> ranks = AppUtils2.queryRanks(db, 2, UID, 1, 2024, 3);
        assertEquals(2, ranks.size());
        // as BillRankingBean(amount, iconId, categoryId, number) takes them: icon, category, bills
        assertEquals(3, ranks.get(0).categoryId);
        // Under the field mapping above, count holds category 3 and period holds its two bills.
        assertEquals(3, ranks.get(0).count);
        assertEquals(2, ranks.get(0).period);
        assertEquals(0, new BigDecimal("30.5").compareTo(new BigDecimal(ranks.get(0).total)));
        // The second rank is category 5 with its single bill.
        assertEquals(5, ranks.get(1).count);
        assertEquals(1, ranks.get(1).period);
        // March income has only one category, 8, so it yields a single rank.
        assertEquals(1, AppUtils2.queryRanks(db, 2, UID, 2, 2024, 3).size());

        // the year statement: pay and income per month
        ArrayList<DateTotalBill> months = AppUtils2.queryDateTotals(db,
                String.format(BillColumns.QUERY_TOTALS_BY_ACCOUNT, BillColumns.TABLE_BILL),
                new String[]{UID, "2024", "0"});
        // The statement query is formatted with the bill table name and bound to the user, the
        // year and "0". It returns one row per month that has bills; index 1 holds March (pay
        // 37.75, income 100), so April's row comes first.
        assertEquals(2, months.size());
        assertEquals(0, new BigDecimal("37.75").compareTo(new BigDecimal(months.get(1).getPay())));
        assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(months.get(1).getIncome())));
    }

    @Test
    public void budgetIsSavedAndItsMonthSpendComputed() {
        BudgetDao dao = new BudgetDao(context);
        // A March 2024 budget of 500; insertBudget returns the new row id, which must be positive.
        assertTrue(dao.insertBudget(new BudgetBean(UID, 3, 2024, 3, 0, "500")) > 0);
        // March pay is 120.5 + 30 = 150.5 across categories 3 and 5; neither the 1000 income nor
        // April's 40 should count.
        insert(dao.db, bill(1, 3, "120.5", "2024-03-05"), bill(1, 5, "30", "2024-03-20"),
                bill(2, 8, "1000", "2024-03-10"), bill(1, 3, "40", "2024-04-02"));

        BudgetBean budget = dao.getBudget(UID, 2024, 3);
        assertNotNull(budget);
        assertEquals("500", budget.getBudget());
        // Spend is all of March's pay (150.5), not just category 3's 120.5, and balance is 500 -
        // 150.5 = 349.5.
        assertEquals(0, new BigDecimal("150.5").compareTo(new BigDecimal(budget.getPay())));
        assertEquals(0, new BigDecimal("349.5").compareTo(new BigDecimal(budget.getBalance())));
        // April has a bill but no budget row, so getBudget gives null.
        assertNull(dao.getBudget(UID, 2024, 4));

        // saved again under its server id but without its local id: its row is updated, not doubled
        BudgetBean saved = new BudgetBean(UID, 3, 2024, 5, 0, "200");
        saved.setId("77");
        long lid = dao.insertBudget(saved);
        assertTrue(lid > 0);
        BudgetBean again = new BudgetBean(UID, 3, 2024, 5, 0, "250");
        again.setId("77");
        // The second insert carries the same server id 77 and no local id. It returns the first
        // row's id, which shows it matched on the server id and overwrote the amount, and
        // getBudget then reads 250.
        assertEquals(lid, dao.insertBudget(again));
        assertEquals("250", dao.getBudget(UID, 2024, 5).getBudget());
    }

    @Test
    public void categoryIsUpdatedWithoutLosingItsName() {
        CategoryDao dao = new CategoryDao(context, UID);
        CategoryBean food = new CategoryBean(0, 12, 1, 4, "Food", 0, 1);
        // saveCategory stores the category for the user and must report success.
        assertTrue(DbUtil.saveCategory(dao.database, UID, food, 0));

        food.setIconId(6);
        // Only the icon changes, and the name check that follows ensures an icon-only update
        // leaves the stored name in place.
        assertTrue(dao.updateCategory(UID, food));
        // queryCategoryMap with 1 returns the first-level categories under KEY_FIRST_CATEGORIES,
        // which at this point is only Food.
        List<CategoryBean> shown = DbUtil.queryCategoryMap(dao.database, UID, 1).get(Constants.KEY_FIRST_CATEGORIES);
        assertEquals(1, shown.size());
        assertEquals("Food", shown.get(0).getName());
        assertEquals(6, shown.get(0).getIconId());

        // a category the user made: its bills take its new name and icon
        CategoryBean mine = new CategoryBean(0, 0, 1, 7, "Tea", 0, 0);
        // insertCategory returns the local row id. It is set as the bean's lid so updateCategory
        // can find the row, and setSystem(2) matches the bill's setIsCustom(2).
        long lid = DbUtil.insertCategory(dao.database, UID, mine);
        assertTrue(lid > 0);
        mine.setLid((int) lid);
        mine.setSystem(2);
        // The bill links to the custom category through its local id, with isCustom 2 and the
        // category name copied into r1.
        BillBean tea = bill(1, 0, "4", "2024-03-03");
        tea.setIsCustom(2);
        tea.setLocalCid((int) lid);
        tea.setR1("Tea");
        insert(dao.database, tea);
        mine.setName("Green tea");
        mine.setIconId(9);
        // Renaming to "Green tea" with icon 9 also rewrites the linked bill. A fresh BillDbHelper
        // reads the bill back with its r1 and icon carrying the new values.
        assertTrue(dao.updateCategory(UID, mine));
        BillBean read = new BillDbHelper(context).queryBills(UID, 2024, 3).get(0);
        assertEquals("Green tea", read.getR1());
        assertEquals(9, read.getIconId());
        // Two first-level categories, Food and the custom one: the update added no third row.
        assertEquals(2, DbUtil.queryCategoryMap(dao.database, UID, 1).get(Constants.KEY_FIRST_CATEGORIES).size());
    }
}
