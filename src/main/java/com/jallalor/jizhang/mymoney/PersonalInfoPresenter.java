/*
 * Gathers what the profile screen needs: the constructor reads every text once from the
 * application context's resources and creates the store, the AccountManager data source and the
 * options picker. ProfileCallback2 fills the views and sets selectedIndex, pendingNickname and
 * boundPhone from the loaded user. openImagePicker starts the avatar choice, and reloadCache ends
 * an upload. handleBack hands the changed state back, and release closes both dialogs.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.PersonalInfoActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

/**
 * Holds the profile screen's views, texts, dialogs and the avatar upload state. handleBack returns
 * what changed (avatar, nickname) to the caller.
 */
public class PersonalInfoPresenter implements Releasable2 {
    public AppCompatActivity activity;
    public Context context;
    public MessageDataSource dataSource;
    public PreferenceStore preferenceStore;
    public PreferenceStore prefs;
    public PermissionHelper permissionHelper;
    public BillTask picker;
    /**
     * Index into picker.options: 0 male, 1 female, 2 secret. It stays at -1 while no gender is
     * known, because ProfileCallback2 sets it only for an index inside the options array.
     */
    public int selectedIndex = -1;

    public CustomDialog dialog;
    public CustomDialog permissionDialog;

    public ConstraintLayout avatarLayout, avatarPickLayout, nicknameLayout, genderLayout, phoneLayout,
            bindLayout, unregisterLayout, loadingLayout, inviteLayout;
    public ImageView avatarImage, bindIcon;
    public TextView avatarText, nicknameText, genderText, phoneText, accountText, bindText, loadingText;

    /**
     * Filled with the loaded nickname by ProfileCallback2, so handleBack returns a nickname even
     * when nicknameChanged is false.
     */
    public String pendingNickname;
    public boolean nicknameChanged;
    /**
     * Either the user's phone or emptyText when the profile has none, so it is never empty after a
     * successful load.
     */
    public String boundPhone;

    public String emptyText, dialogTitle, dialogConfirm, dialogCancel, bindErrorMessage, loadFailText;

    // Avatar upload: the old picture under cachePrefix is removed, the new path kept in currentPath.
    public String cacheDir, cachePrefix;
    /**
     * Sent back by handleBack as the avatar-changed flag, and currentPath goes with it as the data
     * extra. Until they are set, the caller gets false and null.
     */
    public boolean flagSaved;
    public String currentPath;
    public String defaultPath, baseDir, relativePath, suffix, suffixA, suffixB;

    public PersonalInfoPresenter(PersonalInfoActivity activity) {
        this.activity = activity;
        // The application context is used for the resources and the stores, so they do not hold on
        // to the activity.
        this.context = activity.getApplicationContext();
        Resources resources = context.getResources();
        emptyText = resources.getString(R.string.sec_unbound);
        dialogTitle = resources.getString(R.string.sec_change_phone_title);
        dialogConfirm = resources.getString(R.string.dj);
        dialogCancel = resources.getString(R.string.sec_change);
        bindErrorMessage = resources.getString(R.string.sec_bind_error);
        loadFailText = resources.getString(R.string.sec_load_fail);
        defaultPath = resources.getString(R.string.sec_upload_ok);
        relativePath = resources.getString(R.string.sec_upload_fail);
        baseDir = resources.getString(R.string.hh);
        suffix = resources.getString(R.string.hg);
        suffixA = ErrorMessages.EMPTY_IMAGE;
        suffixB = ErrorMessages.ENCODE_FAILED;
        cacheDir = context.getCacheDir().getAbsolutePath();
        cachePrefix = context.getPackageName();
        prefs = PreferenceStore.getInstance(context);
        dataSource = new AccountManager(context);
        picker = new BillTask(activity);
        // The order must match the server's gender codes minus one, which ProfileCallback2 relies
        // on: "1" becomes index 0, male.
        picker.options = new String[]{resources.getString(R.string.sec_male),
                resources.getString(R.string.sec_female), resources.getString(R.string.sec_secret)};
    }

    /**
     * Picks one image and crops it; the result comes back to the activity with request code 188.
     */
    public final void openImagePicker() {
        // The activity's result handling must listen for request code 188. Single mode with at
        // most one image means the crop engine gets exactly one picture.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.InstanceHolder.INSTANCE)
                .setCropEngine(new UCropFileEngine(context))
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .forResult(188);
    }

    /**
     * Tells the caller (request 26) whether the avatar and the nickname changed.
     */
    public final void handleBack() {
        // handleBack only sets the result. Android delivers it to the caller when the activity
        // finishes, so it must be called before the screen closes.
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_AVATAR_CHANGED, flagSaved);
        intent.putExtra(Constants.EXTRA_DATA, currentPath);
        intent.putExtra(Constants.EXTRA_NICKNAME_CHANGED, nicknameChanged);
        intent.putExtra(Constants.EXTRA_NICKNAME, pendingNickname);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The permission dialog's close button: nothing is picked.
     */
    public final void onDialogDismissed() {
        // Drops the reference without dismissing it, so release later skips nothing that is still
        // open through this field.
        permissionDialog = null;
    }

    /**
     * Ends an avatar upload: hides the loading block and shows the outcome.
     */
    public static void reloadCache(PersonalInfoPresenter presenter, String message, String path) {
        // The loading block is hidden before the toast, for success and failure alike. The path
        // argument is not used here.
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.context, message);
    }

    @Override
    public void release() {
        // Both dialogs are closed when the presenter is released, so neither stays attached to a
        // finished activity.
        UiHelper.dismissDialog(dialog);
        UiHelper.dismissDialog(permissionDialog);
    }
}
