/*
 * Click handler that empties the confirm-password input of the ModifyPassPresenter it was built
 * with.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearTextClickListener5 implements View.OnClickListener {

    public final ModifyPassPresenter detailActivity;

    public ClearTextClickListener5(ModifyPassPresenter detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.detailActivity.confirmPassInput.setText("");
    }
}
