/*
 * Keypad key handler: passes the clicked view's text to AmountKeypadDialog.appendText for its
 * dialog; a view that is not a TextView fails the cast.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.TextView;

public class DetailClickListener2 implements View.OnClickListener {
    public final AmountKeypadDialog detailView;

    public DetailClickListener2(AmountKeypadDialog detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        // The key appends the digit it shows.
        AmountKeypadDialog.appendText(this.detailView, ((TextView) view).getText().toString());
    }
}
