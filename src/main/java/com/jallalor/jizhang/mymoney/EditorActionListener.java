/*
 * Returns false only for IME_ACTION_DONE, which lets the TextView run its default Done handling,
 * such as hiding the keyboard. Every other action returns true and is consumed. Both constructors
 * ignore their argument.
 */
package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public EditorActionListener(NicknamePresenter presenter){}

    public EditorActionListener(ReminderEditDialog presenter){}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return actionId != EditorInfo.IME_ACTION_DONE;
    }
}
