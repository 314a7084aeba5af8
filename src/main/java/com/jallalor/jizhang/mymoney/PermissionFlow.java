/*
 * Runs app startup from consent dialogs through runtime permissions, a login check and ad SDK
 * setup to the next screen. Agree and decline buttons chain dialogs through bindDialogButtons,
 * keyed by the type numbers 2, 3 and 4. requestPermissions sorts missing permissions into ones it
 * can still ask for and ones it cannot, then asks the system, shows the settings dialog, or goes
 * on to proceedToMain. proceedToMain either opens the guide or hands this object to LoginChecker.
 * The login callbacks all end in initAndProceed, whose ad callbacks call routeAfterLogin, which
 * reads flowStep to pick the login screen or the delayed splash jump.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.jallalor.jizhang.mymoney.ui.ac.GuideNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PermissionFlow implements ResultCallback4 {
    public AppCompatActivity activity;
    /**
     * Holds only the most recently created dialog; each builder path overwrites it, so
     * dismissDialog closes just that one.
     */
    public CustomDialog dialog;
    /**
     * Set to 2 by proceedToMain before the login check and to 1 when the check reports false;
     * routeAfterLogin reads it.
     */
    public int flowStep;
    public String titleText;
    public String contentText;
    public String confirmText;
    public Context appContext;
    public Handler handler;
    public AppIntegrityChecker statsReporter;
    public PreferenceStore settingsStore;
    public LoginChecker loginChecker;
    /**
     * Requested once the user agrees in a type 3 or type 4 dialog.
     */
    public static final String[] permissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    /**
     * Reset at the start of each requestPermissions call and set when any missing permission
     * counts as permanently denied.
     */
    public boolean hasSpecialPermission;

    public PermissionFlow(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
        this.appContext = this.activity.getApplicationContext();
        Resources resources = this.activity.getResources();
        // The same resource text is the format argument of all three strings built below.
        String argText = resources.getString(R.string.bx);
        this.titleText = AppUtils.formatString(resources, R.string.a1p, AppUtils.formatArg(argText));
        this.contentText = AppUtils.formatString(resources, R.string.rt, AppUtils.formatArg(argText));
        this.confirmText = AppUtils.formatString(resources, R.string.e6, AppUtils.formatArg(argText));
        this.settingsStore = PreferenceStore.getInstance(this.appContext);
        this.loginChecker = new LoginChecker(this.appContext);
        // Bound to the main looper so the posted SplashJumpTask runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.statsReporter = new AppIntegrityChecker(this.appContext);
    }

    @Override
    public void onFailure(String... grantedPermissions) {
    }

    @Override
    public void onComplete() {
        // onComplete, onSuccess and onError all end in initAndProceed, so the login check continues
        // startup whether it succeeds or fails.
        initAndProceed();
    }

    public final void initAndProceed() {
        // On the "honor" channel, install-status collection is switched off in GlobalSetting
        // before the ad request.
        if (CollectionUtil.textEquals("honor", Constants.channel)) {
            GlobalSetting.setEnableCollectAppInstallStatus(false);
        }
        FileUtils.requestAds(this.appContext, "YOUR_APP_ID", new ProgressCallback() {

            @Override
            public void onComplete() {
                // Success path: records that ad init worked, then routes on.
                PermissionFlow.this.settingsStore.putBoolean2(Constants.adInitSuccessKey, true, new String[0]);
                PermissionFlow.routeAfterLogin(PermissionFlow.this);
            }

            @Override
            public void onProgress(int code) {
                // Failure path: stores false and keeps the numeric code under adInitErrorKey, but
                // startup still continues.
                PermissionFlow.this.settingsStore.putBoolean2(Constants.adInitSuccessKey, false, new String[0]);
                Constants.errorCodes.put(Constants.adInitErrorKey, String.valueOf(code));
                PermissionFlow.routeAfterLogin(PermissionFlow.this);
            }
        });
    }

    /**
     * Static and given the flow explicitly, so the ad callbacks can call it. A login-type flowStep
     * opens LoginNewActivity and finishes this activity; otherwise a SplashJumpTask is posted 5 ms
     * later.
     */
    public static void routeAfterLogin(PermissionFlow permissionFlow) {
        if (BillTypeUtils.isLoginType(permissionFlow.flowStep)) {
            CollectionUtil.startActivityAndFinish(permissionFlow.activity, LoginNewActivity.class, true);
        } else {
            new Random().nextInt(90);
            permissionFlow.handler.postDelayed(new SplashJumpTask(permissionFlow), 5);
        }
    }

    /**
     * Builds the permission prompt; if the layout has no content view, nothing is shown and the
     * dialog field is left unchanged.
     */
    public final void showPermissionDialog(final int dialogType, final String[] requestedPermissions) {
        CustomDialog.DialogBuilder newDialogBuilder = UiHelper.buildDialog((Context) this.activity, R.layout.cd);
        View contentView = newDialogBuilder.contentView;
        if (contentView != null) {
            TextView textView = (TextView) contentView.findViewById(R.id.ma);
            TextView textView2 = (TextView) contentView.findViewById(R.id.mz);
            if (BillTypeUtils.isLoginType(dialogType)) {
                textView.setText(R.string.qm);
                textView2.setText(R.string.k0);
            } else if (BillTypeUtils.isSettingsType(dialogType)) {
                textView.setText(R.string.qn);
                textView2.setText(R.string.yx);
            }
            // The mx button gets its text here; it is the cancel button below.
            newDialogBuilder.setTextViewResId(R.id.mx, R.string.hj);
            View.OnClickListener confirmListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UiHelper.dismissDialog(PermissionFlow.this.dialog);
                    if (BillTypeUtils.isLoginType(dialogType)) {
                        if (!CollectionUtil.isEmptyStringArray(requestedPermissions)) {
                            // Asks again only when the array is non-empty, so callers of other
                            // dialog types may pass null.
                            PermissionFlow.this.requestPermissions(requestedPermissions);
                        }
                    } else if (BillTypeUtils.isSettingsType(dialogType)) {
                        // Opens the system app settings with request code 23.
                        CollectionUtil.openAppSettings(PermissionFlow.this.activity, 23);
                    }
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UiHelper.dismissDialog(PermissionFlow.this.dialog);
                    // Declining closes the activity, ending startup.
                    CollectionUtil.finishActivity(PermissionFlow.this.activity);
                }
            };
            newDialogBuilder.setOnClickListener2(R.id.mz, confirmListener);
            newDialogBuilder.setOnClickListener2(R.id.mx, cancelListener);
            this.dialog = newDialogBuilder.create();
            this.dialog.setCanceledOnTouchOutside(false);
            // Neither back nor an outside touch can close the dialog, so one of the two buttons
            // must be used.
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
    }

    public final void proceedToMain() {
        // checkDebuggable runs before any navigation choice.
        this.statsReporter.checkDebuggable();
        if (!this.settingsStore.getBoolean(Constants.guideShownKey)) {
            // The first launch goes to the guide, and the login check is skipped.
            CollectionUtil.startActivityAndFinish(this.activity, GuideNewActivity.class, true);
            return;
        }
        this.flowStep = 2;
        // LoginChecker calls back into onSuccess, onError or onComplete on this object.
        this.loginChecker.checkLogin(this);
    }

    public final void showSettingsDialog() {
        UiHelper.dismissDialog(this.dialog);
        // Type 2 with a null array; confirm then opens app settings rather than requesting
        // permissions.
        showPermissionDialog(2, (String[]) null);
    }

    public final void showRationaleDialog() {
        UiHelper.dismissDialog(this.dialog);
        CustomDialog.DialogBuilder newDialogBuilder = UiHelper.buildDialog((Context) this.activity, R.layout.cb);
        if (newDialogBuilder.contentView != null) {
            newDialogBuilder.setTextViewResId(R.id.m5, R.string.qw);
            newDialogBuilder.setTextViewResId(R.id.m3, R.string.qo);
            newDialogBuilder.setTextViewResId(R.id.m1, R.string.bp);
            newDialogBuilder.setTextViewResId(R.id.m4, R.string.gp);
            // bindDialogButtons creates and shows the dialog as type 3.
            bindDialogButtons(3, newDialogBuilder);
        }
    }

    public final void requestPermissions(String[] requestedPermissions) {
        this.hasSpecialPermission = false;
        // Permissions that can still be requested; permanently denied ones only set the flag
        List<String> pendingList = null;
        for (String permission : requestedPermissions) {
            // Granted permissions are skipped, so with everything granted the list stays null.
            if (!AppUtils2.hasPermission(this.activity, permission)) {
                if (AppUtils2.isPermanentlyDenied(permission, this.activity, this.settingsStore)) {
                    this.hasSpecialPermission = true;
                } else {
                    if (pendingList == null) {
                        // Created lazily and sized to the input, since it never holds more than
                        // every requested permission.
                        pendingList = new ArrayList<>(requestedPermissions.length);
                    }
                    pendingList.add(permission);
                }
            }
        }
        boolean nothingPending = CollectionUtil.isEmptyCollection(pendingList);
        // Example: storage permanently denied and phone state merely missing gives pending [phone]
        // and the flag true, so the system request is still made for phone. If both are
        // permanently denied, the list is null and the settings dialog appears.
        if (!nothingPending || this.hasSpecialPermission) {
            if (nothingPending) {
                showSettingsDialog();
            } else {
                // Asks the system only for the requestable ones, with request code 1.
                ActivityCompat.requestPermissions(this.activity, (String[]) pendingList.toArray(new String[0]), 1);
            }
        } else {
            // With nothing missing, AppInstaller runs and startup proceeds straight to
            // proceedToMain.
            AppInstaller.Holder.INSTANCE.install(this.appContext);
            proceedToMain();
        }
    }

    @Override
    public void onSuccess(Object obj, Object... args) {
        // LoginChecker reports whether a user is logged in; without one the start ends on the
        // login screen.
        if (Boolean.FALSE.equals(obj)) {
            // Only an explicit FALSE changes the step; TRUE, null or other values keep the 2 set
            // in proceedToMain.
            this.flowStep = 1;
        }
        initAndProceed();
    }

    @Override
    public void onError(Exception exc) {
        initAndProceed();
    }

    /**
     * Wires the agree (m1) and decline (m4) buttons on a prepared builder, then creates, stores
     * and shows a dialog that cannot be cancelled.
     */
    public final void bindDialogButtons(final int dialogType, CustomDialog.DialogBuilder dialogBuilder) {
        dialogBuilder.setOnClickListener2(R.id.m1, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UiHelper.dismissDialog(PermissionFlow.this.dialog);
                int type = dialogType;
                // Permission-consent types store their own flag and start the permission request.
                if (type == 3 || type == 4) {
                    PermissionFlow.this.settingsStore.putBoolean2(Constants.permissionAgreedKey, true, new String[0]);
                    PermissionFlow.this.requestPermissions(PermissionFlow.permissions);
                    PushUtils.initPush(PermissionFlow.this.appContext);
                    return;
                }
                PermissionFlow.this.settingsStore.putBoolean2(Constants.privacyAgreedKey, true, new String[0]);
                // Elsewhere, after privacy consent, honor devices get the permission rationale
                // dialog; other devices skip it and go straight to proceedToMain.
                if (!AppUtils2.isHonorDevice()) {
                    PermissionFlow.this.proceedToMain();
                    PushUtils.initPush(PermissionFlow.this.appContext);
                    return;
                }
                PermissionFlow.this.showRationaleDialog();
            }
        });
        dialogBuilder.setOnClickListener2(R.id.m4, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UiHelper.dismissDialog(PermissionFlow.this.dialog);
                // A login-type decline shows a second privacy dialog with agreement links, bound
                // again as type 2.
                if (BillTypeUtils.isLoginType(dialogType)) {
                    CustomDialog.DialogBuilder newDialogBuilder = UiHelper.buildDialog((Context) PermissionFlow.this.activity, R.layout.cb);
                    View contentView = newDialogBuilder.contentView;
                    if (contentView != null) {
                        newDialogBuilder.setTextViewResId(R.id.m5, R.string.rs);
                        Resources resources = PermissionFlow.this.activity.getResources();
                        int color = resources.getColor(R.color.g7);
                        String string = resources.getString(R.string.by);
                        TextView textView = (TextView) contentView.findViewById(R.id.m3);
                        textView.setText(string);
                        SpannableString spannableString = new SpannableString(string);
                        // Hard-coded offsets: the resource string must be at least 47 characters
                        // long, or setSpan throws. Characters 28 to 36 link to target 1 and 38 to
                        // 46 to target 2.
                        PermissionFlow.this.applySpanLink(1, color, spannableString, 28, 37);
                        PermissionFlow.this.applySpanLink(2, color, spannableString, 38, 47);
                        textView.setText(spannableString);
                        // LinkMovementMethod is needed for clicks on the spans to reach their
                        // listeners.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setHighlightColor(-16776961);
                        View findViewById = newDialogBuilder.contentView.findViewById(R.id.m1);
                        if (findViewById instanceof Button) {
                            ((Button) findViewById).setText(R.string.bp);
                        }
                        newDialogBuilder.setTextViewResId(R.id.m4, R.string.hk);
                        PermissionFlow.this.bindDialogButtons(2, newDialogBuilder);
                    }
                } else if (dialogType == 3) {
                    CustomDialog.DialogBuilder newDialogBuilder2 = UiHelper.buildDialog((Context) PermissionFlow.this.activity, R.layout.cb);
                    if (newDialogBuilder2.contentView != null) {
                        newDialogBuilder2.setTextViewResId(R.id.m5, R.string.qw);
                        newDialogBuilder2.setTextViewResId(R.id.m3, R.string.qp);
                        newDialogBuilder2.setTextViewResId(R.id.m1, R.string.k0);
                        newDialogBuilder2.setTextViewResId(R.id.m4, R.string.hk);
                        PermissionFlow.this.bindDialogButtons(4, newDialogBuilder2);
                    }
                } else {
                    CollectionUtil.finishActivity(PermissionFlow.this.activity);
                }
            }
        });
        this.dialog = dialogBuilder.create();
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    public final void applySpanLink(int linkIndex, int color, SpannableString spannableString, int start, int end) {
        ColoredLinkSpan coloredLinkSpan = new ColoredLinkSpan(color);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The listener is set on the same span object after
        // it is attached, so clicks still reach it.
        spannableString.setSpan(coloredLinkSpan, start, end, 17);
        coloredLinkSpan.clickListener = new AgreementClickTarget(linkIndex, this);
    }
}
