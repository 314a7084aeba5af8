/*
 * Replaces the AdPopupPresenter's current dialog with one inflated from layout cd, setting its
 * texts and wiring two clickable views back to the same owner before storing and showing it.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class PrivacyDialogClickListener implements View.OnClickListener {
    public final AdPopupPresenter owner;

    public PrivacyDialogClickListener(AdPopupPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The current dialog closes first; owner.presenter is then pointed at the replacement.
        UiHelper.dismissDialog(owner.presenter);

        CustomDialog.DialogBuilder dialogBuilder = UiHelper.buildDialog((Context) owner.activity, R.layout.cd);
        View layout = dialogBuilder.contentView;
        // Returning here or at the next check leaves the old dialog dismissed, no new dialog
        // shown, and owner.presenter still holding the dismissed one.
        if (layout == null) return;

        TextView textView = layout.findViewById(R.id.mx);
        if (textView == null) return;

        dialogBuilder.setTextViewResId(R.id.mb, R.string.a15);
        dialogBuilder.setTextViewResId(R.id.ma, R.string.a17);
        dialogBuilder.setTextViewResId(R.id.mz, R.string.jx);
        textView.setTextColor(owner.colorValue);
        textView.setText(R.string.fb);
        // Both new listeners hold the owner, so they act on whatever dialog owner.presenter holds
        // when they fire.
        dialogBuilder.setOnClickListener2(R.id.mz, new ButtonClickListener4(owner));
        textView.setOnClickListener(new PopupEditClickListener(owner));

        owner.presenter = dialogBuilder.create();
        owner.presenter.show();
    }
}
