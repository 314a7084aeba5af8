/*
 * Click handler that opens PropListActivity from the owner's activity, passing true to
 * CollectionUtil.startActivityAndFinish.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.PropListActivity;

/**
 * 道具列表点击
 */
public class PropListClickListener implements View.OnClickListener {

	public final PropOwner owner;

	public PropListClickListener(PropOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CollectionUtil.startActivityAndFinish(owner.activity, PropListActivity.class, true);
	}
}
