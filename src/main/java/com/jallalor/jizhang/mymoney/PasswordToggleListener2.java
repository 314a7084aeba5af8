/*
 * On click, flips the owner's remember checkbox and saves the new state under the remember key in
 * the user repository, so the box and the stored flag stay in step.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * 点击时切换复选框状态并保存新状态的监听器类
 */
public class PasswordToggleListener2 implements View.OnClickListener {

    public final ActivityRef owner;

    public PasswordToggleListener2(ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean checked = !owner.rememberCheck.isChecked();
        owner.rememberCheck.setChecked(checked);

        owner.userRepo.putBoolean2(
                Constants.KEY_REMEMBER,
                checked, new String[0]);
    }

}
