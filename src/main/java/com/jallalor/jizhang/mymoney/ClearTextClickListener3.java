package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * Any click empties the owner's input view.
 */
public class ClearTextClickListener3 implements View.OnClickListener {
    public ClearTextClickListener3(DetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.inputView.setText("");
    }

    public final DetailActivity owner;
}
