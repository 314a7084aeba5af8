package com.jallalor.jizhang.mymoney;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

public class MainActivityClickListener implements View.OnClickListener {
  public final MineFragmentPresenter owner;

  public MainActivityClickListener(MineFragmentPresenter owner) {
    this.owner = owner;
  }

  /**
   * This does nothing unless the host is a MainNewActivity whose holder has both tabSwitcher
   * and the welfare tab set. Only then is the welfare tab selected.
   */
  @Override public void onClick(View v) {
    FragmentActivity activity = owner.fragment.getActivity();
    if (activity instanceof MainNewActivity) {
      MainNewActivity mainNewActivity = (MainNewActivity) activity;
      ActivityHolder mainModel = mainNewActivity.holder;
      if (mainModel != null) {
        FragmentTabSwitcher tabController = mainModel.tabSwitcher;
        if (tabController != null && mainModel.tabWelfare != null) {
          tabController.selectTab(mainModel.tabWelfare);
        }
      }
    }
  }
}
