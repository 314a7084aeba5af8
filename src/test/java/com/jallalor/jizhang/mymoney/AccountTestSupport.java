package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.enti.LoginResBean;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.mcxtzhang.captchalib.SwipeCaptchaView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.AccountEndpoints;
import server.AppServer;

/**
 * What the account tests share: the server stand-in the app is pointed at, waiting on the main
 * looper for answers, and sliding the swipe captcha.
 */
public class AccountTestSupport {

    public static AppServer startServer() throws Exception {
        AppServer server = AppServer.start();
        System.setProperty(ApiUrlProvider.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Fresh stores and database, the stand-in started, and an account made on it whose session
     * the app's store holds, as a login leaves it.
     */
    public static AppServer startLoggedIn(Context context, String phone, String password) throws Exception {
        resetStores();
        AppDatabaseHelper.instance = null;
        AppServer server = startServer();
        String token = server.accounts.login(server.accounts.create(phone, password, ""));
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.putString2(Constants.KEY_PHONE, phone);
        store.putString2(Constants.KEY_TOKEN, token);
        store.putBoolean2(Constants.KEY_HAS_LOGGED_IN, true);
        return server;
    }

    /**
     * A fresh server stand-in with the account registered through the app and logged in on the login
     * screen.
     */
    public static AppServer startRegistered(Context context, String phone, String password) throws Exception {
        resetStores();
        AppDatabaseHelper.instance = null;
        AppServer server = startServer();
        registerAndLogIn(server, context, phone, password);
        return server;
    }

    public static void stopServer(AppServer server) {
        // this test's calls still in flight answer now, not on the next test's main looper
        long end = System.currentTimeMillis() + 5000;
        while (HttpClientHolder.client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(ApiUrlProvider.BASE_URL_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Registers phone with the code the stand-in sends, then logs in on the login screen; the app
     * then holds the token the server gave.
     */
    public static void registerAndLogIn(AppServer server, Context context, String phone, String password)
            throws Exception {
        String code = server.accounts.sendCode(phone, AccountEndpoints.TYPE_REGISTER);
        AtomicReference<Object> result = new AtomicReference<>();
        new AccountApi(context).register(phone, code, password, "",
                new RegisterResponseHandler(new AccountManager(context), recordInto(result)));
        waitFor("the registration", () -> result.get() != null);
        assertEquals(1, result.get());

        ActivityRef page = Robolectric.buildActivity(LoginNewActivity.class).setup().get().presenter;
        page.nameInput.setText(phone);
        page.passwordInput.setText(password);
        page.submitButton.performClick();
        PreferenceStore store = PreferenceStore.getInstance(context);
        waitFor("the login", () -> ErrorHandler.isLoggedIn(store));
        assertEquals(server.accounts.user(phone).token, store.getString(Constants.KEY_TOKEN));
    }

    /**
     * The main screen, left and resumed, as after the app was in the background; the lock screen it
     * starts, checked to be of the given class, and built in front of the main screen, which stops.
     */
    public static <T extends Activity> T lockOnResume(ActivityController<MainNewActivity> main, Class<T> lock)
            throws InterruptedException {
        advance(100);
        main.pause().stop().restart().start().resume();
        Intent started;
        do {
            started = shadowOf(main.get()).getNextStartedActivity();
        } while (started != null && !lock.getName().equals(started.getComponent().getClassName()));
        assertNotNull("no " + lock.getSimpleName() + " on resume", started);
        main.pause().stop();
        return Robolectric.buildActivity(lock, started).setup().get();
    }

    /** After an unlock, the main screen comes back and starts no lock. */
    public static void backToMainUnlocked(ActivityController<MainNewActivity> main) throws InterruptedException {
        advance(100);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the screens started before (the queue is the application's)
        }
        main.restart().start().resume();
        assertNull("a lock after the unlock", shadowOf(main.get()).getNextStartedActivity());
    }

    /** A callback that keeps its outcome: the data, the first failure message, or the exception. */
    public static ResultCallback4 recordInto(AtomicReference<Object> result) {
        return new ResultCallback4() {
            @Override
            public void onSuccess(Object data, Object... extras) {
                result.set(data);
            }

            @Override
            public void onFailure(String... messages) {
                result.set(messages.length > 0 ? messages[0] : "");
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        };
    }

    /** After a password change or reset: the old password no longer logs phone in, the new one does. */
    public static void assertPasswordIs(Context context, String phone, String newPassword, String oldPassword)
            throws InterruptedException {
        AccountManager manager = new AccountManager(context);
        AtomicReference<Object> result = new AtomicReference<>();
        ResultCallback4 callback = recordInto(result);
        manager.login(phone, oldPassword, callback);
        waitFor("the old password's answer", () -> result.get() != null);
        assertEquals("密码错误", result.get());
        result.set(null);
        manager.login(phone, newPassword, callback);
        waitFor("the new password's answer", () -> result.get() != null);
        assertTrue(result.get() instanceof LoginResBean);
        assertEquals(phone, ((LoginResBean) result.get()).getUser().getPhone());
    }

    /** A fresh process-wide preference store for each test. */
    public static void resetStores() {
        PreferenceStore.sharedPreferences = null;
        PrefsStore3.prefs = null;
        // the broadcast manager is a process-wide singleton: the receivers of earlier tests' screens
        // (still registered, as their screens are not destroyed) must not hear this test's broadcasts
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock moving on 20 ms a turn, until condition holds (answers
     * arrive from the server's thread).
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            advance(20);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitFor("toast \"" + text + "\"", () -> ShadowToast.showedToast(text));
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Slides the piece of the captcha dialog now showing to offset pixels from the gap and lets
     * go; waits for the animation the release starts.
     */
    public static void slideCaptcha(int offset) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the captcha dialog", dialog);
        assertTrue(dialog.isShowing());
        SwipeCaptchaView captcha = dialog.findViewById(R.id.mv);
        SeekBar bar = dialog.findViewById(R.id.mu);
        if (captcha.getWidth() == 0) {
            captcha.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            captcha.layout(0, 0, 600, 300);
        }
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(Math.max(0, captcha.e + offset));
        listener.onStopTrackingTouch(bar);
        advance(1000);
    }
}
