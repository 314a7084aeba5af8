/*
 * Stand-in for the QY ssp SDK's countdown label (com.norvabex.sspsdk.component.button.CountdownTextView), not in
 * the tree: a TextView that shows the seconds it is given.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.widget.TextView;

public class CountdownTextView extends TextView {
    public CountdownTextView(Context context) {
        super(context);
    }

    public void setCountdown(int seconds) {
        setText(String.valueOf(seconds));
    }
}
