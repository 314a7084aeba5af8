/*
 * On click, asks the activity's PermissionHelper to check permissions and, once they are granted,
 * shows the activity's dialog, building it on first use. The dialog uses layout cg, with its no
 * button wired to BillDeleteCancelListener and its yes button to BillDeleteConfirmListener. It is
 * sized to 85% of the screen width and 26% of the height. The source layout is hidden on every
 * click, whether or not a helper exists.
 */
package com.jallalor.jizhang.mymoney;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ShowDialogClickListener implements View.OnClickListener {
    private final BillEditActivity host;

    public ShowDialogClickListener(BillEditActivity billEditActivity) {
        this.host = billEditActivity;
    }

    @Override
    public void onClick(View view) {
        PermissionHelper permissionHelper = this.host.adView;
        if (permissionHelper != null) {
            permissionHelper.checkPermissions(new ActionCallback3() {
                @Override
                public void onGranted() {
                    AlertDialog dialog = ShowDialogClickListener.this.host.helper;
                    // Returns early when the dialog is already showing, so repeated grants do not
                    // show it again.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    final BillEditActivity activity = ShowDialogClickListener.this.host;
                    CustomAlertDialog helper = activity.helper;
                    if (helper == null) {
                        UiHelper.dismissDialog(helper);
                        AppCompatActivity activityContext = activity.activity;
                        int[] iArr = UiHelper.getScreenDimensions(activityContext);
                        // For a 1080x2340 screen this gives 918 by 608 pixels.
                        CustomAlertDialog.Builder builder = UiHelper.buildCustomAlertDialog(activityContext, R.layout.cg, R.style.to, (int) (iArr[0] * 0.85f), (int) (iArr[1] * 0.26f));
                        View contentView = builder.contentView;
                        if (contentView != null) {
                            TextView noTv = (TextView) contentView.findViewById(R.id.mj);
                            TextView yesTv = (TextView) contentView.findViewById(R.id.mh);
                            noTv.setOnClickListener(new BillDeleteCancelListener(activity));
                            yesTv.setOnClickListener(new BillDeleteConfirmListener(activity));
                            // The dialog is stored on the activity, so later grants reuse it
                            // instead of building another.
                            activity.helper = builder.create();
                        }
                    }
                    ShowDialogClickListener.this.host.helper.show();
                }

                @Override
                public void onDenied() {
                }
            });
        }
        // Runs as soon as the permission check has been started, not after it answers.
        SystemUtils.makeGone(this.host.sourceLayout);
    }
}
