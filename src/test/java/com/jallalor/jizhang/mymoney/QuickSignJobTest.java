package com.jallalor.jizhang.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.ui.InviteBottomSheetFragment;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.WelfareNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.InviteFriendsActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.WelfareRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.Welfare;

/**
 * The quick sign button of the home and mine tabs (SignInPresenter2), and the invite screen with
 * its rules, for a logged-in user against the server stand-in: a tap signs today once and the
 * button turns to the signed state; the invite screen shows the user's invite code and count.
 */
public class QuickSignJobTest extends LoggedInJobTest {
    private static final String PHONE = "13655556666";
    private static final String PASSWORD = "abc123";

    public QuickSignJobTest() {
        super(PHONE, PASSWORD);
    }

    private long points() {
        return server.accounts.user(PHONE).points;
    }

    /** The main screen once the home tab's sign button has today's state. */
    private static MainNewActivity openMain() throws InterruptedException {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(PermissionFlow.permissions);
        SignInPresenter2 sign = main.holder.homeFragment.presenter.chartHelper;
        AccountTestSupport.waitFor("today's sign state", () -> sign.signState == SignInPresenter2.SIGN_STATE_SUCCESS);
        return main;
    }

    @Test
    public void homeButtonSignsTodayOnceAndMineTabShowsIt() throws Exception {
        MainNewActivity main = openMain();
        HomeBillController home = main.holder.homeFragment.presenter;
        SignInPresenter2 sign = home.chartHelper;
        View button = home.arrowIcon;
        assertTrue(shadowOf(button).getOnClickListener() instanceof PresenterClickListener);

        long before = points();
        int expected = server.welfare.nextSignPoints(PHONE, LocalDate.now());
        button.performClick();
        AccountTestSupport.waitFor("the sign-in", () -> sign.signInResult != null);
        assertEquals(expected, sign.signInResult.getSignPoints());
        assertTrue(server.welfare.member(PHONE).signs.containsKey(LocalDate.now()));
        assertEquals(1, server.welfare.member(PHONE).signs.size());
        assertEquals(before + expected, points());
        // the home button is an image: its signed state is its handler, which offers the video
        assertTrue(shadowOf(button).getOnClickListener() instanceof SignedClickListener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到成功", ((TextView) dialog.findViewById(R.id.mt)).getText().toString());
        assertEquals("获得" + expected + "积分", ((TextView) dialog.findViewById(R.id.ms)).getText().toString());

        // the dialog's video button asks the ad layer for the reward video (AdManager with the
        // presenter's unit id, after the ad SDK set-up against the stand-in); the stand-in's ad
        // configuration lists no ad source, so the ad layer reports its failure: the loading view
        // goes, the video failed toast shows and no reward is asked for
        ShadowToast.reset();
        dialog.findViewById(R.id.mp).performClick();
        AccountTestSupport.waitForToast(sign.adFailedToastText);
        assertEquals(View.GONE, home.contentLayout.getVisibility());
        assertFalse(server.welfare.member(PHONE).signs.get(LocalDate.now()).rewarded);
        assertEquals(before + expected, points());

        // a second tap offers the video again and signs nothing
        button.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(sign.labelAdFailed, ((TextView) offer.findViewById(R.id.mt)).getText().toString());
        AccountTestSupport.advance(500);
        assertEquals(1, server.welfare.member(PHONE).signs.size());
        assertEquals(before + expected, points());

        // the mine tab's button shows the signed state
        MainTabsJobTest.tap(main.holder.tabMine);
        MiNewFragment mine = (MiNewFragment) main.holder.tabSwitcher.fragments[3];
        AccountTestSupport.waitFor("the signed state on the mine tab",
                () -> "已签到".equals(mine.presenter.loginButton.getText().toString()));
    }

    /** The mine tab's button signs as well, and the tab's points grow by what the server gave. */
    @Test
    public void mineButtonSignsAndThePointsShownGrow() throws Exception {
        server.welfare.addPoints(PHONE, 5, "记账");
        MainNewActivity main = openMain();
        MainTabsJobTest.tap(main.holder.tabMine);
        MineFragmentPresenter mine = ((MiNewFragment) main.holder.tabSwitcher.fragments[3]).presenter;
        AccountTestSupport.waitFor("the unsigned state and the points", () -> mine.controller.signState == 1
                && "签到".equals(mine.loginButton.getText().toString()) && "5".equals(mine.pointsView.getText().toString()));

        mine.loginButton.performClick();
        AccountTestSupport.waitFor("the signed state", () -> "已签到".equals(mine.loginButton.getText().toString()));
        assertEquals(1, server.welfare.member(PHONE).signs.size());
        AccountTestSupport.waitFor("the points shown", () -> String.valueOf(points()).equals(mine.pointsView.getText().toString()));
        assertEquals(5 + Welfare.SIGN_POINTS, points());
    }

    /** Today signed elsewhere after the button was bound: the server refuses the tap's sign-in. */
    @Test
    public void homeButtonTapIsRefusedWhenTodayIsSignedElsewhere() throws Exception {
        HomeBillController home = openMain().holder.homeFragment.presenter;
        server.welfare.sign(PHONE, LocalDate.now(), false);
        long after = points();

        ShadowToast.reset();
        home.arrowIcon.performClick();
        AccountTestSupport.waitForToast("签到失败：今天已签到");
        assertEquals(after, points());
        assertTrue(shadowOf(home.arrowIcon).getOnClickListener() instanceof PresenterClickListener);
    }

    /** The share sheet the invite button opens. */
    private static InviteBottomSheetFragment shareSheet(BannerPresenter page) {
        page.actionButton.performClick();
        AccountTestSupport.advance(50);
        InviteBottomSheetFragment sheet = (InviteBottomSheetFragment) page.activity.getSupportFragmentManager()
                .findFragmentByTag(InviteBottomSheetFragment.class.getSimpleName());
        assertTrue(sheet.getDialog().isShowing());
        return sheet;
    }

    @Test
    public void inviteScreenShowsTheUsersCode() throws Exception {
        String code = server.accounts.user(PHONE).myInviteCode;
        server.accounts.create("13677778888", PASSWORD, code);

        // the welfare tab's invite row (ClickHandler3) reaches InviteFriendsCallback through the
        // permission check; the tab's view fails closed on the signature check (see
        // MainTabsJobTest), so the callback the row would run builds the intent here
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        AccountTestSupport.advance(100);
        WelfareNewFragment welfare = (WelfareNewFragment) main.holder.tabSwitcher.fragments[2];
        try {
            MainTabsJobTest.tap(main.holder.tabWelfare);
        } catch (RuntimeException expected) {
            // fails closed
        }
        new InviteFriendsCallback(welfare.presenter).onGranted();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InviteFriendsActivity> screen = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup();
        InviteFriendsActivity activity = screen.get();
        BannerPresenter page = activity.inviteModel;

        AccountTestSupport.waitFor("the invite code", () -> code.equals(page.titleView.getText().toString()));
        assertEquals(View.VISIBLE, page.inviteCodeLayout.getVisibility());
        assertEquals("1", page.hintView.getText().toString());
        page.closeView.performClick();
        assertEquals("0", page.hintView.getText().toString());
        AccountTestSupport.waitFor("the invite news",
                () -> ((TextView) page.marqueeSwitcher.getCurrentView()).getText().toString().endsWith("邀请了用户8888"));

        // the code copies to the clipboard; the invite button opens the share sheet, whose copy
        // option copies the code under its label and whose more option shares the invite text
        page.titleView.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shareSheet(page).presenter.layoutB.performClick();
        assertEquals("邀请码", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shareSheet(page).presenter.layoutC.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(code));

        // the rules button opens the welfare rules
        page.secondaryButton.performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelfareRuleActivity.class.getName(), rules.getComponent().getClassName());
        WelfareRuleActivity ruleScreen = Robolectric.buildActivity(WelfareRuleActivity.class, rules).setup().get();
        assertTrue(MainTabsJobTest.texts(ruleScreen.findViewById(android.R.id.content))
                .contains(context.getString(R.string.welfare_rule_text)));

        // a sheet open when the screen is recreated comes back with the code it copies
        shareSheet(page);
        clipboard.clearPrimaryClip();
        InviteFriendsActivity restored = screen.recreate().get();
        AccountTestSupport.advance(50);
        ((InviteBottomSheetFragment) restored.getSupportFragmentManager()
                .findFragmentByTag(InviteBottomSheetFragment.class.getSimpleName())).presenter.layoutB.performClick();
        assertEquals(code, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }
}
