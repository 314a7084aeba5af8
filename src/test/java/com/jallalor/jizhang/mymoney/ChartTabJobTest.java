/*
 * Drives the chart tab end to end under Robolectric. Bills are saved on the test server, the main
 * screen is opened, and the test waits until the home tab's first pull has stored the expected
 * count locally. checkMonthExpense then switches to the month's expenses and checks the daily
 * line, the category ranking, the pie, and the ranking screen that a category row opens. In the
 * second test the bills are saved only after the first pull has ended, so the same checks must
 * pass while the local table holds none of them. The third test checks the marker date of a week
 * that straddles a year end. saveBill, openMainWithBills and localBills are static and
 * package-visible so that other tests can reuse them.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.gu.BillAdapter;
import com.jallalor.jizhang.mymoney.ui.ChartNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BillDetailNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.RankingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.AppServer;
import server.Bills;

/**
 * The chart tab of the main screen for a logged-in user whose bills the server stand-in holds:
 * the month's expense line and pie, the category ranking, and a ranking row opening that
 * category's bills.
 */
public class ChartTabJobTest extends LoggedInJobTest {
    /**
     * The account's phone number, used both when saving bills on the server and when querying the
     * local table.
     */
    private static final String PHONE = "13622223333";

    /**
     * Read before each test so the expected number of daily points matches the current month, for
     * example 30 for a 30-day month.
     */
    private Calendar today;

    /**
     * Hands this phone and password to LoggedInJobTest for the logged-in account.
     */
    public ChartTabJobTest() {
        super(PHONE, "abc123");
    }

    @Before
    public void setUp() throws Exception {
        today = Calendar.getInstance();
    }

    /** A bill of this month's day on the stand-in; the stand-in fills its date fields. */
    static void saveBill(AppServer server, String phone, int type, int categoryId, String amount, int day) {
        // The year and month come from the current clock, so day must exist in this month; days 1
        // and 2 always do.
        Calendar now = Calendar.getInstance();
        Bills.Bill bill = new Bills.Bill();
        bill.type = type;
        bill.categoryId = categoryId;
        bill.amount = amount;
        // The memo is derived from the amount, so "12.50" gives "m12.50". The deletion check
        // matches rows by memo, which works only while the amounts differ.
        bill.memo = "m" + amount;
        // Calendar months are zero-based, hence the +1. Locale.US keeps the digits ASCII, and day
        // 2 is padded to "02".
        bill.billDate = String.format(Locale.US, "%04d-%02d-%02d", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, day);
        server.bills.save(phone, bill);
    }

    /** Opens the main screen and waits until the home tab's first pull has put count bills locally. */
    static MainNewActivity openMainWithBills(Context context, String phone, int count) throws Exception {
        // setup() runs create, start and resume, so the home tab starts its first pull.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        HomeBillController home = main.holder.homeFragment.presenter;
        // The wait needs both the presenter's bill list and an exact local count for its year and
        // month. A count of 0 therefore passes only once the list exists and the table is empty
        // for that month.
        AccountTestSupport.waitFor("the first pull", () -> home.billList != null
                && localBills(context, phone, home) == count);
        return main;
    }

    /** How many bills of the home tab's month the local table holds. */
    static int localBills(Context context, String phone, HomeBillController home) {
        // A null result from queryBills counts as zero bills.
        List<BillBean> bills = new BillDbHelper(context).queryBills(phone, home.year, home.month);
        return bills == null ? 0 : bills.size();
    }

