/*
 * Runs the reset-password flow end to end under Robolectric against an AppServer started by
 * AccountTestSupport, with an account for PHONE created before each test. Step one is checked with
 * an unknown number, a confirm before any code, the countdown, a code that is too short and then
 * the right code. Step two is built from the intent step one started, so it gets the same extras.
 * The flow ends on the login screen, and the test then checks which password the account accepts.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.ForgetPass1NewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.ForgetPass2NewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.AppServer;

/**
 * Forgot password from its first screen against the server stand-in: phone, captcha, SMS code,
 * then the new password, then back to the login screen; the new password then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountForgotPasswordJobTest {
    /**
     * The only account on the server, created in setUp with "old-pass1".
     */
    private static final String PHONE = "13787654321";
    /**
     * Never created, so the server refuses to send it a code.
     */
    private static final String UNKNOWN = "13700000000";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The stores are cleared before the server starts, so no session or data carries over from
        // another test.
        AccountTestSupport.resetStores();
        server = AccountTestSupport.startServer();
        server.accounts.create(PHONE, "old-pass1", "");
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    @Test
    public void resetPasswordFromStepOneToLogin() throws Exception {
        ForgetPass1NewActivity step1 = Robolectric.buildActivity(ForgetPass1NewActivity.class).setup().get();
        VerifyCodeFragment page = step1.verifyCodeFragment;
        assertEquals("忘记密码", page.titleText.getText().toString());
        assertEquals(View.GONE, page.hintText.getVisibility());

        // a phone the server does not know gets its answer
        page.phoneInput.setText(UNKNOWN);
        page.sendCodeButton.performClick();
        // A slider offset of 0 passes the captcha (the register flow shows -150 failing), so the
        // refusal comes from the server and not from the captcha.
        AccountTestSupport.slideCaptcha(0);
        // The server answers asynchronously, so the test waits for the toast rather than reading
        // the latest one.
        AccountTestSupport.waitForToast("验证码发送失败：该手机号未注册");
        // A refused request leaves no reset code stored for that number.
        assertNull(server.smsCode(UNKNOWN, AccountEndpoints.TYPE_RESET));

        // the confirm needs a code sent first
        page.codeInput.setText("123456");
        page.submitButton.performClick();
        // This check is local, so the toast is already there and is read without waiting.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        // the countdown of the first try runs out before another code can be asked for
        AccountTestSupport.advance(61_000);
        assertEquals(View.VISIBLE, page.sendCodeButton.getVisibility());
        assertEquals("获取验证码", page.sendCodeButton.getText().toString());

        page.phoneInput.setText(PHONE);
        page.sendCodeButton.performClick();
        AccountTestSupport.slideCaptcha(0);
        AccountTestSupport.waitForToast("验证码发送成功");
        // The code is read from the server's store, where the SMS would take it from.
        String code = server.smsCode(PHONE, AccountEndpoints.TYPE_RESET);
        assertNotNull(code);

        page.codeInput.setText("12");
        page.submitButton.performClick();
        // "12" is turned down before any request, since its toast is read at once.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        page.codeInput.setText(code);
        page.submitButton.performClick();
        // Verification is asynchronous, and step one finishes only when it moves on to step two.
        AccountTestSupport.waitFor("the password step", () -> step1.isFinishing());
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(ForgetPass2NewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra(Constants.EXTRA_MOBILE));

        // Built from the captured intent, so step two sees EXTRA_MOBILE as the app would pass it.
        ForgetPass2NewActivity step2 = Robolectric.buildActivity(ForgetPass2NewActivity.class, next).setup().get();
        RecordEditPanel form = step2.recordEditPanel;
        assertEquals("忘记密码", form.statusText.getText().toString());
        // The shared panel's date field holds the invite code when registering and is hidden when
        // resetting.
        assertEquals(View.GONE, form.dateInput.getVisibility());

        // amountInput takes the new password and noteInput its repeat; the names come from the
        // shared RecordEditPanel.
        form.amountInput.setText("new-pass2");
        form.noteInput.setText("");
        form.submitButton.performClick();
        // An empty repeat is caught locally, before any request.
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());

        form.noteInput.setText("new-pass2");
        form.submitButton.performClick();
        // contentLayout is visible while the reset request runs and is hidden once it succeeds.
        assertEquals(View.VISIBLE, form.contentLayout.getVisibility());
        AccountTestSupport.waitForToast("重置密码成功");
        assertEquals(View.GONE, form.contentLayout.getVisibility());
        assertTrue(step2.isFinishing());
        Intent login = shadowOf(step2).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());

        // the old password no longer logs in, the new one does
        AccountTestSupport.assertPasswordIs(RuntimeEnvironment.getApplication(), PHONE, "new-pass2", "old-pass1");
    }
}
