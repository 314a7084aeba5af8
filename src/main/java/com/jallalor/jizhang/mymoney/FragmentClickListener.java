/*
 * Click handler that forwards ErrorMessages.DOT to AmountInputPanel.onKeyInput for its panel,
 * whichever view was clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {
    public final AmountInputPanel fragment;

    public FragmentClickListener(AmountInputPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The panel's v4 key is its decimal point.
        AmountInputPanel.onKeyInput(fragment, ErrorMessages.DOT);
    }
}
