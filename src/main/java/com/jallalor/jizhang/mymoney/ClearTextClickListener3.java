/*
 * Clicking the attached view empties the oldPassInput field of the ModifyPassPresenter given to
 * the constructor.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearTextClickListener3 implements View.OnClickListener {
    public ClearTextClickListener3(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.oldPassInput.setText("");
    }

    public final ModifyPassPresenter owner;
}
