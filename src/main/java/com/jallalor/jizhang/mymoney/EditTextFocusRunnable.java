package com.jallalor.jizhang.mymoney;

import android.widget.EditText;

/**
 * Posted when the popup's input field is laid out: focuses it and opens the keyboard.
 */
public class EditTextFocusRunnable implements Runnable {
    public final AdPopupPresenter owner;
    public final EditText editText;

    public EditTextFocusRunnable(AdPopupPresenter owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        CollectionUtil.showKeyboardForFocusView(editText);
    }
}
