package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ActionClickListener8 implements View.OnClickListener {
    public final DialogOwner owner;

    public ActionClickListener8(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every click shows the same generic error, whatever view was clicked.
        DialogOwner.showMessage(owner, ErrorMessages.GENERIC_ERROR);
    }
}
