/*
 * Checks the year statement opened from the mine tab against bills saved directly on the server
 * for the logged-in user. saveYearBills puts bills into this month, another month of this year and
 * June of last year. checkYears reads the statement's month rows and steps a year back and
 * forward. The main test follows a month row into its detail and on to that month's pay bills.
 * setUp must set year, month and otherMonth from today's calendar before any bill is saved, since
 * every amount check keys on those months.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BillActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SpecMonthBillActivity;
import com.jallalor.jizhang.mymoney.ui.ac.TotalBillDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

import server.Bills;

/**
 * The year statement opened from the mine tab: pay and income per month of the year, the years
 * before and after, and a month's detail whose pay bar opens that month's bill list.
 */
public class StatementJobTest extends LoggedInJobTest {
    private static final String PHONE = "13633334444";

    private int year;
    private int month;
    // another month of this year: the one before, or in January the one after
    private int otherMonth;

    public StatementJobTest() {
        super(PHONE, "abc123");
    }

    @Before
    public void setUp() throws Exception {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to get the 1-to-12 month that bill dates and
        // rows use; in January otherMonth becomes 2, so it stays in this year.
        month = today.get(Calendar.MONTH) + 1;
        otherMonth = month > 1 ? month - 1 : month + 1;
    }

    private void saveBill(int type, int categoryId, String amount, int year, int month) {
        Bills.Bill bill = new Bills.Bill();
        bill.type = type;
        bill.categoryId = categoryId;
        bill.amount = amount;
        // Every bill is dated the first of its month, with the year zero-padded to four digits and
        // the month to two; Locale.US keeps the digits ASCII whatever the default locale is.
        bill.billDate = String.format(Locale.US, "%04d-%02d-01", year, month);
        server.bills.save(PHONE, bill);
    }

    private void saveYearBills() {
        // This month: pay 12.50 + 7.50 = 20 and income 100. The other month: pay 30. Last year's
        // June: income 12345.67, which shows only after stepping back a year.
        saveBill(Bills.PAY, 1, "12.50", year, month);
        saveBill(Bills.PAY, 2, "7.50", year, month);
        saveBill(Bills.INCOME, 32, "100", year, month);
        saveBill(Bills.PAY, 1, "30", year, otherMonth);
        saveBill(Bills.INCOME, 33, "12345.67", year - 1, 6);
    }

    private static void assertAmount(String expected, String actual) {
        // A null or empty amount counts as zero, and compareTo ignores scale, so "20.00" matches
        // "20" where BigDecimal.equals would not; the actual text serves as the failure message.
        BigDecimal value = actual == null || actual.isEmpty() ? BigDecimal.ZERO : new BigDecimal(actual);
        assertEquals(actual, 0, new BigDecimal(expected).compareTo(value));
    }

    private static DateTotalBill row(TotalBillView statement, int month) {
        for (Object item : statement.adapter.datas) {
            DateTotalBill bill = (DateTotalBill) item;
            // Each row carries its month as a date string parsed as an int; a month with no row
            // fails with an AssertionError naming it.
            if (Integer.parseInt(bill.getDate()) == month) {
                return bill;
            }
        }
        throw new AssertionError("no row for " + month);
    }

    /** The mine tab's month totals open the year statement of this year. */
    private BillActivity openStatement(MainNewActivity main) {
        // Permissions are granted before the click, so none is missing when moreLayout is pressed;
        // fragments[3] is the mine tab's fragment.
        MainTabsJobTest.tap(main.holder.tabMine);
        MiNewFragment mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        shadowOf(main.getApplication()).grantPermissions(PermissionFlow.permissions);
        mine.presenter.moreLayout.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BillActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra defaults to 0, so an intent without the year fails here.
        assertEquals(year, opened.getIntExtra(Constants.EXTRA_YEAR, 0));
        return Robolectric.buildActivity(BillActivity.class, opened).setup().get();
    }

    private static void waitForRows(TotalBillView statement, int count) throws InterruptedException {
        // Waits for an exact row count with the list visible, so a list still holding the other
        // year's rows does not pass.
        AccountTestSupport.waitFor(count + " rows", () -> statement.adapter != null
                && statement.adapter.datas.size() == count
                && statement.recyclerView.getVisibility() == View.VISIBLE);
    }

