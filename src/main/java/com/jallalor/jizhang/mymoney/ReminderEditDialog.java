/*
 * Loads dialog texts from resources and builds an AccountManager store and a DelayedFinisher for
 * an activity; the dialog and view fields are left unset by the constructor. release clears the
 * finisher's handler and dismisses the dialog. finishWithResult sets the activity's OK result with
 * a flag and a code.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;

public class ReminderEditDialog extends ActivityHolder2 implements Releasable2 {
    public CustomDialog presenter;
    public DelayedFinisher debouncer;
    public String titleText;
    public String confirmText;
    public String cancelText;
    public TextView titleView;
    public EditText inputView;
    public TextView hintView;
    public Button confirmButton;
    public ConstraintLayout footerLayout;
    public ConstraintLayout contentLayout;
    public String inputHint;
    public String errorText;
    public String warningText;
    public String tipText;
    public String placeholderText;
    public MessageDataSource resultStore;


    public ReminderEditDialog(BaseActivity a) {
        super(a);
        Resources r = this.appContext.getResources();
        this.titleText = r.getString(R.string.hg);
        this.confirmText = r.getString(R.string.hh);
        this.cancelText = r.getString(R.string.cx);
        this.inputHint = r.getString(R.string.ld);
        this.errorText = r.getString(R.string.cz);
        String prefix = r.getString(R.string.cw);
        // Both texts format the same cw string into their own templates through formatArg.
        this.warningText = AppUtils.formatString(r, R.string.y1, AppUtils.formatArg(prefix));
        this.tipText = AppUtils.formatString(r, R.string.ht, AppUtils.formatArg(prefix));
        this.placeholderText = r.getString(R.string.p1);
        this.resultStore = new AccountManager(this.appContext);
        // Built with the activity and 300L; its handler is the one release clears.
        this.debouncer = new DelayedFinisher(a, 300L);
    }

    @Override
    public void release() {
        JsonArrayUtil.clearHandler(this.debouncer.handler);
        UiHelper.dismissDialog(this.presenter);
    }

    /**
     * Only sets the result and leaves finishing the activity to the caller. success goes under
     * EXTRA_FLAG and memo under EXTRA_CODE, and setResult replaces any result set earlier.
     */
    public static void finishWithResult(ReminderEditDialog g, boolean success, String memo) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_FLAG, success);
        intent.putExtra(Constants.EXTRA_CODE, memo);
        g.activity.setResult(Activity.RESULT_OK, intent);
    }
}
