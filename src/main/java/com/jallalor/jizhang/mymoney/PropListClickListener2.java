/*
 * Click handler that opens PropListActivity from the owner's activity, passing true as
 * startActivityAndFinish's last argument.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.PropListActivity;

public class PropListClickListener2 implements View.OnClickListener{

    public final PropOwner owner;

    public PropListClickListener2(PropOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CollectionUtil.startActivityAndFinish(
                owner.activity, PropListActivity.class, true);
    }
}
