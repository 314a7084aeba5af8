/*
 * Tests the message centre, feedback, the about screen and the update check, logged in as PHONE,
 * with each screen built from the intent the previous one started. Messages, feedback and releases
 * are put straight onto server.centre, and the tests check both what the screens show and what
 * server records after reading or submitting. Rows are found by laying out the list at a fixed
 * size and matching their title text. Results from the message screen are passed back to the list
 * by hand. openMineTab is shared with MallJobTest.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.s.DownloadService;
import com.jallalor.jizhang.mymoney.enti.MessageBean;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.AboutActivity;
import com.jallalor.jizhang.mymoney.ui.ac.AppUpdateActivity;
import com.jallalor.jizhang.mymoney.ui.ac.FeedbackActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MessageActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MessageListActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.WebsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Centre;

/**
 * The message centre, feedback, about and the update check, logged in against the server
 * stand-in: the list shows the messages the server holds for the user, a message opened shows its
 * content and is read on the server, in the list and in the mine tab's dot; feedback text reaches
 * the server; a newer release on the server opens the update screen, the same version does not.
 */
public class MessagesJobTest extends LoggedInJobTest {
    /**
     * Messages, feedback and the logged-in user are all keyed by this phone.
     */
    private static final String PHONE = "13622223333";

    public MessagesJobTest() {
        super(PHONE, "abc123");
    }

