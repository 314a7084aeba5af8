/*
 * On click, hides host.checkAll, sets passwordInput to masked or visible text according to
 * agreeCheck, then moves the cursor to the end of the text.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * 密码可见性切换监听器
 * 用于切换密码输入框的可见/不可见状态
 */
public class PasswordToggleListener implements View.OnClickListener {

    /** 宿主引用 */
    public final ActivityRef host;

    public PasswordToggleListener(ActivityRef host) {
        this.host = host;
    }

    /**
     * 点击时切换密码可见性
     */
    @Override
    public void onClick(View view) {
        SystemUtils.makeGone(host.checkAll);

        ActivityRef h = host;

        // 根据复选框状态切换密码输入类型
        if (h.agreeCheck.isChecked()) {
            h.passwordInput.setInputType(129); // 隐藏密码
        } else {
            h.passwordInput.setInputType(145); // 显示明文
        }

        // Run after the type change so the caret ends up after the last character.
        CollectionUtil.moveCursorToEnd(h.passwordInput);
    }
}
