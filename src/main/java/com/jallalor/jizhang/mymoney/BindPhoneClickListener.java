/*
 * Handles a click on the bind-phone entry and reads all its state from PersonalInfoPresenter. With
 * no usable bound phone it starts BindPhoneActivity in bind mode 2 for a result. Otherwise it
 * shows a confirm/cancel dialog and stores it back on the presenter.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.BindPhoneActivity;

public class BindPhoneClickListener implements View.OnClickListener {

    public final PersonalInfoPresenter owner;

    public BindPhoneClickListener(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 如果已绑定过，则显示dialog提示，否则，跳转到绑定手机页面
        PersonalInfoPresenter presenter = owner;
        String phone = presenter.boundPhone;
        // A phone equal to the presenter's emptyText counts as unbound, the same as null or an
        // empty string.
        if (TextUtils.isEmpty(phone) || TextUtils.equals(phone, presenter.emptyText))
        {
            Intent intent = new Intent(presenter.activity, BindPhoneActivity.class);
            intent.putExtra(Constants.EXTRA_BIND_MODE, 2);
            // The result returns to presenter.activity's onActivityResult with request code 31.
            presenter.activity.startActivityForResult(intent, 31);
        }
        else
        {
            // The old dialog is dismissed first because presenter.dialog is overwritten below,
            // which keeps a single dialog open.
            UiHelper.dismissDialog(presenter.dialog);
            int layoutId = R.layout.cd;
            CustomDialog.DialogBuilder builder = UiHelper.buildDialog(presenter.activity, layoutId);
            builder.setTextViewText(R.id.ma, presenter.dialogTitle);
            builder.setTextViewText(R.id.mz, presenter.dialogConfirm);
            builder.setTextViewText(R.id.mx, presenter.dialogCancel);
            builder.setOnClickListener2(R.id.mz, new DialogConfirmClickListener(presenter));
            // The cancel listener receives the phone value as read at click time.
            builder.setOnClickListener2(R.id.mx, new DialogCancelClickListener(presenter, phone));
            presenter.dialog = builder.create();
            presenter.dialog.show();
        }

    }
}
