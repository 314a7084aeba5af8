/*
 * Keeps the feedback presenter's character counter in step with the input, counting the trimmed
 * text.
 */
package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class CharCountTextWatcher implements TextWatcher {
    public final FeedbackPresenter owner;

    public CharCountTextWatcher(FeedbackPresenter feedbackPresenter) {
        this.owner = feedbackPresenter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String string = charSequence.toString().trim();
        // Empty or whitespace-only input shows emptyCountText instead of a number.
        if (TextUtils.isEmpty(string)) {
            this.owner.countText.setText(ErrorMessages.emptyCountText);
            return;
        }
        int length = string.length();
        // Past maxLength the label is left as it was: with maxLength 200, typing a 201st character
        // keeps the last value set, typically 200.
        if (length > this.owner.maxLength) {
            return;
        }
        this.owner.countText.setText(String.valueOf(length));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
