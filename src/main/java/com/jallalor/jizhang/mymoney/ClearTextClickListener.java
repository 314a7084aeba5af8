package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener implements View.OnClickListener {
    public final EditText editText;

    /**
     * The holder argument is not kept. A click only calls CollectionUtil.showKeyboardForFocusView on the
     * field.
     */
    public ClearTextClickListener(AdPopupPresenter holder, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        CollectionUtil.showKeyboardForFocusView(editText);
    }
}
