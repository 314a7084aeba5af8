/*
 * Click handler that empties the ModifyPassPresenter's new-password field by setting its text to
 * an empty string.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearTextClickListener4 implements View.OnClickListener {

    public final ModifyPassPresenter owner;

    public ClearTextClickListener4(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.newPassInput.setText("");
    }
}
