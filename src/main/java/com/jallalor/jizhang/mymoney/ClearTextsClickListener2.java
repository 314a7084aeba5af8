/*
 * When clicked, this hides the soft keyboard for the bill editor's amount and memo fields through
 * CollectionUtil, then hides the source layout.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearTextsClickListener2 implements View.OnClickListener {
    public final BillEditActivity owner;

    public ClearTextsClickListener2(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EditText[] textFields = {this.owner.amountInput, this.owner.memoInput};
        CollectionUtil.hideKeyboardForAll(textFields);
        SystemUtils.makeGone(this.owner.sourceLayout);
    }
}
