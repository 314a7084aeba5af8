package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Any click empties the owner activity's input field.
 */
public class ClearTextClickListener4 implements View.OnClickListener {

    public final DetailActivity owner;

    public ClearTextClickListener4(DetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.inputField.setText("");
    }
}
