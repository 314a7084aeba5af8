/*
 * Keypad click handler: it casts the clicked view to TextView, reads its text and hands it, with
 * the owning dialog, to AmountKeypadDialog.appendText.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

public class ActionClickListener8 implements View.OnClickListener {
    public final AmountKeypadDialog owner;

    public ActionClickListener8(AmountKeypadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The key appends the digit it shows.
        AmountKeypadDialog.appendText(owner, ((TextView) v).getText().toString());
    }
}
