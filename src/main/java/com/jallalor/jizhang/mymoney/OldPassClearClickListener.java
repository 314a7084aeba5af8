package com.jallalor.jizhang.mymoney;

import android.view.View;

public class OldPassClearClickListener implements View.OnClickListener {
    public final ModifyPassPresenter owner;

    public OldPassClearClickListener(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.oldPassInput.setText("");
    }
}
