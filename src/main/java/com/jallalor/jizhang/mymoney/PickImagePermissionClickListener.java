/*
 * Runs when the user asks to pick an image. If both storage-read permission for images and camera
 * permission are held, the presenter's image picker opens directly. Otherwise a dialog explains
 * which permission is missing; its two buttons are wired to ShareClickListener3 and
 * ClickDismissListener for the same presenter.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;

public  class PickImagePermissionClickListener implements View.OnClickListener {
    public PickImagePermissionClickListener(PersonalInfoPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onClick(View v) {
        Context appContext = owner.context;
        String[] filesPermission = PermissionConfig.getReadPermissionArray(appContext, SelectMimeType.ofImage());
        boolean storagePermission = PermissionChecker.isCheckSelfPermission(appContext, filesPermission);
        AppCompatActivity activity = owner.activity;

        boolean cameraPermission ;
        // Runtime permissions start at API 23, so on older systems the camera counts as granted.
        if (CollectionUtil.isSdkBelow(23))
            cameraPermission = true;
        else
            cameraPermission = SystemUtils.hasPermission(activity, "android.permission.CAMERA");

        if (storagePermission && cameraPermission) {
            owner.openImagePicker();
            return;
        }

        Resources resources = owner.context.getResources();
        String storageAndCameraTip = resources.getString(R.string.qs);

        // The tip defaults to the both-missing text. For example, storage missing with camera held
        // selects qu, and storage held with camera missing selects qv.
        String permissionTip = storageAndCameraTip;
        if (!storagePermission && cameraPermission)
            permissionTip = resources.getString(R.string.qu);

        if (storagePermission && !cameraPermission)
            permissionTip = resources.getString(R.string.qv);

        // Any dialog from an earlier click is dismissed first, so repeated taps do not stack
        // dialogs.
        UiHelper.dismissDialog(owner.permissionDialog);
        CustomDialog.DialogBuilder builder = UiHelper.buildDialog((Context) owner.activity, R.layout.cd);
        builder.setTextViewResId(R.id.mb, R.string.qw);
        builder.setTextViewText(R.id.ma, permissionTip);
        builder.setTextViewResId(R.id.mz, R.string.pg);
        builder.setTextViewResId(R.id.mx, R.string.dj);
        builder.setOnClickListener2(R.id.mx, new ShareClickListener3(owner));
        builder.setOnClickListener2(R.id.mz, new ClickDismissListener(owner));
        // The dialog is stored on the presenter so the next click, and the presenter itself, can
        // dismiss it.
        owner.permissionDialog = builder.create();
        owner.permissionDialog.show();
    }

    public final PersonalInfoPresenter owner;
}
