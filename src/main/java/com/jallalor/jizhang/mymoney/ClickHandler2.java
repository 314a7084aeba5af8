/*
 * Click listener that shows the presenter's task1Text as a toast in the presenter's context
 * whenever the view is clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickHandler2 implements View.OnClickListener {
	public final WelfareFragmentPresenter target;

	public ClickHandler2(WelfareFragmentPresenter welfareFragmentPresenter) {
		this.target = welfareFragmentPresenter;
	}

	@Override
	public void onClick(View view) {
		CollectionUtil.showToast(target.context, target.task1Text);
	}
}
