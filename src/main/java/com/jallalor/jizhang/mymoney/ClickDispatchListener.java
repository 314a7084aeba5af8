/*
 * Keypad button listener that passes the clicked view's text to the owning AmountKeypadDialog
 * through its static appendText. The view must be a TextView, or the cast fails.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

public class ClickDispatchListener implements View.OnClickListener {
    public final AmountKeypadDialog owner;
    public ClickDispatchListener(AmountKeypadDialog owner) { this.owner = owner; }
    /**
     * The key appends the digit it shows.
     */
    @Override public void onClick(View v) { AmountKeypadDialog.appendText(owner, ((TextView) v).getText().toString()); }
}
