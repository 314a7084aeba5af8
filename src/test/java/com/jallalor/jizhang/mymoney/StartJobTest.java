/*
 * Drives the app's start path end to end under Robolectric, against an AppServer started for each
 * test. launch resolves the launcher activity from the manifest, and started polls for the next
 * activity intent, so each step is checked as the app itself starts it; the tests then build that
 * activity from the captured intent. setUp must reset the shared static state (stores, database
 * helper, lock and foreground flags, activity stack) before the store is read.
 * loginScreenFromStart and mainFromLogin chain together, so the later tests begin on the main
 * screen.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;
import com.jallalor.jizhang.mymoney.ui.ac.GuideNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.AppServer;

/**
 * The jobs of the start, each from the manifest's launcher against the server stand-in: consent,
 * guide and login screen on a first start; login to the main screen; back twice exits (the lock
 * on resume: DataProtectionJobTest, GestureLockJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * The account the login tests create on the server and then type into the login form.
     */
    private static final String PHONE = "13622223333";
    private static final String PASSWORD = "abc123";

    private AppServer server;
    private Application app;
    private PreferenceStore store;

    @Before
    public void setUp() throws Exception {
        // This state is static and outlives one test, so each field is put back to its start value
        // before anything launches, and the store is read only after the reset.
        AccountTestSupport.resetStores();
        AppDatabaseHelper.instance = null;
        ActivityHolder.lockActive = false;
        BaseActivity.inForeground = false;
        ActivityStackManager.activities.clear();
        app = RuntimeEnvironment.getApplication();
        server = AccountTestSupport.startServer();
        store = PreferenceStore.getInstance(app);
    }

    @After
    public void tearDown() {
        // Stops the server and drops the database helper singleton again, so the next test opens a
        // fresh one.
        AccountTestSupport.stopServer(server);
        AppDatabaseHelper.instance = null;
    }

    /** The launcher activity the manifest names, started as the home screen starts it. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // Resolving the MAIN/LAUNCHER intent through the package manager tests the manifest
        // itself: if another activity were the launcher, the assertEquals below fails before
        // anything starts.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        assertEquals(StartActivity.class, type);
        // setup() takes the activity through create, start and resume; the advance afterwards lets
        // posted work run before the caller looks for dialogs or started intents.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).setup();
        AccountTestSupport.advance(20);
        return controller;
    }

    /** Waits for the next activity the app starts and checks its class. */
    private Intent started(Class<? extends Activity> type) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so
        // compareAndSet keeps the first one found, and a later poll that returns null cannot wipe
        // it.
        AtomicReference<Intent> next = new AtomicReference<>();
        AccountTestSupport.waitFor(type.getSimpleName(), () -> {
            next.compareAndSet(null, shadowOf(app).getNextStartedActivity());
            return next.get() != null;
        });
        // Only the first started intent is checked: if the app started some other activity first,
        // this fails instead of skipping ahead.
        assertEquals(type.getName(), next.get().getComponent().getClassName());
        return next.get();
    }

    private static Dialog shownDialog() {
        // Fails unless the most recent dialog exists and is still showing, so a dialog that was
        // already dismissed does not count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Consent agreed and guide seen, as after a first start; the user on the server only. */
    private LoginNewActivity loginScreenFromStart() throws Exception {
        // With both flags already true, the start skips consent and guide and goes straight to
        // login; the account exists only on the server, so the login must ask it.
        store.putBoolean2(Constants.privacyAgreedKey, true);
        store.putBoolean2(Constants.guideShownKey, true);
        server.accounts.create(PHONE, PASSWORD, "");
        Activity start = launch().get();
        Intent intent = started(LoginNewActivity.class);
        // The start screen must finish itself once it hands over.
        assertTrue(start.isFinishing());
        // Built from the captured intent, so any extras the start put in reach the login screen.
        return Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
    }

    private ActivityController<MainNewActivity> mainFromLogin(LoginNewActivity login) throws Exception {
        login.presenter.nameInput.setText(PHONE);
        login.presenter.passwordInput.setText(PASSWORD);
        // The login counts as done only once the main screen's intent appears and the store
        // reports a logged-in user.
        login.presenter.submitButton.performClick();
        Intent intent = started(MainNewActivity.class);
        assertTrue(ErrorHandler.isLoggedIn(store));
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class, intent).setup();
        // Lets the main screen's first loads run before tabs and fragments are inspected.
        AccountTestSupport.advance(100);
        return main;
    }

    @Test
    public void firstStartShowsConsentThenGuideThenLogin() throws Exception {
        // No flags are set, so the start shows its consent dialog first.
        Activity start = launch().get();
        Dialog consent = shownDialog();
        assertNotNull(consent.findViewById(R.id.m3));
        // A click on view m1 must leave the privacy flag stored and lead on to the guide.
        consent.findViewById(R.id.m1).performClick();
        assertTrue(store.getBoolean(Constants.KEY_PRIVACY_AGREED));
        Intent guideIntent = started(GuideNewActivity.class);
        assertTrue(start.isFinishing());

        GuideNewActivity guide = Robolectric.buildActivity(GuideNewActivity.class, guideIntent).setup().get();
        // The guide's start button must lead to login and mark the guide as seen, while still
        // leaving nobody logged in.
        guide.guideModel.startButton.performClick();
        started(LoginNewActivity.class);
        assertTrue(store.getBoolean(Constants.guideShownKey));
        assertFalse(ErrorHandler.isLoggedIn(store));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void declineTwiceFinishes() throws Exception {
        Activity start = launch().get();
        // The first click on m4 does not finish the start screen; it brings up a second dialog
        // whose m3 text is R.string.by.
        shownDialog().findViewById(R.id.m4).performClick();
        Dialog second = shownDialog();
        assertEquals(start.getString(R.string.by), ((TextView) second.findViewById(R.id.m3)).getText().toString());
        assertFalse(start.isFinishing());
        // A second m4 click on that dialog finishes the start screen, with the privacy flag still
        // unset.
        second.findViewById(R.id.m4).performClick();
        assertTrue(start.isFinishing());
        assertFalse(store.getBoolean(Constants.KEY_PRIVACY_AGREED));
    }

    @Test
    public void loginLeadsToMainWithFourTabs() throws Exception {
        MainNewActivity main = mainFromLogin(loginScreenFromStart()).get();
        ActivityHolder holder = main.holder;
        assertNotNull(holder.tabSwitcher);
        // Four fragments, one per tab, with home the one showing after login.
        assertEquals(4, holder.tabSwitcher.fragments.length);
        assertTrue(holder.homeFragment.isVisible());
        assertNotNull(holder.tabHome);
        assertNotNull(holder.tabChart);
        assertNotNull(holder.tabWelfare);
        assertNotNull(holder.tabMine);
        // The store must keep the same token the server holds for this user after login.
        assertEquals(server.accounts.user(PHONE).token, store.getString(Constants.KEY_TOKEN));
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainNewActivity main = mainFromLogin(loginScreenFromStart()).get();
        // The first back press only shows the exit hint as a toast; the process is still alive.
        main.onBackPressed();
        assertTrue(ShadowToast.showedToast(main.holder.exitHint));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The second press is expected to throw, and by the time it does, a kill of this process
        // id must be recorded.
        try {
            main.onBackPressed();
            fail("the second press ends the process");
        } catch (RuntimeException expected) {
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }
}
