/*
 * Controller for the settings screen. It keeps references to the screen's layouts, switches and
 * text views and loads the row titles from resources. It creates the helpers the screen uses: a
 * delayed finisher, preferences, an update checker and an account manager. returnResult sends
 * RESULT_OK with the result type and user back to the caller, and release tears the helpers down.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;

/**
 * 设置页面控制器
 */
public class SettingsPresenter extends ActivityHolder2 implements Releasable2 {
    public ConstraintLayout backLayout;
    public ConstraintLayout profileLayout;
    public ConstraintLayout restoreLayout;

    public ConstraintLayout aboutLayout;

    public TextView loadingText;

    public ConstraintLayout feedbackLayout;

    public Switch userSwitch;
    public TextView newVersionView;

    public Button actionButton;

    /**
     * Assigned an AccountManager in the constructor. release casts it back to that type, so any
     * other MessageDataSource assigned here would throw there.
     */
    public MessageDataSource userSyncService;

    /**
     * Sent as the result type by returnResult. It starts at 1.
     */
    public int resultCode = 1;

    public String titleAccount;

    public String titleNotify;
    public String titleBackup;
    public String titleSecurity;
    public String titleTheme;
    public String titleAbout;
    public String titleLogout;
    /**
     * release calls its finishDelayed, so the screen closes after the helpers are torn down.
     */
    public DelayedFinisher dialogManager;
    public PreferenceStore preferences;
    public AppUpdateChecker localCache;
    public ConstraintLayout retryLayout;
    public boolean isEditing;

    public SettingsPresenter(BaseActivity activity) {
        super(activity);
        new String(new byte[]{86, 37, 115});
        Resources resources = appContext.getResources();
        // Titles are read once here, so they follow the locale active when the presenter is built.
        titleAccount = resources.getString(R.string.hg);
        titleNotify = resources.getString(R.string.hh);
        titleBackup = resources.getString(R.string.m8);
        titleSecurity = resources.getString(R.string.mg);
        titleTheme = resources.getString(R.string.p_);
        titleAbout = resources.getString(R.string.mj);
        titleLogout = resources.getString(R.string.mh);
        String version = resources.getString(R.string.i2);
        String currentVersion = resources.getString(R.string.a2_);
        dialogManager = new DelayedFinisher(activity);
        preferences = PreferenceStore.getInstance(appContext);
        localCache = new AppUpdateChecker(activity);
        userSyncService = new AccountManager(appContext);
    }

    public final void returnResult(UserBean user) {
        Intent intent = new Intent();
        // Only sets the result; finishing the activity is left to the caller.
        intent.putExtra(Constants.RESULT_TYPE_KEY, resultCode);
        intent.putExtra(Constants.RESULT_USER_KEY, user);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    // 释放资源
    @Override
    public void release() {
        // The loader's dialog is dismissed only when a loader has been set. The account manager is
        // then released and the delayed finish is scheduled, in that order.
        if (loader != null) {
            UiHelper.dismissDialog(loader.dialog);
        }
        ((AccountManager) userSyncService).release();
        dialogManager.finishDelayed();
    }

    /**
     * Only its dialog is used here, in release, where it is null-guarded.
     */
    public PermissionHelper loader;
    public Switch fingerprintSwitch;
    public ConstraintLayout ownerLayout;
    public ConstraintLayout submitLayout;

    public ConstraintLayout logoutLayout;

    public ConstraintLayout loadingLayout;


}
