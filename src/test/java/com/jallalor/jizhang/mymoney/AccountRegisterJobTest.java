/*
 * Runs registration under Robolectric from the phone screen to the main screen against an
 * AppServer that starts with no accounts. Checks made on the device are read at once from the
 * latest toast, and checks made by the server through waitForToast. The SMS code is taken from the
 * server, so both a wrong code and the right one can be typed. The password step is built from the
 * intent step one started, and the run ends by checking the stored session.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.Register1NewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.Register2NewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.AppServer;

/**
 * Register from its first screen against the server stand-in: phone, swipe captcha, SMS code
 * with its countdown, confirm; then the password step, which registers, logs in and goes on to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterJobTest {
    /**
     * No account is created for it in setUp, so registering it can succeed.
     */
    private static final String PHONE = "13912345678";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.resetStores();
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
    }

    @Test
    public void registerFromStepOneToMain() throws Exception {
        Register1NewActivity step1 = Robolectric.buildActivity(Register1NewActivity.class).setup().get();
        VerifyCodeFragment page = step1.presenter;
        assertEquals("注册", page.titleText.getText().toString());
        assertEquals("下一步", page.submitButton.getText().toString());

        // the phone is checked before any captcha
        page.sendCodeButton.performClick();
        // An empty phone is rejected first, and "12345" below is rejected as too short.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        page.phoneInput.setText("12345");
        page.sendCodeButton.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // a miss of the captcha sends nothing and asks again
        page.phoneInput.setText(PHONE);
        // The agreement row is handled only on the channel where isHonor is set, so the same steps
        // pass on either channel.
        if (page.isHonor) {
            // this channel shows the agreement row, which must be ticked first
            page.sendCodeButton.performClick();
            assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
            // One click ticks the box, and it stays ticked for every later send.
            page.agreeCheckBox.performClick();
        }
        page.sendCodeButton.performClick();
        // An offset of -150 misses the slider's target, while 0 below matches it.
        AccountTestSupport.slideCaptcha(-150);
        AccountTestSupport.waitForToast("验证失败，请重新拖动滑块");
        // A missed captcha makes no SMS request, so the server holds no register code.
        assertNull(server.smsCode(PHONE, AccountEndpoints.TYPE_REGISTER));

        // a match sends the code and starts the countdown
        AccountTestSupport.slideCaptcha(0);
        AccountTestSupport.waitForToast("验证通过");
        // Passing the captcha and sending the code each raise a toast, in this order.
        AccountTestSupport.waitForToast("验证码发送成功");
        String code = server.smsCode(PHONE, AccountEndpoints.TYPE_REGISTER);
        assertNotNull(code);
        // While the countdown runs, the send button is hidden and nextButton shows the seconds
        // left.
        assertEquals(View.GONE, page.sendCodeButton.getVisibility());
        assertEquals(View.VISIBLE, page.nextButton.getVisibility());
        AccountTestSupport.advance(2000);
        // nextButton's text is a bare number of seconds; 50 to 59 after 2 s leaves room for when
        // the countdown started.
        long left = Long.parseLong(page.nextButton.getText().toString());
        assertTrue(left <= 59 && left >= 50);

        // a wrong code gets the server's answer
        page.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        page.submitButton.performClick();
        AccountTestSupport.waitForToast("验证失败：验证码错误或已过期");
        // A rejected code starts no activity.
        assertNull(shadowOf(step1).getNextStartedActivity());

        // the right code opens the password step with the phone and the code
        page.codeInput.setText(code);
        page.submitButton.performClick();
        AccountTestSupport.waitFor("the password step", () -> step1.isFinishing());
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(Register2NewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra(Constants.EXTRA_MOBILE));
        // The verified code is carried on as EXTRA_REG_TOKEN.
        assertEquals(code, next.getStringExtra(Constants.EXTRA_REG_TOKEN));

        Register2NewActivity step2 = Robolectric.buildActivity(Register2NewActivity.class, next).setup().get();
        RecordEditPanel form = step2.presenter;
        assertEquals("注册", form.statusText.getText().toString());
        // Here the date field is the invite-code input, which is hidden in the reset flow.
        assertEquals(View.VISIBLE, form.dateInput.getVisibility());

        // The two passwords differ only in their last character, which is enough to be refused.
        form.amountInput.setText("abc123");
        form.noteInput.setText("abc124");
        form.submitButton.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        form.noteInput.setText("abc123");
        // "!!" fails the invite-code format check before anything is sent.
        form.dateInput.setText("!!");
        form.submitButton.performClick();
        assertEquals("邀请码格式不正确", ShadowToast.getTextOfLatestToast());

        // An empty invite code is accepted.
        form.dateInput.setText("");
        form.submitButton.performClick();
        AccountTestSupport.waitForToast("注册成功");
        AccountTestSupport.waitFor("the main screen", () -> step2.isFinishing());
        Intent main = shadowOf(step2).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());

        // registered and logged in: the session holds the user
        PreferenceStore store = PreferenceStore.getInstance(step2);
        assertTrue(ErrorHandler.isLoggedIn(store));
        assertEquals(PHONE, store.getString(Constants.KEY_PHONE));
        // The stored token equals the one the server holds for this user.
        assertEquals(server.accounts.user(PHONE).token, store.getString(Constants.KEY_TOKEN));
        // SettingsHelper reads the phone back as its primaryValue.
        assertEquals(PHONE, new SettingsHelper(step2).primaryValue);
        // A non-empty token rules out the token check above passing with two empty strings.
        assertFalse(server.accounts.user(PHONE).token.isEmpty());
    }
}
