/*
 * Runs the runtime-permission flow for an Activity, then calls AppInstaller and the
 * ActionCallback3 given to checkPermissions. While KEY_PERMISSION_INTRO_SHOWN is false,
 * checkPermissions shows a non-cancelable intro dialog. Once it is true, it checks
 * PermissionFlow.permissions and requests the missing ones with request code 1.
 * onRequestPermissionsResult and requestMissingPermissions share hasGranted, which marks that some
 * permission is permanently denied and leads to a rationale dialog instead of proceed. Each new
 * dialog first dismisses the previous one.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    public PreferenceStore settings;
    public boolean hasGranted;
    public ActionCallback3 callback;
    public Activity activity;
    public CustomDialog dialog;
    /**
     * Chosen once by loadTipText during construction and shown as the intro dialog's R.id.ma text.
     */
    public String permissionTip;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        // The one-argument constructor uses the shared store for the application context; the
        // other takes a store from the caller.
        settings = PreferenceStore.getInstance(activity.getApplicationContext());
        loadTipText(activity.getApplicationContext());
    }

    public PermissionHelper(Activity activity, PreferenceStore settings) {
        this.activity = activity;
        this.settings = settings;
        loadTipText(activity.getApplicationContext());
    }

    /**
     * Every success path ends here: AppInstaller's install runs before the callback, and a null
     * callback just skips the notice.
     */
    public final void proceed() {
        AppInstaller.Holder.INSTANCE.install(activity.getApplicationContext());
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * Uses code 2 with ResultChecker to pick the title and summary strings; if neither check
     * matches, the layout's own texts stay. Nothing is shown if the builder has no content view.
     */
    public final void showRationaleDialog() {
        UiHelper.dismissDialog(dialog);
        CustomDialog.DialogBuilder builder = UiHelper.buildDialog(activity, R.layout.cd);
        View contentView = builder.contentView;
        if (contentView != null) {
            TextView titleTV = contentView.findViewById(R.id.ma);
            TextView summaryTV = contentView.findViewById(R.id.mz);
            if (ResultChecker.isPrimary(2)) {
                titleTV.setText(R.string.qm);
                summaryTV.setText(R.string.k0);
            } else if (ResultChecker.isSecondary(2)) {
                titleTV.setText(R.string.qn);
                summaryTV.setText(R.string.yx);
            }
            builder.setOnClickListener2(R.id.mz, new PermissionClickListener(this, 2, null));
            builder.setOnClickListener2(R.id.mx, new SubmitClickListener5(this));
            dialog = builder.create();
            dialog.show();
        }
    }

    public final void loadTipText(Context context) {
        Resources resources = context.getResources();
        // The tip text depends on whether Constants.TIP_CHANNEL equals this fixed channel string.
        if (CollectionUtil.textEquals("honor", Constants.TIP_CHANNEL)) {
            permissionTip = resources.getString(R.string.qt);
        } else {
            permissionTip = resources.getString(R.string.qr);
        }
    }

    public void checkPermissions(ActionCallback3 callback) {
        this.callback = callback;
        // Skip cases, checked in order: that channel string in SKIP_CHANNEL with SDK 32 or higher;
        // SDK below 23, where permissions are granted at install; or
        // AppUtils2.shouldSkipPermissions. Each calls proceed with no dialog.
        if (CollectionUtil.textEquals("honor", Constants.SKIP_CHANNEL) && CollectionUtil.isSdkAtLeast(32)) {
            proceed();
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            proceed();
            return;
        }
        if (AppUtils2.shouldSkipPermissions()) {
            proceed();
            return;
        }
        // After the intro, each permission not held is classed as permanently denied or still
        // requestable; proceed runs only if none falls into either class.
        if (settings.getBoolean(Constants.KEY_PERMISSION_INTRO_SHOWN)) {
            String[] permissions = PermissionFlow.permissions;
            boolean isAllGranted;
            boolean permanettedFlag = false;
            List<String> deniedList = null;
            for (String permission : permissions) {
                if (AppUtils2.hasPermission(activity, permission)) {
                    continue;
                }
                if (AppUtils2.isPermanentlyDenied(permission, activity, settings)) {
                    permanettedFlag = true;
                } else {
                    if (deniedList == null) {
                        deniedList = new ArrayList<>(permissions.length);
                    }
                    deniedList.add(permission);
                }
            }
            isAllGranted = CollectionUtil.isEmptyCollection(deniedList);
            isAllGranted = isAllGranted && !permanettedFlag;
            if (isAllGranted) {
                proceed();
            } else {
                // requestMissingPermissions repeats the same scan and chooses between the
                // rationale dialog and a system request.
                requestMissingPermissions(PermissionFlow.permissions);
            }
            return;
        }
        // Intro dialog: back and outside touches cannot cancel it, so the user has to press one of
        // its two buttons.
        UiHelper.dismissDialog(dialog);
        CustomDialog.DialogBuilder builder = UiHelper.buildDialog(activity, R.layout.cd);
        builder.setTextViewResId(R.id.mb, R.string.qw);
        builder.setTextViewText(R.id.ma, permissionTip);
        builder.setTextViewResId(R.id.mz, R.string.pg);
        builder.setTextViewResId(R.id.mx, R.string.dj);
        builder.setOnClickListener2(R.id.mz, new PermissionConfirmListener(this));
        builder.setOnClickListener2(R.id.mx, new SubmitClickListener5(this));
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results whose code passes ResultChecker.isPrimary are handled; empty permission or
        // result arrays are ignored.
        if (!ResultChecker.isPrimary(requestCode)) {
            return;
        }
        if (CollectionUtil.isEmptyStringArray(permissions) || CollectionUtil.isEmptyIntArray(grantResults)) {
            return;
        }
        Map<String, List<String>> map = AppUtils2.splitDenied(activity, permissions, grantResults, settings);
        List<String> grantedList = map.get(TextConstants.DENIED);
        List<String> deniedList = map.get(TextConstants.NEVER_ASK);
        // isDeniedEmpty tests the DENIED list and isGrantedEmpty the NEVER_ASK list.
        boolean isDeniedEmpty = CollectionUtil.isEmptyCollection(grantedList);
        boolean isGrantedEmpty = CollectionUtil.isEmptyCollection(deniedList);
        // Once set, hasGranted stays true here, so a later result with an empty NEVER_ASK list
        // still reaches the rationale branch.
        if (!hasGranted && !isGrantedEmpty) {
            hasGranted = true;
        }
        // Outcomes: if the DENIED list is empty and hasGranted is false, proceed runs. If DENIED
        // is empty and hasGranted is true, the rationale dialog shows. If DENIED is non-empty,
        // equals the NEVER_ASK list and hasGranted is true, the rationale dialog shows. Any other
        // mix does nothing.
        if (!isDeniedEmpty && hasGranted && !isGrantedEmpty && grantedList.equals(deniedList)) {
            showRationaleDialog();
        } else if (isDeniedEmpty && !hasGranted) {
            proceed();
        } else if (isDeniedEmpty && hasGranted) {
            showRationaleDialog();
        }
    }

    /**
     * Requests again only for code 23; other codes are ignored.
     */
    public void onPermissionRetry(int requestCode) {
        if (requestCode == 23) {
            requestMissingPermissions(PermissionFlow.permissions);
        }
    }

    public final void requestMissingPermissions(String[] permissions) {
        List<String> deniedList = null;
        // Reset before the scan so it reflects only the permissions permanently denied in this
        // pass.
        hasGranted = false;
        for (String permission : permissions) {
            if (AppUtils2.hasPermission(activity, permission)) {
                continue;
            }
            if (AppUtils2.isPermanentlyDenied(permission, activity, settings)) {
                hasGranted = true;
            } else {
                if (deniedList == null) {
                    deniedList = new ArrayList<>(permissions.length);
                }
                deniedList.add(permission);
            }
        }
        // Example: of three permissions, one held and two permanently denied gives the rationale
        // dialog. If one of them were still requestable, it alone would be sent to the system with
        // code 1, whatever hasGranted says.
        if (CollectionUtil.isEmptyCollection(deniedList) && !hasGranted) {
            proceed();
        } else if (CollectionUtil.isEmptyCollection(deniedList)) {
            showRationaleDialog();
        } else {
            ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[0]), 1);
        }
    }
}
