/*
 * Acts only on the keyboard's done action: it hides the keyboard and consumes the event. Any other
 * action returns false, so the default handling runs.
 */
package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key in the popup's input field: closes the keyboard.
 */
public class EditorDoneListener implements TextView.OnEditorActionListener {
    public final AdPopupPresenter owner;

    public EditorDoneListener(AdPopupPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        CollectionUtil.hideKeyboard(v);
        return true;
    }
}
