package com.jallalor.jizhang.mymoney;

/**
 * Shows the row's clear box only while the input holds text (ButtonStateBinder without a button).
 */
public class NewPassTextWatcher extends ButtonStateBinder {
    public NewPassTextWatcher(ModifyPassPresenter owner) {
        super(null);
        linkedInput = owner.newPassInput;
        linkedCheckBox = owner.newPassClear;
    }
}