    /** A new main screen's mine tab, shown. */
    static MiNewFragment openMineTab() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        MainTabsJobTest.tap(main.holder.tabMine);
        // Index 3 is the fragment tabMine shows, and isVisible confirms that the tap switched to
        // it.
        MiNewFragment mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        assertTrue(mine.isVisible());
        return mine;
    }

    /**
     * Takes the next intent the activity started and fails unless it targets screen. The intent is
     * returned so the caller can build that screen with its extras.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Lays out the list's content at a fixed 1080 by 1920 so the RecyclerView attaches rows, then
     * returns the attached row whose R.id.tb text equals title. Only attached children are
     * searched, so a row outside that area is not found and the test fails with an AssertionError.
     */
    private static View row(MessageListActivity list, String title) {
        View content = list.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView rows = list.presenter.recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tb)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the message titled title from the list, waits for its content, and goes back. */
    private void read(MessageListActivity list, String title, String content) throws Exception {
        row(list, title).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), opened.intent.getComponent().getClassName());
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, opened.intent).setup().get();
        assertEquals(title, message.messagePresenter.titleView.getText().toString());
        AccountTestSupport.waitFor("the content",
                () -> content.equals(message.messagePresenter.contentView.getText().toString()));
        message.onBackPressed();
        // Robolectric does not link separately built activities, so the message screen's result
        // code and intent are handed to the list by hand, with the request code it was opened
        // with.
        list.onActivityResult(opened.requestCode, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        AccountTestSupport.advance(100);
    }

    /**
     * Visibility of the row's R.id.t9 view, checked before and after a message is read.
     */
    private static int dot(MessageListActivity list, String title) {
        return row(list, title).findViewById(R.id.t9).getVisibility();
    }

    @Test
    public void messageCentreShowsAndReadsTheUsersMessages() throws Exception {
        server.centre.send(PHONE, "账单提醒", "本月已记账 3 笔");
        server.centre.send(PHONE, "积分到账", "签到获得 10 积分");
        // One message goes to another phone and must not be listed, so the list holds 2.
        server.centre.send("13699990000", "别人的消息", "不该出现");

        MiNewFragment mine = openMineTab();
        AccountTestSupport.waitFor("the unread dot", () -> mine.presenter.messageDot.getVisibility() == View.VISIBLE);
        mine.presenter.helpLayout.performClick();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                started(mine.getActivity(), MessageListActivity.class)).setup().get();
        AccountTestSupport.waitFor("the list", () -> list.presenter.messages != null);
        AccountTestSupport.advance(100);
        assertEquals(2, list.presenter.messages.size());
        assertEquals(View.VISIBLE, dot(list, "账单提醒"));
        assertEquals(View.VISIBLE, dot(list, "积分到账"));

        read(list, "账单提醒", "本月已记账 3 笔");
        assertEquals(View.GONE, dot(list, "账单提醒"));
        assertEquals(View.VISIBLE, dot(list, "积分到账"));
        List<Centre.Message> held = server.centre.messages(PHONE);
        // Reading the first message sets readFlag to 1 on server for it alone, and the user's
        // message field then holds 1.
        assertEquals(1, held.get(0).readFlag);
        assertEquals(0, held.get(1).readFlag);
        assertEquals(1, server.accounts.user(PHONE).message);

        read(list, "积分到账", "签到获得 10 积分");
        assertEquals(View.GONE, dot(list, "积分到账"));
        for (MessageBean bean : list.presenter.messages) {
            assertEquals(1, bean.getReadFlag());
        }
        // the mine tab, pulled to refresh, asks the server again: nothing unread
        mine.presenter.refreshLayout.setRefreshing(true);
        // The refresh is started by calling a new RefreshListener's onRefresh directly, after
        // marking the layout as refreshing the way a pull would.
        new RefreshListener(mine.presenter).onRefresh();
        AccountTestSupport.waitFor("the dot to go", () -> mine.presenter.messageDot.getVisibility() == View.GONE);
    }

    private FeedbackActivity openFeedback() {
        MiNewFragment mine = openMineTab();
        mine.presenter.feedbackLayout.performClick();
        return Robolectric.buildActivity(FeedbackActivity.class,
                started(mine.getActivity(), FeedbackActivity.class)).setup().get();
    }

    @Test
    public void feedbackTextReachesTheServer() throws Exception {
        FeedbackActivity activity = openFeedback();
        FeedbackPresenter page = activity.presenter;

        // An empty submit is refused with a toast, and nothing reaches server.
        page.submitButton.performClick();
        AccountTestSupport.waitForToast("请输入反馈内容");
        assertTrue(server.centre.feedback().isEmpty());

        page.contentEdit.setText("图表页希望能按周查看");
        // countText follows the typed length: the ten characters entered give 10.
        assertEquals("10", page.countText.getText().toString());
        page.contactEdit.setText("qq 12345");
        page.submitButton.performClick();
        AccountTestSupport.waitForToast("提交成功，感谢您的反馈");
        AccountTestSupport.waitFor("the screen to close", activity::isFinishing);
        List<Centre.Feedback> received = server.centre.feedback();
        assertEquals(1, received.size());
        assertEquals(PHONE, received.get(0).phone);
        assertEquals("图表页希望能按周查看", received.get(0).content);
        assertEquals("qq 12345", received.get(0).contact);
    }

    /** A feedback the server refuses (the session has ended) shows its message; the screen stays. */
    @Test
    public void refusedFeedbackShowsTheServersMessage() throws Exception {
        FeedbackActivity activity = openFeedback();
        // Ending the session on server after the screen has opened makes server, not the screen's
        // own empty check, refuse the submit.
        server.accounts.logout(server.accounts.user(PHONE));
        activity.presenter.contentEdit.setText("图表页希望能按周查看");
        activity.presenter.submitButton.performClick();
        AccountTestSupport.waitForToast("登录已失效，请重新登录");
        AccountTestSupport.advance(100);
        assertFalse(activity.isFinishing());
        assertTrue(server.centre.feedback().isEmpty());
    }

    /** The about screen from the mine tab: its rows open pages in the web screen. */
    @Test
    public void aboutShowsTheVersionAndOpensItsPages() throws Exception {
        MiNewFragment mine = openMineTab();
        mine.presenter.shareLayout.performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                started(mine.getActivity(), AboutActivity.class)).setup().get();
        // The title row shows the version name 1.2.0, the same name the update test offers as the
        // current release.
        assertEquals("版本号：1.2.0", about.presenter.titleView.getText().toString());
        about.presenter.layoutSecond.performClick();
        Intent page = started(about, WebsActivity.class);
        assertEquals(about.presenter.feedbackText, page.getStringExtra(Constants.EXTRA_TITLE));
    }

    @Test
    public void updateCheckOpensTheUpdateScreenOnlyForANewerVersion() throws Exception {
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();

        // the server offers the app's own version: nothing to update
        server.centre.release(37, "1.2.0", 3, "当前版本");
        // A release whose version name equals the app's 1.2.0 gives a toast, starts no screen and
        // leaves the loading layout hidden.
        settings.presenter.submitLayout.performClick();
        AccountTestSupport.waitForToast("已是最新版本");
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(View.GONE, settings.presenter.loadingLayout.getVisibility());

        server.centre.release(38, "1.3.0", 3, "修复已知问题");
        // A release named 1.3.0 makes the check start AppUpdateActivity, whose dialog shows that
        // name and the release note.
        settings.presenter.submitLayout.performClick();
        AccountTestSupport.waitFor("the update screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = started(settings, AppUpdateActivity.class);
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, next).setup().get();
        assertTrue(update.dialog.isShowing());
        assertEquals("1.3.0", ((TextView) update.dialog.findViewById(R.id.n7)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.dialog.findViewById(R.id.n1)).getText().toString());
        assertEquals(View.VISIBLE, update.closeButton.getVisibility());
        assertEquals(update.dialog, ShadowDialog.getLatestDialog());

        // the settings screen, opened again, marks the newer version
        SettingsNewActivity again = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        // A settings screen built after the newer release was found must show newVersionView.
        assertEquals(View.VISIBLE, again.presenter.newVersionView.getVisibility());
        assertFalse(update.isFinishing());
        update.closeButton.performClick();
        assertTrue(update.isFinishing());
    }

    /** The update's download runs in the download service, whose notification opens the update screen. */
    @Test
    public void theUpdateDownloadRunsInTheServiceWithANotification() throws Exception {
        server.centre.release(38, "1.3.0", 3, "修复已知问题");
        // the system's part: it creates the service and hands its binder to the screen that binds it
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registering the binder for bindService makes AppUpdateActivity's bind to DownloadService
        // receive this instance. The test can then inspect that instance's task and foreground
        // notification.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, DownloadService.class), service.onBind(null));
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        settings.presenter.submitLayout.performClick();
        AccountTestSupport.waitFor("the update screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class,
                started(settings, AppUpdateActivity.class)).setup().get();
        // The update screen's bind completes asynchronously, so the download button is pressed
        // only once the screen holds the binder.
        AccountTestSupport.waitFor("the download service", () -> update.serviceBinder != null);

        // R.id.n5 in the dialog starts the download in the service, which then runs in the
        // foreground with a notification whose content intent opens AppUpdateActivity.
        update.dialog.findViewById(R.id.n5).performClick();
        assertNotNull(service.task);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(AppUpdateActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Android 12 and later refuse a pending intent that says neither mutable nor immutable
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
    }
}
