/*
 * Appends the text of a tapped keypad key to its AmountKeypadDialog through the static appendText
 * helper.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

public class DialogClickListener implements View.OnClickListener    {
    public final AmountKeypadDialog owner;

    public DialogClickListener(AmountKeypadDialog owner) {
        this.owner = owner;
    }

    /**
     * The key appends the digit it shows.
     */
    @Override
    public void onClick(View view) {
        // The cast needs every view this listener is attached to to be a TextView, or onClick
        // throws ClassCastException.
        AmountKeypadDialog.appendText(this.owner, ((TextView) view).getText().toString());
    }
}
