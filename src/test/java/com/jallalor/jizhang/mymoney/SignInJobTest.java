package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import server.AppServer;

/**
 * Daily sign-in on the sign-in calendar against the server stand-in: opening the screen signs
 * today once (the points go up once), a second sign-in the same day is refused with the server's
 * message, and the calendar shows the month with today marked.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    private static final String PHONE = "13812345670";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.resetStores();
        server = AccountTestSupport.startServer();
        server.accounts.create(PHONE, "abc123", null);
        String token = server.accounts.login(server.accounts.user(PHONE));
        UserBean user = new UserBean(PHONE, "签到用户");
        user.setPhone(PHONE);
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        ErrorHandler.saveUser(store, user, token);
        store.putBoolean2(Constants.KEY_HAS_LOGGED_IN, true);
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    private long points() {
        return server.accounts.user(PHONE).points;
    }

    private SignInActivity open() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        return controller.get();
    }

    @Test
    public void signInOncePerDay() throws Exception {
        long before = points();
        SignInActivity activity = open();
        SignInPresenter presenter = activity.presenter;
        assertNotNull(presenter);

        // the screen asks today's state, finds it unsigned and signs in
        AccountTestSupport.waitFor("the sign-in", () -> presenter.signInInfo != null);
        int given = presenter.signInInfo.getSignPoints();
        assertTrue(given > 0);
        assertEquals(before + given, points());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到成功", ((TextView) dialog.findViewById(R.id.mt)).getText().toString());
        assertEquals("获得" + given + "积分", ((TextView) dialog.findViewById(R.id.ms)).getText().toString());

        // the calendar comes and today is marked
        AccountTestSupport.waitFor("the calendar", () -> presenter.calendarAdapter != null);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        CalendarDay todayCell = null;
        for (CalendarDay day : presenter.dayList) {
            if (day.visible && day.day == today) {
                todayCell = day;
            }
        }
        assertNotNull(todayCell);
        CalendarDay cell = todayCell;
        AccountTestSupport.waitFor("today marked", () -> cell.marked);

        // a second sign-in the same day is refused by the server and gives nothing
        long after = points();
        ShadowToast.reset();
        presenter.signInEnabled.set(true);
        presenter.submitSignIn();
        AccountTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("签到失败："));
        assertEquals(after, points());

        // opening the screen again only shows the signed state
        activity.finish();
        SignInActivity again = open();
        AccountTestSupport.waitFor("the signed state",
                () -> "已签到".equals(again.presenter.actionText.getText().toString()));
        AccountTestSupport.advance(500);
        assertEquals(after, points());
        assertEquals(again.presenter.disabledColor, again.presenter.actionText.getCurrentTextColor());
    }

    @Test
    public void calendarOfTheMonth() throws Exception {
        SignInActivity activity = open();
        SignInPresenter presenter = activity.presenter;
        AccountTestSupport.waitFor("the calendar and the sign-in", () -> presenter.calendarAdapter != null
                && presenter.requesting.get() && presenter.signInInfo != null);

        // one cell per day, after one blank cell per weekday before the 1st (weeks start on Monday)
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        List<CalendarDay> days = presenter.dayList;
        int visible = 0;
        for (int i = 0; i < days.size(); i++) {
            if (i < blanks) {
                assertFalse(days.get(i).visible);
            } else {
                assertTrue(days.get(i).visible);
                assertEquals(i - blanks + 1, days.get(i).day);
                visible++;
            }
        }
        assertEquals(first.getActualMaximum(Calendar.DAY_OF_MONTH), visible);
        assertEquals(String.valueOf(first.get(Calendar.YEAR)), presenter.yearView.getText().toString());
        assertEquals(String.valueOf(first.get(Calendar.MONTH) + 1), presenter.monthView.getText().toString());

        // the next month of the current one is refused
        ShadowToast.reset();
        presenter.nextMonthLayout.performClick();
        assertEquals("已经是本月了", ShadowToast.getTextOfLatestToast());

        // today and later days do nothing when tapped; a past unsigned day without coupons offers
        // the video centre
        RecyclerView list = presenter.calendarRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 700, 2000);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Dialog before = ShadowDialog.getLatestDialog();
        list.findViewHolderForAdapterPosition(blanks + today - 1).itemView.performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        if (today > 1) {
            list.findViewHolderForAdapterPosition(blanks).itemView.performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals("补签卡不足，看视频可获得补签卡", ((TextView) tip.findViewById(R.id.me)).getText().toString());
            assertEquals("去看视频", ((TextView) tip.findViewById(R.id.mf)).getText().toString());
        }

        // to the previous month (days 1 and 2 signed) and straight back before either answer: only
        // this month's signed day is marked
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        server.welfare.sign(PHONE, lastMonth.withDayOfMonth(1), false);
        server.welfare.sign(PHONE, lastMonth.withDayOfMonth(2), false);
        presenter.nameLayout.performClick();
        presenter.nextMonthLayout.performClick();
        AccountTestSupport.waitFor("the answers", () -> HttpClientHolder.client.dispatcher().runningCallsCount() == 0);
        AccountTestSupport.advance(200);
        for (CalendarDay day : presenter.dayList) {
            assertEquals("day " + day.day, day.visible && day.day == today, day.marked);
        }

        // the previous month is shown without the sign-in action
        presenter.nameLayout.performClick();
        int month = first.get(Calendar.MONTH) == 0 ? 12 : first.get(Calendar.MONTH);
        AccountTestSupport.waitFor("the previous month", () -> String.valueOf(month).equals(presenter.monthView.getText().toString()));
        assertEquals(presenter.disabledColor, presenter.actionText.getCurrentTextColor());
    }
}
