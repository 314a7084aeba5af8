package com.jallalor.jizhang.mymoney;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {
    public final AmountInputPanel fragment;

    public FragmentClickListener(AmountInputPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click feeds the same ErrorMessages.amountKey value into the panel's key input.
        AmountInputPanel.onKeyInput(fragment, ErrorMessages.amountKey);
    }
}
