package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.PointsActivity;

public class PointsEntryClickListener implements View.OnClickListener {

	public final WelfareFragmentPresenter owner;

	public PointsEntryClickListener(WelfareFragmentPresenter welfareFragmentPresenter) {
		this.owner = welfareFragmentPresenter;
	}

	@Override
	public void onClick(View view) {
		// A logged-out user only sees task3ButtonText as a toast. A logged-in user opens
		// PointsActivity with the known points total (lastCommodityId) passed as a string.
		WelfareFragmentPresenter presenter = this.owner;
		if(!presenter.loggedIn){
			CollectionUtil.showToast(presenter.context, presenter.task3ButtonText);
		}else{
			Intent intent = new Intent(presenter.fragment.getActivity(), PointsActivity.class);
			// An unknown total (-1) is not passed, so the points page asks the server for it.
			if (presenter.lastCommodityId >= 0) {
				intent.putExtra(Constants.EXTRA_POINTS_KEY, String.valueOf(presenter.lastCommodityId));
			}
			presenter.fragment.getActivity().startActivity(intent);
			return;
		}
	}
}
