/*
 * Validates the nickname typed into the presenter's input. When it passes, hides avatarView and
 * the keyboard and submits the name through AccountManager.bindAccount with a NicknameCallback.
 * Each failed check shows its own toast and stops.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class SubmitClickListener4 implements View.OnClickListener {
    public final NicknamePresenter owner;

    public SubmitClickListener4(NicknamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NicknamePresenter presenter = this.owner;
        String text = AppUtils.trimmedText(presenter.nicknameInput);
        if (TextUtils.isEmpty(text)) {
            CollectionUtil.showToast(presenter.appContext, presenter.cancelText);
        } else if (TextUtils.equals(text, presenter.nickname)) {
            CollectionUtil.showToast(presenter.appContext, presenter.successText);
        } else if (CollectionUtil.isBankCardFormat(text)) {
            CollectionUtil.showToast(presenter.appContext, presenter.okText);
        } else if (!StringUtils2.isLengthValid(text)) {
            CollectionUtil.showToast(presenter.appContext, presenter.failText);
        } else {
            SystemUtils.makeGone(presenter.avatarView);
            CollectionUtil.hideKeyboard(presenter.nicknameInput);
            MessageDataSource api = presenter.repository;
            // The callback is given the new text along with the presenter.
            NicknameCallback nicknameCallback = new NicknameCallback(presenter, text);
            ((AccountManager) api).bindAccount(text, null, nicknameCallback);
        }
    }
}
