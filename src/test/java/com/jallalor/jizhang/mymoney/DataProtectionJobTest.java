package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.DataProtectionActivity;
import com.jallalor.jizhang.mymoney.ui.ac.PinLockActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Turning the PIN lock on from the data protection screen against the server stand-in, then the
 * PIN lock the main screen opens on resume refusing a wrong PIN and taking the right one.
 */
public class DataProtectionJobTest extends LoggedInJobTest {
    private static final String PHONE = "13700137000";
    private static final String PIN = "2468";

    public DataProtectionJobTest() {
        super(PHONE, "abc123");
    }

    @Test
    public void setsThePinThenTheLockChecksIt() throws Exception {
        DataProtectionActivity settings = Robolectric.buildActivity(DataProtectionActivity.class,
                new Intent(context, DataProtectionActivity.class)).setup().get();
        DataProtectionController controller = settings.controller;
        AccountTestSupport.waitFor("the lock state", () -> controller.protectionState.get() == 1);
        assertFalse(controller.pinSwitch.isChecked());

        // the switch asks first, its confirm opens the PIN setup
        controller.pinSwitch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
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
        assertEquals(1, setup.presenter.attempts.get());
        settings.onActivityResult(started.requestCode, shadowOf(setup).getResultCode(),
                shadowOf(setup).getResultIntent());
        assertTrue(controller.pinSwitch.isChecked());
        assertEquals(PIN, server.accounts.user(PHONE).lockPasswords.get(1));
        assertEquals(1, server.accounts.user(PHONE).lockType);

        // the main screen, left and resumed, opens the PIN lock
        PinLockActivity lock = AccountTestSupport.lockOnResume(PinLockActivity.class);
        PinLockPresenter presenter = lock.presenter;
        presenter.passwordInput.setText("135");
        presenter.forgotView.performClick();
        assertEquals("密码格式错误，请输入4位数字密码", ShadowToast.getTextOfLatestToast());
        presenter.passwordInput.setText("1357");
        presenter.forgotView.performClick();
        AccountTestSupport.waitFor("the wrong PIN refused", () -> presenter.state == 1);
        assertEquals(presenter.errorText, ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        presenter.passwordInput.setText(PIN);
        presenter.forgotView.performClick();
        AccountTestSupport.waitFor("the lock opened", () -> lock.isFinishing());
        assertEquals(presenter.hintText, ShadowToast.getTextOfLatestToast());
        assertEquals(1, presenter.state);
        assertEquals(PIN, server.accounts.user(PHONE).lockPasswords.get(1));
    }
}
