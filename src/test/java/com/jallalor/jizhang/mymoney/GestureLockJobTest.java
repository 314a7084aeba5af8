/*
 * Exercises the gesture lock and the PIN lock's surrounding flows against the account on the test
 * server. Patterns are drawn as real touch sequences over the pad's dot views, and each gesture is
 * stored as its dot indices joined into a string, so dots 0, 1, 2, 5, 8 become "01258". Each test
 * either goes through the settings screen or seeds the lock with setLock, then builds each started
 * activity from the intent that next() checks. Results between screens are handed back with
 * onActivityResult by hand. The clock is advanced with AccountTestSupport.advance wherever the
 * screens wait on delayed work.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;
import com.jallalor.jizhang.mymoney.ui.ac.DataProtForgetActivity;
import com.jallalor.jizhang.mymoney.ui.ac.DataProtectionActivity;
import com.jallalor.jizhang.mymoney.ui.ac.GestureLockActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.PinLockActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsGestureActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Accounts;

/**
 * The gesture lock set from the data protection screen and checked by the gesture lock the main
 * screen opens on resume, back to the main screen; the gesture changed from its row; locked for a
 * while after too many wrong patterns; a forgotten PIN set anew after the login password; the
 * lock turned off.
 */
public class GestureLockJobTest extends LoggedInJobTest {
    /**
     * A phone of its own, so this account is separate from the other lock tests.
     */
    private static final String PHONE = "13700137001";
    /**
     * Kept as a constant because the forgotten-PIN flow re-enters it as the login password.
     */
    private static final String PASSWORD = "abc123";

    public GestureLockJobTest() {
        super(PHONE, PASSWORD);
    }

    @Test
    public void setsTheGestureThenTheLockChecksIt() throws Exception {
        DataProtectionActivity settings = openSettings();
        DataProtectionController controller = settings.controller;
        assertFalse(controller.gestureSwitch.isChecked());

        controller.gestureSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mz).performClick();
        ShadowActivity.IntentForResult started = next(settings, SettingsGestureActivity.class);
        SettingsGestureActivity setup = Robolectric.buildActivity(SettingsGestureActivity.class, started.intent)
                .setup().get();
        GesturePresenter presenter = setup.presenter;
        draw(presenter.lockLayout, 0, 1, 2, 5, 8);
        // One draw only asks for the pattern again (redrawHint); nothing is saved until a second
        // matching draw.
        assertEquals(presenter.redrawHint, presenter.hintText.getText().toString());
        // Advances 1000 ms between the two draws, letting delayed work from the first draw run.
        AccountTestSupport.advance(1000);
        draw(presenter.lockLayout, 0, 1, 2, 5, 8);
        AccountTestSupport.waitFor("the gesture saved", setup::isFinishing);
        assertEquals(presenter.savedText, ShadowToast.getTextOfLatestToast());
        settings.onActivityResult(started.requestCode, shadowOf(setup).getResultCode(),
                shadowOf(setup).getResultIntent());
        assertTrue(controller.gestureSwitch.isChecked());
        // The stored gesture is the string of dot indices, kept under key 2, and lockType becomes
        // 2.
        assertEquals("01258", user().lockPasswords.get(2));
        assertEquals(2, user().lockType);

