/*
 * Click handler that calls CollectionUtil keyboard and focus helpers on the presenter's code and
 * phone inputs.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class EditTextClearClickListener implements View.OnClickListener{
    public final PhoneCodeVerifyPresenter owner;

    public EditTextClearClickListener(PhoneCodeVerifyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both codeInput and phoneInput must be set on the owner before a click.
        CollectionUtil.hideKeyboardForAll(new EditText[]{owner.codeInput});
        CollectionUtil.showKeyboardForFocusView(owner.phoneInput);
        CollectionUtil.clearViewFocus(owner.phoneInput);
    }
}
