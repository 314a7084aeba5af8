package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.PointsResBean;
import com.jallalor.jizhang.mymoney.ui.WelfareNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.PointsActivity;
import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AppServer;
import server.Welfare;

/**
 * The video centre and the points history for a user registered and logged in through the app
 * against the server stand-in: the video centre, started from the welfare tab's task list, lists
 * the day's reward videos and a tap asks the ad layer, whose failure runs the screen's failure path;
 * the points history lists the user's points records.
 */
public class VideoCenterJobTest extends LoggedInJobTest {
    private static final String PHONE = "13633334444";
    private static final String PASSWORD = "abc123";

    public VideoCenterJobTest() {
        super(PHONE, PASSWORD);
    }

    @Override
    protected AppServer start(String phone, String password) throws Exception {
        return AccountTestSupport.startRegistered(context, phone, password);
    }

    @Test
    public void videoCentreListsTheVideosAndATapEndsInTheFailurePath() throws Exception {
        // the welfare tab's task list gives the video task's daily limit (its view fails closed on
        // the signature check, see MainTabsJobTest); its launcher starts the video centre
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        WelfareNewFragment welfare = (WelfareNewFragment) main.holder.tabSwitcher.fragments[2];
        try {
            long now = SystemClock.uptimeMillis();
            main.holder.tabWelfare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            main.holder.tabWelfare.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        } catch (RuntimeException expected) {
            // fails closed
        }
        WelfareFragmentPresenter tasks = welfare.presenter;
        AccountTestSupport.waitFor("the task list",
                () -> ("0/" + Welfare.VIDEO_LIMIT).equals(tasks.task3ProgressView.getText().toString()));
        new VideoCenterLauncher(tasks).onGranted();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoCenterActivity.class.getName(), intent.getComponent().getClassName());
        VideoCenterActivity activity = Robolectric.buildActivity(VideoCenterActivity.class, intent).setup().get();
        RewardAdController presenter = activity.presenter;
        assertEquals(Welfare.VIDEO_LIMIT, presenter.maxIndex);

        AccountTestSupport.waitFor("the video list", () -> presenter.adapter != null);
        RecyclerView list = presenter.recyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Welfare.VIDEO_LIMIT, list.getAdapter().getItemCount());
        MainTabsJobTest.layout(activity.findViewById(android.R.id.content));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(String.format(presenter.adapter.indexFormat, 1),
                ((TextView) first.findViewById(R.id.rs)).getText().toString());
        assertEquals(presenter.adapter.unfinishedText, ((TextView) first.findViewById(R.id.rr)).getText().toString());

        // the screen's ad SDK set-up against the stand-in completes
        AccountTestSupport.waitFor("the ad SDK set-up", () -> presenter.configStore.getBoolean(Constants.adInitKey));

        // a tap asks the ad layer for a reward video (AdManager.loadAd); the unit ids of
        // RewardAdController.onItemClick are blank, so the ad layer reports its failure before any
        // request reaches the stand-in's empty ad configuration. The screen hides its loading
        // layer, says the video failed to load and gives no reward
        long points = server.accounts.user(PHONE).points;
        ShadowToast.reset();
        first.performClick();
        assertNotNull(presenter.adLoader);
        AccountTestSupport.waitFor("the failure path", () -> presenter.state == 5);
        assertEquals(View.GONE, presenter.loadingLayout.getVisibility());
        assertEquals("视频加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, presenter.selectedIndex);
        assertEquals(points, server.accounts.user(PHONE).points);
        assertTrue(server.welfare.videosToday(PHONE).isEmpty());

        // the ad layer then reports the video watched (AdManager.onAdDone, as the ad SDK calls it):
        // the row is drawn again as finished and the reward is claimed; a tap on it starts no ad again
        AdManager ad = presenter.adLoader;
        ad.onAdDone();
        AccountTestSupport.waitFor("the reward", () -> server.welfare.videosToday(PHONE).contains(1));
        AccountTestSupport.waitForToast(String.format(presenter.successFormat, Welfare.VIDEO_POINTS));
        MainTabsJobTest.layout(activity.findViewById(android.R.id.content));
        View done = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(presenter.adapter.finishedText, ((TextView) done.findViewById(R.id.rr)).getText().toString());
        done.performClick();
        assertSame("a tap on the finished row asked for another ad", ad, presenter.adLoader);

        // with the ad SDK not set up (a failed set-up clears its flag) a tap sets it up first; a
        // set-up that fails again ends in the same failure path
        presenter.configStore.putBoolean2(Constants.adInitKey, false);
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AccountTestSupport.waitFor("the failure path after the set-up", () -> presenter.state == 5);
        assertEquals(View.GONE, presenter.loadingLayout.getVisibility());
        assertEquals("视频加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsHistoryListsTheUsersRecords() throws Exception {
        server.welfare.addPoints(PHONE, 10, "签到");
        server.welfare.addPoints(PHONE, 1, "记账");
        List<Welfare.PointsRecord> records = server.welfare.member(PHONE).records;

        PointsActivity activity = Robolectric.buildActivity(PointsActivity.class,
                new Intent(context, PointsActivity.class)).setup().get();
        PointsPresenter presenter = activity.presenter;
        AccountTestSupport.waitFor("the points list", () -> presenter.loadState == 1);
        assertEquals(records.size(), presenter.pointsList.size());
        for (int i = 0; i < records.size(); i++) {
            PointsResBean row = presenter.pointsList.get(i);
            assertEquals(records.get(i).title, row.getTitle());
            assertEquals(records.get(i).points, row.getPoints());
        }
        MainTabsJobTest.layout(activity.findViewById(android.R.id.content));
        View top = presenter.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("记账", ((TextView) top.findViewById(R.id.tk)).getText().toString());
        assertEquals("+1", ((TextView) top.findViewById(R.id.tn)).getText().toString());
        AccountTestSupport.waitFor("the points total",
                () -> String.valueOf(server.accounts.user(PHONE).points).equals(presenter.hintView.getText().toString()));
    }
}
