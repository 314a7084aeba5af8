/*
 * Walks the profile screens as a user would. Each test starts from a reset store and database, a
 * running server with one account registered and logged in, and the main activity with the mine
 * tab selected. A click starts an activity for result. follow then reads the next started intent
 * from the shadow, checks its target and request code, and builds that activity. Results go back
 * by calling onActivityResult by hand with the matching request code, since each screen is built
 * on its own. The server's account records are read to check what reached it and written to
 * prepare data, while AccountTestSupport.waitFor polls until the app's background work shows.
 */
package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.BindPhoneActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.NicknameActivity;
import com.jallalor.jizhang.mymoney.ui.ac.PersonalInfoActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.UnregisterActivity;
import com.jallalor.jizhang.mymoney.ui.ac.VerifyPhoneActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import server.AccountEndpoints;
import server.AppServer;

/**
 * The user's profile, opened from the mine tab's header for a user registered and logged in
 * through the app against the server stand-in: nickname, avatar, change of the bound phone with
 * the SMS code the stand-in sent, the notification switch and log out from settings, unregister.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    private static final String PHONE = "13622223333";
    /**
     * The number the phone-change test moves the account to, and the second account registered in
     * the logout test.
     */
    private static final String NEW_PHONE = "13644445555";
    private static final String PASSWORD = "abc123";

    private AppServer server;
    private Context context;
    /**
     * The app's preference store, where login keeps the phone, token and avatar data that the
     * assertions read.
     */
    private PreferenceStore store;
    private MainNewActivity main;
    private MiNewFragment mine;

    @Before
    public void setUp() throws Exception {
        // Resetting the stores and clearing the database singleton keeps one test's login and data
        // out of the next test. tearDown clears the singleton again.
        AccountTestSupport.resetStores();
        AppDatabaseHelper.instance = null;
        context = RuntimeEnvironment.getApplication();
        server = AccountTestSupport.startServer();
        AccountTestSupport.registerAndLogIn(server, context, PHONE, PASSWORD);
        store = PreferenceStore.getInstance(context);

        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Gives the main screen's posted startup work time to run before the tab is tapped.
        AccountTestSupport.advance(100);
        MainTabsJobTest.tap(main.holder.tabMine);
        // Index 3 of the switcher's fragments is the mine tab, and the visibility check confirms
        // the tap selected it.
        mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        assertTrue(mine.isVisible());
    }

    @After
    public void tearDown() {
        AccountTestSupport.stopServer(server);
        AppDatabaseHelper.instance = null;
    }

    /** The screen the last click started, checked to be of the given class, and built. */
    private static <T extends Activity> T follow(Activity from, Class<T> type, int requestCode) {
        // Each call takes the next started intent, so calls must follow the click order, one per
        // started screen.
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from, opened);
        assertEquals(type.getName(), opened.intent.getComponent().getClassName());
        if (requestCode >= 0) {
            // Only the low 16 bits are compared, because a request started from a fragment carries
            // the fragment's index in the upper bits. Passing -1 skips this check.
            assertEquals(requestCode, opened.requestCode & 0xffff);
        }
        // The activity is built from the very intent the app started, so its extras reach it as in
        // a real launch.
        return Robolectric.buildActivity(type, opened.intent).setup().get();
    }

    /** The mine tab's header opens the profile, which loads the user from the server. */
    private PersonalInfoActivity openProfile() throws InterruptedException {
        mine.presenter.headerLayout.performClick();
        PersonalInfoActivity profile = follow(main, PersonalInfoActivity.class, -1);
        // The nickname the server holds is what the profile must show once its load has finished,
        // and the phone field must match too.
        String name = server.accounts.user(PHONE).nickName;
        AccountTestSupport.waitFor("the profile",
                () -> name.equals(profile.presenter.nicknameText.getText().toString()));
        assertEquals(PHONE, profile.presenter.phoneText.getText().toString());
        return profile;
    }

    @Test
    public void newNicknameReachesTheServerTheProfileAndTheMineTab() throws Exception {
        PersonalInfoActivity profile = openProfile();
        profile.presenter.nicknameLayout.performClick();
        // 27 is the nickname screen's request code, which is passed back into the profile's
        // onActivityResult below.
        NicknameActivity nickname = follow(profile, NicknameActivity.class, 27);
        // The screen prefills its input with the current nickname.
        assertEquals(server.accounts.user(PHONE).nickName, nickname.presenter.nicknameInput.getText().toString());

        nickname.presenter.nicknameInput.setText("小账本");
        nickname.presenter.saveButton.performClick();
        // The server is checked only after the screen finishes, which relies on the save finishing
        // the screen once the server has the name.
        AccountTestSupport.waitFor("the nickname screen to close", nickname::isFinishing);
        assertEquals("小账本", server.accounts.user(PHONE).nickName);

        // The nickname screen's result intent is handed back by hand with the same request code,
        // 27.
        profile.onActivityResult(27, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("小账本", profile.presenter.nicknameText.getText().toString());

        // back on the mine tab with the profile's result (request 26)
        profile.onBackPressed();
        // 26 is the request code the mine tab used to open the profile, and its result carries the
        // nickname to the tab's header.
        mine.onActivityResult(26, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        assertEquals("小账本", mine.presenter.nickNameView.getText().toString());
    }

    @Test
    public void phoneChangeMovesTheAccountToTheNewPhone() throws Exception {
        PersonalInfoActivity profile = openProfile();
        profile.presenter.phoneLayout.performClick();
        // the dialog: keep or change the bound phone
        profile.presenter.dialog.findViewById(R.id.mx).performClick();
        VerifyPhoneActivity verify = follow(profile, VerifyPhoneActivity.class, 31);

        // the current phone is typed again to verify it
        verify.presenter.phoneInput.setText(PHONE);
        verify.presenter.submitButton.performClick();
        // With the current phone entered, submit opens the bind screen under request 100.
        BindPhoneActivity bind = follow(verify, BindPhoneActivity.class, 100);
        // a bind screen left with back hands no data; the verify screen stays
        verify.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertFalse(verify.isFinishing());

        PhoneCodeVerifyPresenter page = bind.presenter;
        page.phoneInput.setText(NEW_PHONE);
        page.sendCodeButton.performClick();
        // The send click shows a slide captcha first, and the wait below checks on the server that
        // the code was then requested.
        AccountTestSupport.slideCaptcha(0);
        AccountTestSupport.waitFor("the SMS code",
                () -> server.smsCode(NEW_PHONE, AccountEndpoints.TYPE_BIND) != null);
        // The code is read from the server's record for NEW_PHONE under the bind type.
        page.codeInput.setText(server.smsCode(NEW_PHONE, AccountEndpoints.TYPE_BIND));
        // This click sends the new phone with its code, and the bind screen closes once the server
        // has moved the account.
        page.resendButton.performClick();
        AccountTestSupport.waitFor("the bind screen to close", bind::isFinishing);
        // The account now exists only under NEW_PHONE, and a lookup of the old phone finds no
        // user.
        assertNull(server.accounts.user(PHONE));
        assertEquals(NEW_PHONE, server.accounts.user(NEW_PHONE).phone);

        // Results travel back through both screens by hand: bind to verify with 100, then verify
        // to profile with 31.
        verify.onActivityResult(100, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        AccountTestSupport.waitFor("the verify screen to close", verify::isFinishing);
        profile.onActivityResult(31, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertEquals(NEW_PHONE, profile.presenter.phoneText.getText().toString());

        // the app goes on sending the phone it logged in with (no code stores the new one), and
        // the session goes on; the next login is with the new phone
        assertEquals(PHONE, store.getString(Constants.KEY_PHONE));
        // The token is kept from before the refresh, to show that the session's token is the one
        // the server now holds under the new phone.
        String token = store.getString(Constants.KEY_TOKEN);
        // A value only the moved record has, so seeing 77 on the mine tab after the refresh shows
        // that the user-info call found the account.
        server.accounts.user(NEW_PHONE).points = 77;
        mine.presenter.refresh();
        AccountTestSupport.waitFor("the user info", () -> "77".equals(mine.presenter.pointsView.getText().toString()));
        assertTrue(ErrorHandler.isLoggedIn(store));
        assertEquals(token, server.accounts.user(NEW_PHONE).token);

        // A login screen built on its own. Logging in with the new phone and the same password
        // replaces the stored phone and token.
        ActivityRef login = Robolectric.buildActivity(LoginNewActivity.class).setup().get().presenter;
        login.nameInput.setText(NEW_PHONE);
        login.passwordInput.setText(PASSWORD);
        login.submitButton.performClick();
        AccountTestSupport.waitFor("the login with the new phone",
                () -> NEW_PHONE.equals(store.getString(Constants.KEY_PHONE)));
        assertEquals(server.accounts.user(NEW_PHONE).token, store.getString(Constants.KEY_TOKEN));
    }

    @Test
    public void notificationSwitchIsKeptAcrossAReopen() throws Exception {
        // The switch starts checked. One click turns it off, and a second settings screen, built
        // anew, must still show it off.
        mine.presenter.settingsLayout.performClick();
        SettingsNewActivity settings = follow(main, SettingsNewActivity.class, -1);
        assertTrue(settings.presenter.userSwitch.isChecked());
        settings.presenter.userSwitch.performClick();
        assertFalse(settings.presenter.userSwitch.isChecked());
        settings.onBackPressed();

        mine.presenter.settingsLayout.performClick();
        assertFalse(follow(main, SettingsNewActivity.class, -1).presenter.userSwitch.isChecked());
    }

    @Test
    public void pickedAvatarIsCroppedUploadedAndShown() throws Exception {
        PersonalInfoActivity profile = openProfile();
        // without the permissions the pick asks for them; the dialog's buttons close it
        profile.presenter.avatarPickLayout.performClick();
        CustomDialog asking = profile.presenter.permissionDialog;
        assertTrue(asking.isShowing());
        asking.findViewById(R.id.mx).performClick();
        assertFalse(asking.isShowing());

        // Granting both permissions at the application level lets the next click go straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        AccountTestSupport.advance(1000);
        profile.presenter.avatarPickLayout.performClick();
        // 188 is the picker's request code, and the same code is used below to hand its result
        // back.
        assertEquals(188, shadowOf(profile).getNextStartedActivityForResult().requestCode & 0xffff);

        // the picker hands the picked image to the app's crop engine, then its result comes back
        File picked = new File(context.getCacheDir(), "picked.png");
        // A 40 by 30 image goes in, and the upload checked below is 30 by 30, a square at the
        // smaller side.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cropped = new File(context.getCacheDir(), "cropped.jpg");
        CropResult crop = new CropResult();
        // The crop's result is delivered to this fragment, added with commitNow so it is attached
        // before the crop starts.
        profile.getSupportFragmentManager().beginTransaction().add(crop, "crop").commitNow();
        new UCropFileEngine(context).onStartCrop(crop, Uri.fromFile(picked), Uri.fromFile(cropped),
                new ArrayList<>(), 69);
        // RESULT_CANCELED is also 0, so this wait ends only on another code such as RESULT_OK
        // (-1); a canceled crop would run it to its timeout.
        AccountTestSupport.waitFor("the crop", () -> crop.resultCode != 0);
        assertEquals(Activity.RESULT_OK, crop.resultCode);

        // The picker's result is built the way the library builds it: a LocalMedia for the picked
        // file whose cut path points at the cropped file.
        LocalMedia media = LocalMedia.generateLocalMedia(context, picked.getPath());
        media.setCutPath(cropped.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        profile.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        // The upload ends with a toast whose text is the presenter's defaultPath. After it, the
        // saved flag is set and the loading layout is hidden.
        AccountTestSupport.waitForToast(profile.presenter.defaultPath);
        assertTrue(profile.presenter.flagSaved);
        assertEquals(View.GONE, profile.presenter.loadingLayout.getVisibility());
        // The server keeps the avatar as Base64 text, which is decoded here back into a bitmap to
        // check its size.
        byte[] uploaded = Base64.decode(server.accounts.user(PHONE).headImg, Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(30, stored.getWidth());
        assertEquals(30, stored.getHeight());

        // the mine tab: the profile's result, then the user info with the stored picture
        profile.onBackPressed();
        // Request 26, as in the nickname test, hands the profile's result to the mine tab.
        mine.onActivityResult(26, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        mine.presenter.refresh();
        // The wait ends once the store's avatar data equals the server's headImg, after the
        // refresh.
        AccountTestSupport.waitFor("the mine tab's avatar",
                () -> server.accounts.user(PHONE).headImg.equals(store.getString(Constants.KEY_AVATAR_DATA)));

        // the profile opened again shows the stored picture
        PersonalInfoActivity again = openProfile();
        // A BitmapDrawable shows that the reopened profile decoded the stored picture.
        AccountTestSupport.waitFor("the profile's avatar",
                () -> again.presenter.avatarImage.getDrawable() instanceof BitmapDrawable);
    }

    /** Where the crop's result comes back, as to the picker's fragment. */
    public static class CropResult extends Fragment {
        /**
         * Stays 0 until onActivityResult stores the crop's result code.
         */
        int resultCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
        }
    }

    /** What the mine tab's avatar was last loaded from: the model of Glide's request for the view. */
    private static String avatarModel(MiNewFragment tab) {
        // Reads the Glide request currently attached to the avatar view through a new target
        // wrapping that view.
        Object request = new DrawableImageViewTarget(tab.presenter.avatarView).getRequest();
        // The regex keeps the text between "[model=" and ", transcodeClass" in the request's
        // string form, which is the source the image was loaded from. It depends on that exact
        // string form.
        return String.valueOf(request).replaceAll(".*\\[model=(.*), transcodeClass.*", "$1");
    }

    @Test
    public void logoutFromSettingsClearsTheSession() throws Exception {
        // the account's avatar, as its upload left it on the server, shows on the mine tab
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the Base64 text on one line, as the server's record holds it.
        server.accounts.user(PHONE).headImg = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        mine.presenter.refresh();
        // "[B@" is how Java prints a byte array, so a model with that prefix means the avatar was
        // loaded from bytes, not from a resource id.
        AccountTestSupport.waitFor("the avatar", () -> avatarModel(mine).startsWith("[B@"));

        mine.presenter.settingsLayout.performClick();
        SettingsNewActivity settings = follow(main, SettingsNewActivity.class, -1);
        // This click logs out, clearing the token both in the store and on the server before the
        // settings screen finishes.
        settings.presenter.actionButton.performClick();
        AccountTestSupport.waitFor("the settings to close", settings::isFinishing);
        assertFalse(ErrorHandler.isLoggedIn(store));
        assertEquals("", store.getString(Constants.KEY_TOKEN));
        assertEquals("", server.accounts.user(PHONE).token);

        Intent result = shadowOf(settings).getResultIntent();
        // 20 is the request code the mine tab used for settings, and its result switches the tab
        // to the logged-out layout.
        mine.onActivityResult(20, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, mine.presenter.loggedOutLayout.getVisibility());
        assertEquals(View.GONE, mine.presenter.loggedInLayout.getVisibility());

        // the next account has no avatar: its mine tab shows the default picture
        AccountTestSupport.registerAndLogIn(server, context, NEW_PHONE, PASSWORD);
        // A second account logs in, and MessagesJobTest.openMineTab gives the mine tab of a fresh
        // main screen for it.
        MiNewFragment nextMine = MessagesJobTest.openMineTab();
        // A load from a resource has the resource's integer id as its model, so the default
        // picture is matched by its id as a string.
        String picture = String.valueOf(R.drawable.f7);
        AccountTestSupport.waitFor("the default avatar", () -> picture.equals(avatarModel(nextMine)));
    }

    @Test
    public void unregisterFromTheProfileRemovesTheAccount() throws Exception {
        PersonalInfoActivity profile = openProfile();
        profile.presenter.unregisterLayout.performClick();
        UnregisterActivity unregister = follow(profile, UnregisterActivity.class, -1);

        AdPopupPresenter page = unregister.presenter;
        // The first click shows a confirm view, and that view's button opens a popup asking for
        // the password.
        page.closeButton.performClick();
        TextView proceed = page.presenter.findViewById(R.id.mx);
        assertEquals("确定注销", proceed.getText().toString());
        proceed.performClick();
        View popup = page.popupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.my)).setText(PASSWORD);
        popup.findViewById(R.id.mz).performClick();
        AccountTestSupport.waitFor("the unregister screen to close", unregister::isFinishing);
        assertNull(server.accounts.user(PHONE));
        assertFalse(ErrorHandler.isLoggedIn(store));
        // Unregistering also logs out and clears the stored phone, which reads back as an empty
        // string.
        assertEquals("", store.getString(Constants.KEY_PHONE));
    }
}
