/*
 * On click, asks the presenter's permission helper for permissions and, once they are granted,
 * opens BindInvitationActivity for a result. A denied request does nothing, and a null helper
 * makes the click a no-op.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.BindInvitationActivity;

public class BindInvitationClickListener implements View.OnClickListener {
    public final PersonalInfoPresenter owner;

    public BindInvitationClickListener(PersonalInfoPresenter personalInfoPresenter) {
        this.owner = personalInfoPresenter;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.permissionHelper != null) {
            this.owner.permissionHelper.checkPermissions(new ActionCallback3() {
                @Override
                public void onGranted() {
                    PersonalInfoPresenter presenter = BindInvitationClickListener.this.owner;
                    Intent intent = new Intent(presenter.activity, BindInvitationActivity.class);
                    // Request code 32 is the value the presenter's activity must match when the
                    // result comes back.
                    presenter.activity.startActivityForResult(intent, 32);
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }
}