        // the main screen, left and resumed, opens the gesture lock
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class).setup();
        GestureLockActivity lock = AccountTestSupport.lockOnResume(main, GestureLockActivity.class);
        GestureLockPresenter lockPresenter = lock.presenter;
        // Drawing before the answer has loaded would leave nothing to compare against, hence the
        // wait.
        AccountTestSupport.waitFor("the answer", () -> lockPresenter.answer != null);
        MyGestureLockLayout pad = lockPresenter.lockLayout;
        // This pattern starts at the same dot 0 but differs from the saved one.
        draw(pad, 0, 3, 6, 7, 8);
        // One wrong draw takes remainingAttempts from 5, the count seen after the lockout in the
        // countdown test, down to 4.
        assertEquals(4, pad.remainingAttempts);
        // After the wrong draw dot 0 is left activated, and the correct draw clears it.
        assertTrue(pad.getChildAt(0).isActivated());
        assertEquals(lockPresenter.countdownMessage, ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        draw(pad, 0, 1, 2, 5, 8);
        // A correct draw leaves the attempt count where it was.
        assertEquals(4, pad.remainingAttempts);
        assertFalse(pad.getChildAt(0).isActivated());
        AccountTestSupport.waitFor("the lock opened", lock::isFinishing);
        assertEquals(lockPresenter.unlockMessage, ShadowToast.getTextOfLatestToast());
        AccountTestSupport.backToMainUnlocked(main);
    }

    @Test
    public void changesTheGesture() throws Exception {
        setLock(2, "01258");
        DataProtectionActivity settings = openSettings();
        // the gesture row asks for the gesture first, then opens the gesture setup
        settings.controller.gestureLockLayout.performClick();
        ShadowActivity.IntentForResult check = next(settings, GestureLockActivity.class);
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class, check.intent).setup().get();
        // The check screen must have loaded the current pattern from the server before it is
        // drawn.
        AccountTestSupport.waitFor("the answer", () -> "01258".equals(lock.presenter.answer));
        draw(lock.presenter.lockLayout, 0, 1, 2, 5, 8);
        SettingsGestureActivity setup = Robolectric.buildActivity(SettingsGestureActivity.class,
                next(lock, SettingsGestureActivity.class).intent).setup().get();
        // The new gesture uses four dots and is stored as "3458".
        draw(setup.presenter.lockLayout, 3, 4, 5, 8);
        AccountTestSupport.advance(1000);
        draw(setup.presenter.lockLayout, 3, 4, 5, 8);
        AccountTestSupport.waitFor("the gesture saved", setup::isFinishing);

        // the lock now takes the new pattern and refuses the old one
        GestureLockPresenter presenter = Robolectric.buildActivity(GestureLockActivity.class,
                new Intent(context, GestureLockActivity.class)).setup().get().presenter;
        AccountTestSupport.waitFor("the new answer", () -> "3458".equals(presenter.answer));
        // The old pattern is now refused with countdownMessage.
        draw(presenter.lockLayout, 0, 1, 2, 5, 8);
        assertEquals(presenter.countdownMessage, ShadowToast.getTextOfLatestToast());
        assertFalse(presenter.activity.isFinishing());
        draw(presenter.lockLayout, 3, 4, 5, 8);
        AccountTestSupport.waitFor("the lock opened", presenter.activity::isFinishing);
    }

    @Test
    public void usedUpAttemptsLockThePadUntilTheCountdownEnds() throws Exception {
        setLock(2, "01258");
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class,
                new Intent(context, GestureLockActivity.class)).setup().get();
        GestureLockPresenter presenter = lock.presenter;
        AccountTestSupport.waitFor("the answer", () -> "01258".equals(presenter.answer));
        // Five wrong draws use up every attempt, from 5 down to 0.
        for (int i = 0; i < 5; i++) {
            draw(presenter.lockLayout, 0, 3, 6, 7, 8);
        }
        assertEquals(0, presenter.lockLayout.remainingAttempts);
        assertEquals(presenter.timeoutMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, presenter.errorLayout.getVisibility());
        // While the pad is locked, even the right pattern does not open the lock.
        draw(presenter.lockLayout, 0, 1, 2, 5, 8);
        assertFalse(lock.isFinishing());

        // Advancing 31 s outlasts the countdown, which hides errorLayout and restores all 5
        // attempts.
        AccountTestSupport.advance(31_000);
        assertEquals(View.GONE, presenter.errorLayout.getVisibility());
        assertEquals(5, presenter.lockLayout.remainingAttempts);
        draw(presenter.lockLayout, 0, 1, 2, 5, 8);
        AccountTestSupport.waitFor("the lock opened", lock::isFinishing);
    }

    @Test
    public void aForgottenPinIsSetAnewAfterTheLoginPassword() throws Exception {
        setLock(1, "2468");
        PinLockActivity lock = Robolectric.buildActivity(PinLockActivity.class,
                new Intent(context, PinLockActivity.class)).setup().get();
        // Clicking titleView opens the forgotten-PIN screen for a result.
        lock.presenter.titleView.performClick();
        ShadowActivity.IntentForResult started = next(lock, DataProtForgetActivity.class);
        DataProtForgetActivity forget = Robolectric.buildActivity(DataProtForgetActivity.class, started.intent)
                .setup().get();
        DataProtForgetPresenter presenter = forget.presenter;

        presenter.inputField.setText("wrong99");
        presenter.submitButton.performClick();
        // The toast joins errorText, defaultMessage and the server's message.
        AccountTestSupport.waitForToast(UiHelper.joinArgs(presenter.errorText, presenter.defaultMessage, "密码错误"));
        // A wrong login password leaves the stored PIN unchanged.
        assertEquals("2468", user().lockPasswords.get(1));

        presenter.inputField.setText(PASSWORD);
        presenter.submitButton.performClick();
        AccountTestSupport.waitFor("the PIN screen", () -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult reset = next(forget, SettingsPinActivity.class);
        // The PIN screen is expected to get EXTRA_MODE 1 from the forgotten-PIN screen.
        assertEquals(1, reset.intent.getIntExtra(Constants.EXTRA_MODE, 0));
        SettingsPinActivity pinSetup = Robolectric.buildActivity(SettingsPinActivity.class, reset.intent).setup().get();
        pinSetup.presenter.pinInput.setText("1357");
        pinSetup.presenter.confirmInput.setText("1357");
        pinSetup.presenter.confirmButton.performClick();
        AccountTestSupport.waitFor("the new PIN saved", pinSetup::isFinishing);
        assertEquals("1357", user().lockPasswords.get(1));

        // Results are threaded back by hand: the PIN setup to the forgotten-PIN screen, which
        // closes with EXTRA_RESULT_FLAG true, and then that result to the lock.
        forget.onActivityResult(reset.requestCode, shadowOf(pinSetup).getResultCode(),
                shadowOf(pinSetup).getResultIntent());
        AccountTestSupport.waitFor("the forgot screen closed", forget::isFinishing);
        assertTrue(shadowOf(forget).getResultIntent().getBooleanExtra(Constants.EXTRA_RESULT_FLAG, false));
        lock.onActivityResult(started.requestCode, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());

        PinLockPresenter pin = lock.presenter;
        // The same lock activity must now check against the new PIN, refusing "2468" and opening
        // for "1357".
        pin.passwordInput.setText("2468");
        pin.forgotView.performClick();
        AccountTestSupport.waitFor("the old PIN refused", () -> pin.state == 1);
        assertFalse(lock.isFinishing());
        pin.passwordInput.setText("1357");
        pin.forgotView.performClick();
        AccountTestSupport.waitFor("the lock opened", lock::isFinishing);
    }

    @Test
    public void turnsTheLockOff() throws Exception {
        setLock(1, "2468");
        DataProtectionActivity settings = openSettings();
        DataProtectionController controller = settings.controller;
        assertTrue(controller.pinSwitch.isChecked());

        // Turning the switch off does not change it at once; it stays checked until the dialog is
        // answered.
        controller.pinSwitch.performClick();
        assertTrue(controller.pinSwitch.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking R.id.mx in the dialog is expected to turn the lock off.
        dialog.findViewById(R.id.mx).performClick();
        AccountTestSupport.waitFor("the lock off", () -> !controller.pinSwitch.isChecked());
        assertFalse(controller.gestureSwitch.isChecked());
        assertEquals(controller.gesturePromptPin, ShadowToast.getTextOfLatestToast());
        // Turning the lock off sets lockType to 0 but keeps the PIN stored under key 1.
        assertEquals(0, user().lockType);
        assertEquals("2468", user().lockPasswords.get(1));
    }

    private Accounts.User user() {
        return server.accounts.user(PHONE);
    }

    /**
     * lockPasswords is keyed by lock type, 1 for the PIN and 2 for the gesture in these tests.
     * Both fields are written under the accounts monitor so they change together.
     */
    private void setLock(int type, String password) {
        synchronized (server.accounts) {
            user().lockPasswords.put(type, password);
            user().lockType = type;
        }
    }

    private DataProtectionActivity openSettings() throws InterruptedException {
        DataProtectionActivity settings = Robolectric.buildActivity(DataProtectionActivity.class,
                new Intent(context, DataProtectionActivity.class)).setup().get();
        // Waits until protectionState is 1, so the switches reflect the server's lock state before
        // any test reads them.
        AccountTestSupport.waitFor("the lock state", () -> settings.controller.protectionState.get() == 1);
        return settings;
    }

    /**
     * Takes the next start-for-result from the given activity and fails unless it targets the
     * given screen.
     */
    private static ShadowActivity.IntentForResult next(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** A finger going down on the first dot, through the others in turn, and up on the last. */
    private static void draw(MyGestureLockLayout pad, int... dots) {
        // An unlaid pad would put every dot at 0,0, so the draw would not hit the intended dots.
        assertTrue("the pad is laid out", pad.getWidth() > 0);
        // Every event of one gesture shares this down time, as MotionEvent expects.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            View dot = pad.getChildAt(dots[i]);
            // Each event lands on the centre of the dot view, within the pad's coordinates.
            float x = (dot.getLeft() + dot.getRight()) / 2f;
            float y = (dot.getTop() + dot.getBottom()) / 2f;
            touch(pad, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The UP event follows the last dot's own DOWN or MOVE, so a single-dot draw gets a
            // DOWN and then an UP.
            if (i == dots.length - 1) {
                touch(pad, down, MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Uses the current uptime as the event time, with meta state 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool only after the view has handled it.
        event.recycle();
    }
}
