package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.ModifyPassActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Change password from the settings screen's password row, logged in against the server
 * stand-in: a wrong old password is refused with the server's message; then old, new twice, and
 * the new password logs in while the old one no longer does.
 */
public class ChangePasswordJobTest extends LoggedInJobTest {
    private static final String PHONE = "13612345678";

    public ChangePasswordJobTest() {
        super(PHONE, "old-pass1");
    }

    private static void fill(ModifyPassPresenter page, String old, String fresh, String confirm) {
        page.oldPassInput.setText(old);
        page.newPassInput.setText(fresh);
        page.confirmPassInput.setText(confirm);
    }

    @Test
    public void changesThePasswordFromSettings() throws Exception {
        SettingsNewActivity settings = Robolectric.buildActivity(SettingsNewActivity.class).setup().get();
        settings.presenter.restoreLayout.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyPassActivity.class.getName(), next.getComponent().getClassName());

        ModifyPassActivity activity = Robolectric.buildActivity(ModifyPassActivity.class, next).setup().get();
        ModifyPassPresenter page = activity.presenter;
        assertEquals("修改密码", activity.titleText.getText().toString());

        // a row's clear box shows while it holds text; the toggle shows the password
        assertEquals(View.GONE, page.oldPassClear.getVisibility());
        page.oldPassInput.setText("abc");
        assertEquals(View.VISIBLE, page.oldPassClear.getVisibility());
        page.oldPassClear.performClick();
        assertEquals("", page.oldPassInput.getText().toString());
        assertEquals(View.GONE, page.oldPassClear.getVisibility());
        page.newPassToggle.performClick();
        assertEquals(145, page.newPassInput.getInputType());

        // the server refuses a wrong old password with its message
        fill(page, "wrong-pass", "new-pass2", "new-pass2");
        page.submitButton.performClick();
        assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
        AccountTestSupport.waitForToast("修改密码失败：原密码错误");
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        assertFalse(activity.isFinishing());

        fill(page, "old-pass1", "new-pass2", "new-pass2");
        page.submitButton.performClick();
        AccountTestSupport.waitForToast("修改密码成功");
        assertTrue(activity.isFinishing());

        // the old password no longer logs in, the new one does
        AccountTestSupport.assertPasswordIs(context, PHONE, "new-pass2", "old-pass1");
    }
}
