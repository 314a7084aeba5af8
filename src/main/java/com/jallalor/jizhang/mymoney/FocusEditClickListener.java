/*
 * On click, places the cursor after the trimmed nickname text and shows the keyboard for the
 * nickname field.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class FocusEditClickListener implements View.OnClickListener {
    public final NicknamePresenter editText;

    public FocusEditClickListener(NicknamePresenter editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String existNickName = AppUtils.trimmedText(editText.nicknameInput);
        if (!TextUtils.isEmpty(existNickName)) {
            // The cursor goes to the trimmed length, so with trailing spaces it lands before them.
            // An empty trimmed text leaves the cursor where it was.
            this.editText.nicknameInput.setSelection(existNickName.length());
        }
        CollectionUtil.showKeyboardForFocusView(this.editText.nicknameInput);
    }
}
