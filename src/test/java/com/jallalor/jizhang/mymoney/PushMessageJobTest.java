package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.p.MyJPushMessageReceiver;
import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Push messages handed to the app's receiver as the push SDK calls it, logged in with the main
 * screen open: types 0, 2 and 3 end the session and the screen in front (a BaseActivity) shows the
 * notice whose button opens the login screen; type 99 shows its own text; other types show nothing.
 */
public class PushMessageJobTest extends LoggedInJobTest {
    private static final String PHONE = "13700137000";

    private final MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();
    private PreferenceStore store;

    public PushMessageJobTest() {
        super(PHONE, "abc123");
    }

    private static String payload(int type, String message) {
        return "{\"rid\":\"r1\",\"did\":\"d1\",\"type\":" + type + ",\"message\":\"" + message + "\"}";
    }

    private MainNewActivity openMain() {
        store = PreferenceStore.getInstance(context);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        return main;
    }

    /** The bill keeping screen the main screen's home tab opens, which is then in front. */
    private BKeepingActivity openKeeping(MainNewActivity main) {
        shadowOf(main.getApplication()).grantPermissions(PermissionFlow.permissions);
        main.holder.homeFragment.presenter.headerImage.performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BKeepingActivity.class, opened).setup().get();
    }

    private Dialog push(BKeepingActivity screen, String json) {
        receiver.onMessage(context, new CustomMessage(json));
        AccountTestSupport.advance(100);
        return screen.receiverHelper.dialogHelper;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void supportedTypesEndTheSessionAndTheNoticeOpensLogin() {
        BKeepingActivity keeping = openKeeping(openMain());
        String[] notices = {"该账号已被停用，已退出登录", "该账号正在审核中，已退出登录", "登录已失效，请重新登录"};
        int[] types = {0, 2, 3};
        Dialog notice = null;
        for (int i = 0; i < types.length; i++) {
            // logged in again after the previous notice
            store.putString2(Constants.KEY_PHONE, PHONE);
            store.putBoolean2(Constants.KEY_HAS_LOGGED_IN, true);
            notice = push(keeping, payload(types[i], ""));
            assertTrue(notice.isShowing());
            assertEquals(notice, ShadowDialog.getLatestDialog());
            assertEquals("温馨提示", text(notice, R.id.mb));
            assertEquals(notices[i], text(notice, R.id.ma));
            assertEquals("登录", text(notice, R.id.mz));
            assertEquals(View.GONE, notice.findViewById(R.id.mx).getVisibility());
            assertFalse(ErrorHandler.isLoggedIn(store));
            assertEquals("", store.getString(Constants.KEY_PHONE));
        }

        notice.findViewById(R.id.mz).performClick();
        assertFalse(notice.isShowing());
        assertEquals(LoginNewActivity.class.getName(),
                shadowOf(keeping).getNextStartedActivity().getComponent().getClassName());
        assertTrue(keeping.isFinishing());
    }

    @Test
    public void otherTypesAndOpenedNotifications() {
        // the main screen (no BaseActivity) has no notice of its own
        MainNewActivity main = openMain();
        receiver.onMessage(context, new CustomMessage(payload(99, "今晚维护")));
        AccountTestSupport.advance(100);
        assertNull(ShadowDialog.getLatestDialog());

        BKeepingActivity keeping = openKeeping(main);

        // an unsupported type: no notice, the session stays
        assertNull(push(keeping, payload(1, "")));
        assertTrue(ErrorHandler.isLoggedIn(store));

        // type 99 shows its own text with an OK button that closes it; the session stays
        Dialog notice = push(keeping, payload(99, "今晚维护"));
        assertEquals("今晚维护", text(notice, R.id.ma));
        assertEquals("确定", text(notice, R.id.mz));
        notice.findViewById(R.id.mz).performClick();
        assertFalse(notice.isShowing());
        assertTrue(ErrorHandler.isLoggedIn(store));

        // an opened notification whose notification extras do not parse: its in-app extras are used
        NotificationMessage opened = new NotificationMessage();
        opened.notificationExtras = "x";
        opened.inAppExtras = payload(3, "");
        receiver.onNotifyMessageOpened(context, opened);
        AccountTestSupport.advance(100);
        assertEquals("登录已失效，请重新登录", text(keeping.receiverHelper.dialogHelper, R.id.ma));
        assertFalse(ErrorHandler.isLoggedIn(store));
    }
}
