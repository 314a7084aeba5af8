/*
 * Handles a panel tap by asking the presenter's permission helper first, then opening the amount
 * keypad for bill type 1.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PanelClickListener implements View.OnClickListener {
    public final BudgetPresenter owner;

    public PanelClickListener(BudgetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BudgetPresenter presenter = this.owner;
        PermissionHelper helper = presenter.permissionHelper;

        // With no permission helper the tap does nothing; on denial nothing changes, and only a
        // grant sets billType and shows the keypad.
        if (null != helper) {
            helper.checkPermissions(new ActionCallback3() {
                @Override
                public void onGranted() {
                    BudgetPresenter current = PanelClickListener.this.owner;
                    current.billType = 1;
                    current.amountKeypad.show();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

}
