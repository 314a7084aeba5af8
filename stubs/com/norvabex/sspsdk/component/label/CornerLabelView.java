/*
 * Stand-in for the QY ssp SDK's corner label (com.norvabex.sspsdk.component.label.CornerLabelView), not in the
 * tree: a TextView with the one call the SDK code in the tree makes.
 */
package com.norvabex.sspsdk.component.label;

import android.content.Context;
import android.widget.TextView;

public class CornerLabelView extends TextView {
    public CornerLabelView(Context context) {
        super(context);
    }

    public void setSpacing(int spacing) {
        setPadding(spacing, getPaddingTop(), spacing, getPaddingBottom());
    }
}
