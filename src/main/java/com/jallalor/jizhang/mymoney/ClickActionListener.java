/*
 * Every click sends the same constant, ErrorMessages.INPUT_VALUE, to the panel given at
 * construction. The clicked view is never read.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * 点击时把固定的输入值交给金额输入面板处理。
 */
public class ClickActionListener implements View.OnClickListener{

    public final AmountInputPanel target;

    public ClickActionListener(AmountInputPanel target){
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel.onKeyInput(target, ErrorMessages.INPUT_VALUE);
    }

}
