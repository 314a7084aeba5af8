/*
 * Click listener that empties BillEditActivity's amountInput and gives it focus again.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * 清除当前输入并把焦点重新放回编辑框
 */
public class ClearTextClickListener6 implements View.OnClickListener {

    public final BillEditActivity editText;

    public ClearTextClickListener6(BillEditActivity target) {
        this.editText = target;
    }

    @Override
    public void onClick(View v) {
        // 清空输入内容
        editText.amountInput.setText("");
        // 清空后重新获取焦点
        editText.amountInput.setFocusable(true);
        // Focusable-in-touch-mode is also needed; without it, requestFocus does not take focus
        // while the device is in touch mode.
        editText.amountInput.setFocusableInTouchMode(true);
        editText.amountInput.requestFocus();
    }
}
