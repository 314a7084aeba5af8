/*
 * Checks the PIN lock against the account the test server holds. The first test turns the lock on
 * through the switch, its dialog and the PIN setup screen, then lets the main screen open the lock
 * on resume, where a short PIN, a wrong PIN and the right PIN are tried in turn. The second test
 * seeds a PIN directly on the server, changes it through the PIN row (which asks for the current
 * PIN first), and checks that a fresh lock refuses the old PIN and takes the new one. Activities
 * are built one at a time, and their results are handed back by hand.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.DataProtectionActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.PinLockActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Turning the PIN lock on from the data protection screen against the server stand-in, then the
 * PIN lock the main screen opens on resume refusing a wrong PIN and taking the right one, back to
 * the main screen; the PIN changed from its row.
 */
public class DataProtectionJobTest extends LoggedInJobTest {
    /**
     * A phone distinct from the other tests' phones, for this test's account.
     */
    private static final String PHONE = "13700137000";
    /**
     * Four digits, the form the lock accepts.
     */
    private static final String PIN = "2468";

    public DataProtectionJobTest() {
        super(PHONE, "abc123");
    }

    @Test
    public void setsThePinThenTheLockChecksIt() throws Exception {
        DataProtectionActivity settings = Robolectric.buildActivity(DataProtectionActivity.class,
                new Intent(context, DataProtectionActivity.class)).setup().get();
        DataProtectionController controller = settings.controller;
        // The switch is read only after protectionState reaches 1, once the controller has its
        // lock state.
        AccountTestSupport.waitFor("the lock state", () -> controller.protectionState.get() == 1);
        assertFalse(controller.pinSwitch.isChecked());

        // the switch asks first, its confirm opens the PIN setup
        controller.pinSwitch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking R.id.mz in the dialog is what the test expects to start the PIN setup for a
        // result.
        dialog.findViewById(R.id.mz).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SettingsPinActivity.class.getName(), started.intent.getComponent().getClassName());

        SettingsPinActivity setup = Robolectric.buildActivity(SettingsPinActivity.class, started.intent)
                .setup().get();
        setup.presenter.pinInput.setText(PIN);
        setup.presenter.confirmInput.setText(PIN);
        setup.presenter.confirmButton.performClick();
        AccountTestSupport.waitFor("the PIN saved", () -> setup.isFinishing());
        // One confirm click is expected to have been counted once in attempts.
        assertEquals(1, setup.presenter.attempts.get());
        // The setup's result code and intent are passed to the settings screen directly, because
        // the two activities are not linked by Robolectric.
        settings.onActivityResult(started.requestCode, shadowOf(setup).getResultCode(),
                shadowOf(setup).getResultIntent());
        assertTrue(controller.pinSwitch.isChecked());
        // The server keeps the PIN in lockPasswords under key 1 and sets lockType to 1.
        assertEquals(PIN, server.accounts.user(PHONE).lockPasswords.get(1));
        assertEquals(1, server.accounts.user(PHONE).lockType);

        // the main screen, left and resumed, opens the PIN lock
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class).setup();
        // lockOnResume takes the main screen through leaving and resuming and returns the
        // PinLockActivity it started.
        PinLockActivity lock = AccountTestSupport.lockOnResume(main, PinLockActivity.class);
        PinLockPresenter presenter = lock.presenter;
        // Clicking forgotView submits the entry. "135" has only three digits, and its toast is
        // asserted with no wait, so the format check runs before any server call.
        presenter.passwordInput.setText("135");
        presenter.forgotView.performClick();
        assertEquals("密码格式错误，请输入4位数字密码", ShadowToast.getTextOfLatestToast());
        presenter.passwordInput.setText("1357");
        presenter.forgotView.performClick();
        AccountTestSupport.waitFor("the wrong PIN refused", () -> presenter.state == 1);
        // The refusal toast is errorText, and the lock stays open.
        assertEquals(presenter.errorText, ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        presenter.passwordInput.setText(PIN);
        presenter.forgotView.performClick();
        AccountTestSupport.waitFor("the lock opened", () -> lock.isFinishing());
        // The toast is hintText, and state is still 1 afterwards, so state alone does not separate
        // refusal from success here.
        assertEquals(presenter.hintText, ShadowToast.getTextOfLatestToast());
        assertEquals(1, presenter.state);
        // Unlocking leaves the stored PIN as it was.
        assertEquals(PIN, server.accounts.user(PHONE).lockPasswords.get(1));

        // back on the main screen; left again, it locks again, and a wrong PIN is still refused
        AccountTestSupport.backToMainUnlocked(main);
        // A new lock presenter is used here, so the refusal does not depend on state left over
        // from the first lock.
        PinLockPresenter again = AccountTestSupport.lockOnResume(main, PinLockActivity.class).presenter;
        again.passwordInput.setText("1357");
        again.forgotView.performClick();
        AccountTestSupport.waitFor("the wrong PIN refused again", () -> again.state == 1);
    }

    @Test
    public void changesThePin() throws Exception {
        // Both lock fields are set inside one synchronized block on server.accounts, so code
        // locking the same object sees them change together.
        synchronized (server.accounts) {
            server.accounts.user(PHONE).lockPasswords.put(1, PIN);
            server.accounts.user(PHONE).lockType = 1;
        }
        DataProtectionActivity settings = Robolectric.buildActivity(DataProtectionActivity.class,
                new Intent(context, DataProtectionActivity.class)).setup().get();
        AccountTestSupport.waitFor("the lock state", () -> settings.controller.protectionState.get() == 1);

        // the PIN row asks for the PIN first, then opens the PIN setup
        settings.controller.pinLockLayout.performClick();
        ShadowActivity.IntentForResult check = shadowOf(settings).getNextStartedActivityForResult();
        PinLockActivity lock = Robolectric.buildActivity(PinLockActivity.class, check.intent).setup().get();
        lock.presenter.passwordInput.setText(PIN);
        lock.presenter.forgotView.performClick();
        // The setup screen starts only after the PIN check answers, so the test polls with peek,
        // which leaves the entry in place for the get that follows.
        AccountTestSupport.waitFor("the PIN setup", () -> shadowOf(lock).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(lock).getNextStartedActivityForResult();
        assertEquals(SettingsPinActivity.class.getName(), started.intent.getComponent().getClassName());
        SettingsPinActivity setup = Robolectric.buildActivity(SettingsPinActivity.class, started.intent)
                .setup().get();
        setup.presenter.pinInput.setText("8642");
        setup.presenter.confirmInput.setText("8642");
        setup.presenter.confirmButton.performClick();
        AccountTestSupport.waitFor("the PIN saved", () -> setup.isFinishing());

        // the lock now takes the new PIN and refuses the old one
        PinLockPresenter presenter = Robolectric.buildActivity(PinLockActivity.class,
                new Intent(context, PinLockActivity.class)).setup().get().presenter;
        presenter.passwordInput.setText(PIN);
        presenter.forgotView.performClick();
        AccountTestSupport.waitFor("the old PIN refused", () -> presenter.state == 1);
        presenter.passwordInput.setText("8642");
        presenter.forgotView.performClick();
        AccountTestSupport.waitFor("the lock opened", () -> presenter.activity.isFinishing());
    }
}
