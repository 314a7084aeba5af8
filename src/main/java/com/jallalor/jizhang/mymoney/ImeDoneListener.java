/*
 * Editor-action listener that returns false for the IME Done action, leaving it to default
 * handling, and true for every other action, which marks that action consumed. Neither constructor
 * keeps any state.
 */
package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class ImeDoneListener implements TextView.OnEditorActionListener {
    public ImeDoneListener(PhoneCodeVerifyPresenter p1) {
    }

    public ImeDoneListener() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return actionId != EditorInfo.IME_ACTION_DONE;
    }
}