    private static void assertAmount(String expected, String actual) {
        // compareTo ignores scale, so "30" matches "30.00" where equals would not. The actual
        // value doubles as the failure message.
        assertEquals(actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual)));
    }

    /**
     * Category 1 gets 12.50 on day 1 and 7.50 on day 2, category 2 gets 30 on day 2, and an income
     * of 100 on day 1 must stay out of every expense view.
     */
    private void saveMonthBills() {
        saveBill(server, PHONE, Bills.PAY, 1, "12.50", 1);
        saveBill(server, PHONE, Bills.PAY, 1, "7.50", 2);
        saveBill(server, PHONE, Bills.PAY, 2, "30", 2);
        saveBill(server, PHONE, Bills.INCOME, 32, "100", 1);
    }

    /** The home tab's first pull has pulled the bills into the local table, which answers. */
    @Test
    public void monthExpenseChartsRankingAndACategorysBills() throws Exception {
        saveMonthBills();
        // The count is 4 because localBills counts the income bill as well as the expenses.
        MainNewActivity main = openMainWithBills(context, PHONE, 4);
        RankingActivity rankingScreen = checkMonthExpense(main);

        // a bill row opens the bill's detail, whose result the ranking takes under request 12
        BillAdapter rows = rankingScreen.presenter.billAdapter;
        // Item 0 may have a null bill, in which case position 1 is taken as the first bill row.
        int position = rows.getItem(0).bill != null ? 0 : 1;
        // Laying out the content view makes the RecyclerView bind its view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        MainTabsJobTest.layout(rankingScreen.findViewById(android.R.id.content));
        rankingScreen.presenter.billList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.s_).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(rankingScreen).getNextStartedActivityForResult();
        assertEquals(12, opened.requestCode);
        BillDetailNewActivity detail = Robolectric.buildActivity(BillDetailNewActivity.class, opened.intent).setup().get();
        String memo = rows.getItem(position).bill.getMemo();
        assertEquals(memo, detail.presenter.memoInput.getText().toString());

        // deleted there, the bill leaves the ranking's rows
        shadowOf(rankingScreen.getApplication()).grantPermissions(PermissionFlow.permissions);
        detail.presenter.cancelButton.performClick();
        detail.presenter.helper.findViewById(R.id.mh).performClick();
        AccountTestSupport.waitFor("the detail to close", detail::isFinishing);
        // Robolectric does not carry results between separately built activities, so the detail's
        // result is fed back to the ranking screen by hand.
        shadowOf(rankingScreen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // No remaining row may carry the deleted bill's memo; rows with a null bill are skipped.
        for (int i = 0; i < rows.getItemCount(); i++) {
            BillBean bill = rows.getItem(i).bill;
            assertTrue(bill == null || !memo.equals(bill.getMemo()));
        }
    }

    /** Bills the local table lacks (kept after the first pull): the stand-in answers each query. */
    @Test
    public void theServerAnswersWhatTheLocalTableLacks() throws Exception {
        // A count of 0 works here because the server holds no bills during the first pull.
        MainNewActivity main = openMainWithBills(context, PHONE, 0);
        String synced = CollectionUtil.digestWithSuffix(Constants.KEY_BILL_SYNCED);
        // Bills saved after the synced flag is set are not brought in by the first pull, so they
        // live only on the server.
        AccountTestSupport.waitFor("the first pull's end", () -> PrefsStore3.prefs.getBoolean(synced, false));
        saveMonthBills();
        checkMonthExpense(main);
        HomeBillController home = main.holder.homeFragment.presenter;
        // The local table is still empty for the month, so every value checkMonthExpense saw must
        // have come from server answers.
        assertEquals(0, localBills(context, PHONE, home));
    }

    /** On 1 January 2027 the tab shows week 1 of 2027, which begins on Monday 28 December 2026. */
    @Test
    public void aWeekBegunInDecemberMarksItsFirstDayInThatYear() throws Exception {
        MainNewActivity main = openMainWithBills(context, PHONE, 0);
        MainTabsJobTest.tap(main.holder.tabChart);
        // Index 1 of the tab switcher's fragments is the chart fragment.
        RankingChartPresenter presenter = ((ChartNewFragment) main.holder.tabSwitcher.fragments[1]).chartController;
        AccountTestSupport.waitFor("the week", () -> presenter.lineChart.getData() != null);
        presenter.selectedYear = 2027;
        presenter.selectedMonth = 1;
        MainTabsJobTest.layout(main.findViewById(android.R.id.content));
        // Highlight(x 0, y 0, data set 0) selects the week's first point.
        presenter.lineChart.highlightValues(new Highlight[]{new Highlight(0f, 0f, 0)});
        // Drawing onto a 1080x1080 bitmap runs the chart's draw pass with the highlight set, which
        // is when the marker view's date text is filled.
        presenter.lineChart.draw(new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));
        assertEquals(AppUtils2.formatDateText(2026, 12, 28), presenter.markerView.dateText.getText().toString());
    }

    /**
     * Shared by the first two tests and run after bills exist on the server. Returns the ranking
     * screen opened from the food row, so the caller can go on to the bill detail.
     */
    private RankingActivity checkMonthExpense(MainNewActivity main) throws Exception {
        MainTabsJobTest.tap(main.holder.tabChart);
        ChartNewFragment chart = (ChartNewFragment) main.holder.tabSwitcher.fragments[1];
        assertTrue(chart.isVisible());
        RankingChartPresenter presenter = chart.chartController;

        // the week's line and ranking first (their answers may come from the stand-in)
        AccountTestSupport.waitFor("the week", () -> presenter.lineChart.getData() != null
                && (presenter.rankingBeans != null || presenter.dataContainer.getVisibility() == View.VISIBLE));

        // the month tab of expenses: one point per day of the month, days 1 and 2 carry the bills
        presenter.radioTabOne.performClick();
        // The month tab is expected to set periodType to 2 and billType to 1.
        assertEquals(2, presenter.periodType);
        assertEquals(1, presenter.billType);
        // Waiting for as many entries as the month has days tells the month line apart from the
        // week line loaded earlier.
        AccountTestSupport.waitFor("the month line", () -> presenter.lineChart.getData() != null
                && presenter.lineChart.getData().getDataSetByIndex(0).getEntryCount()
                == today.getActualMaximum(Calendar.DAY_OF_MONTH));
        ILineDataSet line = presenter.lineChart.getData().getDataSetByIndex(0);
        for (int i = 0; i < line.getEntryCount(); i++) {
            Entry entry = line.getEntryForIndex(i);
            // Day 1 gives 12.5 and day 2 gives 7.5 + 30 = 37.5; every other day is 0, and the
            // income on day 1 adds nothing.
            assertEquals("day " + (i + 1), i == 0 ? 12.5f : i == 1 ? 37.5f : 0f, entry.getY(), 0.001f);
        }

        // the ranking: shopping 30 in one bill, then food 20 in two
        AccountTestSupport.waitFor("the ranking", () -> presenter.rankingBeans != null);
        List<BillRankingBean> ranking = presenter.rankingBeans;
        assertEquals(2, ranking.size());
        // The ranking is ordered by amount, so category 2 with 30 comes before category 1 with 20
        // even though it has fewer bills; getNumber counts the bills.
        assertEquals(2, ranking.get(0).getCategoryId());
        assertAmount("30", ranking.get(0).getAmount());
        assertEquals(1, ranking.get(0).getNumber());
        assertEquals(1, ranking.get(1).getCategoryId());
        assertAmount("20", ranking.get(1).getAmount());
        assertEquals(2, ranking.get(1).getNumber());

        // the pie of the same ranking
        presenter.summaryLayout.performClick();
        assertEquals(2, presenter.rankingType);
        AccountTestSupport.waitFor("the pie", () -> presenter.pieChart.getData() != null);
        IPieDataSet pie = presenter.pieChart.getData().getDataSetByIndex(0);
        assertEquals(2, pie.getEntryCount());
        List<Float> slices = new ArrayList<>();
        for (int i = 0; i < pie.getEntryCount(); i++) {
            PieEntry entry = pie.getEntryForIndex(i);
            slices.add(entry.getValue());
        }
        // Only membership is checked, so the order of the pie slices does not matter.
        assertTrue(slices.toString(), slices.contains(30f) && slices.contains(20f));

        // the food row opens that category's bills of the month
        AccountTestSupport.advance(200);
        View row = presenter.rankingList.getLayoutManager().findViewByPosition(1);
        assertNotNull(row);
        row.performClick();
        // The fragment's start-for-result goes through its host activity, so the intent is read
        // from the main screen's shadow.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(RankingActivity.class.getName(), opened.intent.getComponent().getClassName());

        RankingActivity rankingScreen = Robolectric.buildActivity(RankingActivity.class, opened.intent).setup().get();
        RankingBillPresenter bills = rankingScreen.presenter;
        assertNotNull(bills);
        AccountTestSupport.waitFor("the category's bills", () -> bills.bills != null);
        List<String> amounts = new ArrayList<>();
        for (BillBean bill : bills.bills) {
            assertEquals(1, bill.getCategoryId());
            // stripTrailingZeros makes "12.50" and "12.5" give the same string.
            amounts.add(new BigDecimal(bill.getAmount()).stripTrailingZeros().toPlainString());
        }
        assertEquals(2, amounts.size());
        assertTrue(amounts.toString(), amounts.contains("12.5") && amounts.contains("7.5"));
        assertEquals(View.VISIBLE, bills.billList.getVisibility());
        // the average spreads the 20 over the month's days
        BigDecimal days = BigDecimal.valueOf(today.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The average is 20 divided by the month's days at two places, rounded HALF_UP: 30 days
        // gives 0.666… → "0.67", and 31 days gives 0.645… → "0.65".
        assertEquals(new BigDecimal("20").divide(days, 2, java.math.RoundingMode.HALF_UP).toPlainString(),
                bills.expenseText.getText().toString());
        return rankingScreen;
    }
}
