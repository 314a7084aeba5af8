/*
 * Tests LoginHelper's input checks in login mode 1 and forgot-password mode 2, the code and
 * invite-code patterns, and how handleLoginResult writes or wipes the session in the preference
 * store. Each test starts from reset stores, a freshly started AppServer whose base URL the app is
 * pointed at, and a plain AppCompatActivity. The server is stopped after each test. A failed check
 * shows up as a toast, so the tests read the toast text through Robolectric's ShadowToast.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallalor.jizhang.mymoney.enti.LoginResBean;
import com.jallalor.jizhang.mymoney.enti.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.AppServer;

/**
 * The account checks (LoginHelper, the one validator behind the login, register and forgot
 * screens) and what a login result does to the session store.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * A new server is started for each test, and tearDown runs every in-flight call before
     * stopping it.
     */
    private AppServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // This must run before the activity and any PreferenceStore.getInstance call: resetStores
        // nulls the shared preferences, so the store is rebuilt instead of carrying the last
        // test's session.
        AccountTestSupport.resetStores();
        server = AccountTestSupport.startServer();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    /**
     * The toast shadow is reset first, so the assertion sees only this call's toast. A null toast
     * means nothing was shown, which is what a valid phone gives.
     */
    private boolean check(LoginHelper helper, String phone, String toast) {
        ShadowToast.reset();
        boolean ok = helper.validatePassword(phone);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return ok;
    }

    @Test
    public void phoneRules() {
        LoginHelper login = new LoginHelper(activity, 1);
        assertFalse(check(login, "", "请输入手机号"));
        // "12345" is too short and "23800138000" has 11 digits but starts with 2, and both get the
        // wrong-phone message. The letters in "abc" get a different message, about the account.
        assertFalse(check(login, "12345", "请输入正确的手机号"));
        assertFalse(check(login, "23800138000", "请输入正确的手机号"));
        assertFalse(check(login, "abc", "请输入正确的账号"));
        assertTrue(check(login, "13800138000", null));

        // the forgot-password screens (mode 2) ask for the phone the account was registered with
        LoginHelper forgot = new LoginHelper(activity, 2);
        // Mode 2 changes only the empty-input message; a malformed number gets the same message as
        // in mode 1.
        assertFalse(check(forgot, "", "请输入注册时的手机号"));
        assertFalse(check(forgot, "12345", "请输入正确的手机号"));
        assertTrue(check(forgot, "13800138000", null));
    }

    @Test
    public void passwordRules() {
        LoginHelper login = new LoginHelper(activity, 1);
        // With no pattern stored, only emptiness is checked, so the single character "x" passes.
        assertFalse(login.validateCode(""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.validateCode("x"));

        // with the server's pattern stored, a password must match it
        PreferenceStore.getInstance(activity).putString2(Constants.KEY_LOGIN_PWD_REG, "^\\w{6,16}$");
        assertFalse(login.validateCode("abc"));
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(login.validateCode("abc123"));
    }

    @Test
    public void codeRules() {
        // CODE_PATTERN accepts six digits and rejects a letter among them or only two digits.
        assertTrue(CollectionUtil.regexMatch("123456", StringUtils2.CODE_PATTERN));
        assertFalse(CollectionUtil.regexMatch("12a456", StringUtils2.CODE_PATTERN));
        assertFalse(CollectionUtil.regexMatch("12", StringUtils2.CODE_PATTERN));
        // Letters and digits pass as an invite code, while punctuation and the empty string do
        // not.
        assertTrue(StringUtils2.isInviteCode("A1B2"));
        assertFalse(StringUtils2.isInviteCode("!!"));
        assertFalse(StringUtils2.isInviteCode(""));
    }

    /**
     * Id, nickname and token are fixed, so only the phone and the status differ between the two
     * login results below.
     */
    private static LoginResBean result(String phone, int status) {
        UserBean user = new UserBean();
        user.id = "10001";
        user.phone = phone;
        user.nickName = "用户5678";
        user.status = status;
        return new LoginResBean(user, "token-1");
    }

    @Test
    public void loginResultKeepsOrClearsTheSession() {
        PreferenceStore store = PreferenceStore.getInstance(activity);
        // Unlike the helpers built with only a mode, this one is given an AccountManager.
        LoginHelper helper = new LoginHelper(activity, new AccountManager(activity), 1);
        AtomicReference<Object> heard = new AtomicReference<>();
        // Each callback overwrites heard: the data on success, "failed" on failure, the exception
        // on error.
        ResultCallback4 listener = new ResultCallback4() {
            @Override
            public void onSuccess(Object data, Object... extras) {
                heard.set(data);
            }

            @Override
            public void onFailure(String... messages) {
                heard.set("failed");
            }

            @Override
            public void onError(Exception e) {
                heard.set(e);
            }
        };

        // an active user is stored under the one set of keys every screen reads
        helper.handleLoginResult(result("13912345678", 1), listener);
        assertTrue(heard.get() instanceof UserBean);
        assertTrue(ErrorHandler.isLoggedIn(store));
        assertEquals("13912345678", store.getString(Constants.KEY_PHONE));
        assertEquals("token-1", store.getString(Constants.KEY_TOKEN));
        assertEquals("10001", store.getString(Constants.KEY_USER_ID));
        assertEquals("用户5678", store.getString(Constants.KEY_NICKNAME));
        // SettingsHelper takes the phone and token from the store when it is built, so it has to
        // be created after the login result is handled.
        SettingsHelper requests = new SettingsHelper(activity);
        assertEquals("13912345678", requests.primaryValue);
        assertEquals("token-1", requests.secondaryValue);
        UserBean stored = ErrorHandler.loadUser(store);
        assertNotNull(stored);
        assertEquals("token-1", stored.getToken());

        // a stopped account (status 0) ends the session and says why
        heard.set(null);
        helper.handleLoginResult(result("13912345678", 0), listener);
        assertEquals("failed", heard.get());
        assertFalse(ErrorHandler.isLoggedIn(store));
        // The token reads back as an empty string, not a leftover "token-1".
        assertEquals("", store.getString(Constants.KEY_TOKEN));
        assertNull(ErrorHandler.loadUser(store));
        // The stopped-account message is the text of view R.id.ma in the latest dialog, which must
        // still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该账号已被停用，暂时无法登录", ((TextView) dialog.findViewById(R.id.ma)).getText().toString());
    }
}
