package com.jallalor.jizhang.mymoney;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

  public final SettingsPresenter owner;

  public RetryClickListener(SettingsPresenter owner) {
    this.owner = owner;
  }

  /**
   * Outside editing mode this only shows a toast. In editing mode it runs a permission check when
   * loader exists.
   */
  @Override public void onClick(View v) {
    SettingsPresenter settingsPresenter = owner;
    if (!settingsPresenter.isEditing) {
      CollectionUtil.showToast(settingsPresenter.appContext, settingsPresenter.titleTheme);
    } else {
      PermissionHelper helper = settingsPresenter.loader;
      if (helper != null) {
        helper.checkPermissions(new PropListCallback(settingsPresenter));
      }
    }
  }
}
