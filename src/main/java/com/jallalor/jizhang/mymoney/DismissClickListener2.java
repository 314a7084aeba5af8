/*
 * Closes without a choice: returnResult receives null before the presenter's activity finishes.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final CategorySelectPresenter owner;
    public DismissClickListener2(CategorySelectPresenter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.returnResult(null);
        owner.activity.finish();
    }
}
