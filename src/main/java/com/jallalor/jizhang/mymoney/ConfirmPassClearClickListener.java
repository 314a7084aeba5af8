package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ConfirmPassClearClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public ConfirmPassClearClickListener(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmPassInput.setText("");
    }
}