    /** This year's months, the year before's, and this year's again. */
    private void checkYears(TotalBillView statement) throws InterruptedException {
        assertNotNull(statement);
        waitForRows(statement, 2);
        // Balances are income minus pay: this month 100 - 20 = 80, the other month 0 - 30 = -30.
        assertAmount("20", row(statement, month).getPay());
        assertAmount("100", row(statement, month).getIncome());
        assertAmount("80", row(statement, month).getBalance());
        assertAmount("30", row(statement, otherMonth).getPay());
        assertAmount("0", row(statement, otherMonth).getIncome());
        assertAmount("-30", row(statement, otherMonth).getBalance());

        // the year before, and back
        statement.prevYearText.performClick();
        // The statement keeps the shown year in accountId; stepping back must lower it by one and
        // reload to the single June row.
        assertEquals(year - 1, statement.accountId);
        waitForRows(statement, 1);
        assertAmount("12345.67", row(statement, 6).getIncome());
        assertAmount("0", row(statement, 6).getPay());
        statement.nextYearText.performClick();
        assertEquals(year, statement.accountId);
        waitForRows(statement, 2);
    }

    @Test
    public void yearStatementListsTheMonthsAndOpensAMonthsDetail() throws Exception {
        saveYearBills();
        MainNewActivity main = ChartTabJobTest.openMainWithBills(context, PHONE, 3);
        BillActivity page = openStatement(main);
        TotalBillView statement = page.presenter;
        checkYears(statement);

        // this month's row opens its detail
        AccountTestSupport.advance(200);
        int position = statement.adapter.datas.indexOf(row(statement, month));
        View item = statement.recyclerView.getLayoutManager().findViewByPosition(position);
        assertNotNull(item);
        item.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TotalBillDetailActivity.class.getName(), opened.getComponent().getClassName());
        TotalBillDetailActivity detail = Robolectric.buildActivity(TotalBillDetailActivity.class, opened).setup().get();
        BillSummaryView summary = detail.presenter;
        assertEquals(1, summary.type);
        assertEquals(year, summary.bookId);
        assertAmount("20", summary.totalBill.getPay());
        assertAmount("100", summary.totalBill.getIncome());
        // the month before's balance comes from the stand-in
        AccountTestSupport.waitFor("the balance before", () -> summary.totalBill.getLastBalance() != null);
        // From February on, the month before is otherMonth with balance -30; in January it is last
        // December, which has no bills, so the balance is 0.
        assertAmount(month > 1 ? "-30" : "0", summary.totalBill.getLastBalance());
        // the pay bar's share of pay and income
        assertEquals(17, summary.payProgress.getProgress());
        assertEquals(83, summary.incomeProgress.getProgress());

        // the pay bar opens the month's pay bills
        summary.payRow.performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(SpecMonthBillActivity.class.getName(), list.getComponent().getClassName());
        // The pay bill list receives type 1, month flag 1, the year, this month as a string under
        // EXTRA_WEEK, and the pay total 20 as text.
        assertEquals(1, list.getIntExtra(Constants.EXTRA_TYPE, 0));
        assertEquals(1, list.getIntExtra(Constants.EXTRA_MONTH, 0));
        assertEquals(year, list.getIntExtra(Constants.EXTRA_YEAR, 0));
        assertEquals(month, Integer.parseInt(list.getStringExtra(Constants.EXTRA_WEEK)));
        assertAmount("20", list.getStringExtra(Constants.EXTRA_MONTH_TEXT));
        // it opens (past its debug check) on the month's total and its two pay bills
        SpecMonthBillPresenter bills = Robolectric.buildActivity(SpecMonthBillActivity.class, list).setup().get().presenter;
        // The total shows with two decimals, and the list holds both of this month's pay bills,
        // 12.50 and 7.50, which sum to 20.
        assertEquals("20.00", bills.totalText.getText().toString());
        AccountTestSupport.waitFor("the month's pay bills", () -> bills.bills != null && bills.bills.size() == 2);
        assertAmount("20", new BigDecimal(bills.bills.get(0).getAmount()).add(new BigDecimal(bills.bills.get(1).getAmount())).toPlainString());
    }

    /** Bills the local table lacks (kept after the first pull): the stand-in's totals are listed. */
    @Test
    public void theServerAnswersWhatTheLocalTableLacks() throws Exception {
        MainNewActivity main = ChartTabJobTest.openMainWithBills(context, PHONE, 0);
        // The first pull sets a flag under a digested key in PrefsStore3; waiting for it before
        // saving means the pull is already over and cannot bring these bills in.
        String synced = CollectionUtil.digestWithSuffix(Constants.KEY_BILL_SYNCED);
        AccountTestSupport.waitFor("the first pull's end", () -> PrefsStore3.prefs.getBoolean(synced, false));
        saveYearBills();
        checkYears(openStatement(main).presenter);
        // No bill reached the local table, so the totals just checked came from the server.
        assertEquals(0, ChartTabJobTest.localBills(context, PHONE, main.holder.homeFragment.presenter));
    }
}
