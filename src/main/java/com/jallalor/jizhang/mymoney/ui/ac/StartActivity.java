/*
 * Gates app startup on a stored privacy agreement and a runtime permission flow, with the work
 * done by the PermissionFlow inside an AdPresenterWrapper. onCreate builds the wrapper and then
 * does one of four things, chosen from stored flags and a device check: show the agreement dialog,
 * go straight to the main screen, show a rationale dialog, or request permissions. Permission
 * results come back through onRequestPermissionsResult, which sorts them into denied and never-ask
 * lists and then opens a dialog or proceeds. Every callback reads the controller field, so each
 * one assumes onCreate has already assigned it.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallalor.jizhang.mymoney.AdPresenterWrapper;
import com.jallalor.jizhang.mymoney.Analytics;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CustomDialog;
import com.jallalor.jizhang.mymoney.PermissionFlow;
import com.jallalor.jizhang.mymoney.TextConstants;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.UiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends AppBaseActivity {
    /**
     * Assigned in onCreate and released in onDestroy; the two result callbacks both reach the flow
     * through its pageHelper.
     */
    public AdPresenterWrapper controller;

    /**
     * Handles only request code 23: returning from it runs the permission request again with the
     * same PermissionFlow.permissions list.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        AdPresenterWrapper adControllerDelegate = controller;
        if (adControllerDelegate.pageHelper == null) {
            throw null;
        } else if (i == 23) {
            adControllerDelegate.pageHelper.requestPermissions(PermissionFlow.permissions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        UiHelper.hideSystemUi(this);
        // The layout is set before the wrapper is built, so the flow and its dialogs work on an
        // activity that already has its content.
        setContentView(((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.b_, null));
        this.controller = new AdPresenterWrapper(this);
        PermissionFlow pageHelper = controller.pageHelper;
        // Until KEY_PRIVACY_AGREED is stored as true, only the agreement dialog is shown and none
        // of the later branches runs.
        if (!pageHelper.settingsStore.getBoolean(Constants.KEY_PRIVACY_AGREED)) {
            UiHelper.dismissDialog(pageHelper.dialog);
            AppCompatActivity activity = pageHelper.activity;
            int[] screenSize = UiHelper.getScreenDimensions(activity);
            // The dialog is sized from the screen and truncated to whole pixels; for example, a
            // 1080 by 2400 screen gives 918 by 1440.
            CustomDialog.DialogBuilder builder = UiHelper.buildDialog(activity, R.layout.cb, R.style.to, (int) (screenSize[0] * 0.85f), (int) (screenSize[1] * 0.6f));
            View contentView = builder.contentView;
            // Without a content view, the text, links and buttons are never set, so the dialog has
            // no bound actions.
            if (contentView != null) {
                builder.setTextViewResId(R.id.m5, R.string.rs);
                TextView agreementView = (TextView) contentView.findViewById(R.id.m3);
                Resources resources = pageHelper.activity.getResources();
                int color = resources.getColor(R.color.g7);
                String agreement = resources.getString(R.string.bv);
                SpannableString spannable = new SpannableString(agreement);
                // Three character ranges of the agreement text become clickable links
                pageHelper.applySpanLink(1, color, spannable, 59, 68);
                pageHelper.applySpanLink(2, color, spannable, 69, 78);
                // These offsets are character positions in R.string.bv, so changing that text can
                // shift or break the linked ranges.
                pageHelper.applySpanLink(3, color, spannable, 142, 153);
                agreementView.setText(spannable);
                // Clickable spans only respond to taps when the TextView uses LinkMovementMethod.
                agreementView.setMovementMethod(LinkMovementMethod.getInstance());
                agreementView.setHighlightColor(-16776961);
                pageHelper.bindDialogButtons(1, builder);
            }
        } else if (!AppUtils2.isHonorDevice()) {
            pageHelper.proceedToMain();
        } else if (!pageHelper.settingsStore.getBoolean(Constants.KEY_PERMISSION_NOTICE_SHOWN)) {
            pageHelper.showRationaleDialog();
        } else {
            pageHelper.requestPermissions(PermissionFlow.permissions);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the wrapper while the activity is still alive, before the framework's own
        // teardown.
        controller.release();
        super.onDestroy();
    }

    /**
     * Sorts the result into denied and never-ask lists and picks the next step from them and the
     * sticky hasSpecialPermission flag.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionFlow adRequestFlow = controller.pageHelper;
        if (adRequestFlow == null) {
            throw null;
        } else if (BillTypeUtils.isValidCode(i) && !CollectionUtil.isNullOrEmptyArray(strArr) && !CollectionUtil.isEmptyIntArray(iArr)) {
            Map<String, List<String>> classifyPermissions = AppUtils2.splitDenied(adRequestFlow.activity, strArr, iArr, adRequestFlow.settingsStore);
            // The cast assumes splitDenied returns a HashMap; any other Map type would throw
            // ClassCastException here.
            HashMap<String, List<String>> classified = (HashMap<String, List<String>>) classifyPermissions;
            List<String> list = classified.get(TextConstants.DENIED);
            List<String> list2 = classified.get(TextConstants.NEVER_ASK);
            boolean isEmptyCollection = CollectionUtil.isEmptyCollection(list);
            boolean isEmptyCollection2 = CollectionUtil.isEmptyCollection(list2);
            // Once any permission lands in the never-ask list, the flag is set and nothing here
            // clears it, so it affects every later result.
            if (!adRequestFlow.hasSpecialPermission && !isEmptyCollection2) {
                adRequestFlow.hasSpecialPermission = true;
            }
            if (!isEmptyCollection && adRequestFlow.hasSpecialPermission && !isEmptyCollection2) {
                // When every denied permission is also never-ask, asking again cannot show a
                // prompt, so the user is sent to the settings dialog instead. Example: denied [A]
                // and never-ask [A] gives the settings dialog.
                if (list.equals(list2)) {
                    adRequestFlow.showSettingsDialog();
                    return;
                }
            }
            // Proceeds only when nothing was denied and no never-ask permission was ever seen;
            // analytics is started first.
            if (isEmptyCollection && !adRequestFlow.hasSpecialPermission) {
                Analytics.Holder.INSTANCE.init(adRequestFlow.appContext);
                adRequestFlow.proceedToMain();
            } else if (!isEmptyCollection || !adRequestFlow.hasSpecialPermission) {
                String[] strArr2 = (String[]) list.toArray(new String[0]);
                UiHelper.dismissDialog(adRequestFlow.dialog);
                adRequestFlow.showPermissionDialog(1, strArr2);
            } else {
                adRequestFlow.showSettingsDialog();
            }
        }
    }
}
