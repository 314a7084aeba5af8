/*
 * Ties whether the nickname screen's avatarView shows to whether the field is empty.
 */
package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the clear control only while the nickname field holds text.
 */
public class NicknameTextWatcher implements TextWatcher {

    public final NicknamePresenter owner;

    public NicknameTextWatcher(NicknamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every edit without trimming, so a field holding only spaces still shows
        // the view.
        if (TextUtils.isEmpty(s)) {
            SystemUtils.makeGone(owner.avatarView);
        } else {
            SystemUtils.makeVisible(owner.avatarView);
        }
    }
}
