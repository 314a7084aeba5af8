/*
 * On click, asks the owner's PermissionHelper for permissions and, once they are granted, replaces
 * the presenter's promptDialog with a bottom sheet built from R.layout.bs. The sheet's image and
 * its second button are wired to BudgetDialogCloseListener, and its first button to
 * StartClickListener. All three listeners share the same BudgetPresenter.
 */
package com.jallalor.jizhang.mymoney;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DialogOpenListener implements View.OnClickListener {
    public final BudgetPresenter owner;

    public DialogOpenListener(BudgetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper permissionHelper = this.owner.permissionHelper;
        // With no permission helper, the click does nothing.
        if (permissionHelper != null) {
            permissionHelper.checkPermissions(new ActionCallback3() {
                // A denial shows nothing and leaves any existing dialog in place.
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    BudgetPresenter bpr = DialogOpenListener.this.owner;
                    // Any open dialog is dismissed before a new one replaces bpr.promptDialog.
                    UiHelper.dismissDialog(bpr.promptDialog);
                    CustomDialog.DialogBuilder builder = UiHelper.buildDialog(bpr.activity, R.layout.bs, R.style.to, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    builder.gravity = Gravity.BOTTOM;
                    View contentView = builder.contentView;
                    // If the layout produced no view, the old dialog has already been dismissed
                    // and no new one is shown.
                    if (contentView != null) {
                        ImageView imageView = (ImageView) contentView.findViewById(R.id.im);
                        Button button = (Button) contentView.findViewById(R.id.iq);
                        Button button2 = (Button) contentView.findViewById(R.id.ik);
                        imageView.setOnClickListener(new BudgetDialogCloseListener(bpr));
                        button.setOnClickListener(new StartClickListener(bpr));
                        button2.setOnClickListener(new BudgetDialogCloseListener(bpr));
                        bpr.promptDialog = builder.create();
                        // Taps outside the sheet do not cancel it.
                        bpr.promptDialog.setCanceledOnTouchOutside(false);
                        bpr.promptDialog.show();
                    }
                }
            });
        }
    }
}
