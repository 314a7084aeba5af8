package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * A tap on the code field opens the soft keyboard for it.
 */
public class CodeClickListener implements View.OnClickListener {

    public final PhoneCodeVerifyPresenter owner;

    public CodeClickListener(PhoneCodeVerifyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(owner.codeInput);
    }
}
