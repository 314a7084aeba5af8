package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.VerifyPhoneActivity;

/**
 * The "change" button of the change-phone dialog: the bound phone is verified first; the new
 * number comes back with request code 31.
 */
public class DialogCancelClickListener implements View.OnClickListener {

    public final PersonalInfoPresenter owner;
    public final String phone;

    public DialogCancelClickListener(PersonalInfoPresenter owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.dialog);
        Intent intent = new Intent(owner.activity, VerifyPhoneActivity.class);
        intent.putExtra(Constants.EXTRA_PHONE, phone);
        owner.activity.startActivityForResult(intent, 31);
    }
}
