package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BudgetActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.Bills;

/**
 * The month budget, logged in against the server stand-in with a bill of this month: the mine
 * tab's budget card opens the budget screen, an amount typed on its keypad dialog is saved on the
 * server and in the local table, and the mine tab holds the budget the screen hands back.
 */
public class BudgetJobTest extends LoggedInJobTest {
    private static final String PHONE = "13722223333";

    private int year;
    private int month;

    public BudgetJobTest() {
        super(PHONE, "abc123");
    }

    @Before
    public void setUp() throws Exception {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    private static boolean same(String expected, String actual) {
        return actual != null && new BigDecimal(expected).compareTo(new BigDecimal(actual)) == 0;
    }

    private MainNewActivity main;
    private MiNewFragment mine;
    private ShadowActivity.IntentForResult opened;

    /**
     * A bill of this month on the server and in the local table (the home tab's first run pulls
     * it), then the mine tab's budget card opens the budget screen of this month (request 21).
     */
    private BudgetActivity openBudgetFromMineTab() throws Exception {
        Bills.Bill bill = new Bills.Bill();
        bill.type = Bills.PAY;
        bill.categoryId = 1;
        bill.amount = "23.45";
        bill.billDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        server.bills.save(PHONE, bill);

        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.waitFor("the bill in the local table", () -> {
            List<BillBean> local = new BillDbHelper(context).queryBills(PHONE, year, month);
            return local != null && !local.isEmpty();
        });
        long now = SystemClock.uptimeMillis();
        main.holder.tabMine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        main.holder.tabMine.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        AccountTestSupport.advance(200);
        if (server.bills.budget(PHONE, year, month) != null) {
            AccountTestSupport.waitFor("the month budget on the mine tab", () -> mine.presenter.budgetInfo != null);
        }

        mine.presenter.vipLayout.performClick();
        opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BudgetActivity.class.getName(), opened.intent.getComponent().getClassName());
        BudgetActivity screen = Robolectric.buildActivity(BudgetActivity.class, opened.intent).setup().get();
        assertNotNull(screen.presenter);
        assertEquals(year, screen.presenter.year);
        assertEquals(month, screen.presenter.month);
        return screen;
    }

    /** Types the keys on the open keypad dialog, which then shows the expected amount. */
    private static void type(BudgetPresenter budget, String expected, int... keys) {
        CustomDialog keypad = budget.amountKeypad.dialog;
        assertTrue(keypad.isShowing());
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        assertEquals(expected, budget.amountKeypad.amountEdit.getText().toString());
    }

    /** Types the keys on the open keypad dialog and confirms. */
    private static void enter(BudgetPresenter budget, String expected, int... keys) {
        type(budget, expected, keys);
        budget.amountKeypad.dialog.findViewById(R.id.ii).performClick();
    }

    /** The title's back arrow hands the screen's budget to the mine tab, which holds it. */
    private BudgetBean backToMineTab(BudgetActivity screen) {
        screen.presenter.rootLayout.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        BudgetBean held = mine.presenter.budgetInfo;
        assertNotNull(held);
        return held;
    }

    @Test
    public void setsTheMonthBudgetFromTheMineTab() throws Exception {
        BudgetActivity screen = openBudgetFromMineTab();
        assertNull(mine.presenter.budgetInfo);
        BudgetPresenter budget = screen.presenter;

        // no budget yet: the add panel opens the keypad; each digit key types its digit and
        // backspace drops them again; then 3, 9, 0 and confirm
        budget.rootPanel.performClick();
        type(budget, "123456789", R.id.ur, R.id.us, R.id.ut, R.id.uu, R.id.uv, R.id.uw, R.id.ux, R.id.uy, R.id.uz);
        int[] backspace = new int[9];
        Arrays.fill(backspace, R.id.v5);
        type(budget, "", backspace);
        // a second dot is cut off again, with the decimal before it kept
        type(budget, "12.3", R.id.ur, R.id.us, R.id.v4, R.id.ut, R.id.v4);
        type(budget, "", R.id.v5, R.id.v5, R.id.v5, R.id.v5);
        enter(budget, "390", R.id.ut, R.id.uz, R.id.uq);
        AccountTestSupport.waitFor("the saved budget", () -> budget.budget != null && budget.budget.getLid() > 0);

        // on the server, in the local table (with the server's id), and the spent part of it
        Bills.Budget onServer = server.bills.budget(PHONE, year, month);
        assertNotNull(onServer);
        assertTrue(same("390", onServer.budget));
        BudgetBean local = new BudgetDao(context).getBudget(PHONE, year, month);
        assertNotNull(local);
        assertTrue(same("390", local.getBudget()));
        assertEquals(onServer.budgetId, local.getId());
        assertTrue(same("23.45", budget.budget.getPay()));
        assertTrue(same("366.55", budget.budget.getBalance()));
        assertEquals(6, budget.progress.progress);

        BudgetBean held = backToMineTab(screen);
        assertTrue(same("390", held.getBudget()));
        assertEquals(onServer.budgetId, held.getId());
        assertEquals(6, mine.presenter.progressRing.progress);
    }

    /** A budget the server holds is changed through the screen's action dialog and the keypad. */
    @Test
    public void changesTheMonthBudgetThroughTheActionDialog() throws Exception {
        String id = server.bills.setBudget(PHONE, year, month, "300").budgetId;
        BudgetActivity screen = openBudgetFromMineTab();
        BudgetPresenter budget = screen.presenter;
        assertNotNull(budget.budget);
        assertTrue(same("300", budget.budget.getBudget()));

        budget.actionButton.performClick();
        assertTrue(budget.promptDialog.isShowing());
        budget.promptDialog.findViewById(R.id.iq).performClick();
        assertFalse(budget.promptDialog.isShowing());
        enter(budget, "456", R.id.uu, R.id.uv, R.id.uw);
        AccountTestSupport.waitFor("the changed budget on the server",
                () -> same("456", server.bills.budget(PHONE, year, month).budget));
        AccountTestSupport.waitFor("the changed budget shown", () -> same("432.55", budget.budget.getBalance()));

        BudgetBean local = new BudgetDao(context).getBudget(PHONE, year, month);
        assertNotNull(local);
        assertTrue(same("456", local.getBudget()));
        assertEquals(id, server.bills.budget(PHONE, year, month).budgetId);
        assertTrue(same("456", backToMineTab(screen).getBudget()));
    }
}
