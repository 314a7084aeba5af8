/*
 * Handles the cancel button of the ad popup's input. It hides the keyboard first and then closes
 * the popup.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

/**
 * The popup's cancel button: closes the keyboard and the popup.
 */
public class PopupCancelListener implements View.OnClickListener {
    public final AdPopupPresenter owner;
    public final EditText editText;

    public PopupCancelListener(AdPopupPresenter owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.hideKeyboardForAll(editText);
        // With no popup open, a click only hides the keyboard.
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
