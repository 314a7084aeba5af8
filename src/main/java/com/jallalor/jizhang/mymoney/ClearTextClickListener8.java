/*
 * Click handler that empties the owning presenter's nickname input field.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener8 implements View.OnClickListener {
    public final NicknamePresenter owner;

    public ClearTextClickListener8(NicknamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EditText input = owner.nicknameInput;
        // nicknameInput must be set on the owner before any click, or this throws
        // NullPointerException.
        input.setText("");
    }
}
