/*
 * On click, hides the keyboard for the name and phone fields, shows it for the detail field, and
 * moves the caret to the end of the detail text.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class ClearInputClickListener2 implements View.OnClickListener {
    public final AddressFormHelper host;

    public ClearInputClickListener2(AddressFormHelper addressFormHelper) {
        this.host = addressFormHelper;
    }

    @Override
    public void onClick(View view) {
        CollectionUtil.hideKeyboardForAll(new EditText[]{this.host.nameEdit, this.host.phoneEdit});
        CollectionUtil.showKeyboardForFocusView(this.host.detailEditText);
        String valueOf = AppUtils.trimmedText(this.host.detailEditText);
        if (!TextUtils.isEmpty(valueOf)) {
            // The caret goes to the length of the string that AppUtils.trimmedText returns, and
            // empty text skips the selection.
            this.host.detailEditText.setSelection(valueOf.length());
        }
    }
}
