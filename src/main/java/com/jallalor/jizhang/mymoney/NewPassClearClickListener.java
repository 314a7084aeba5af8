package com.jallalor.jizhang.mymoney;

import android.view.View;

public class NewPassClearClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public NewPassClearClickListener(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.newPassInput.setText("");
    }
}
