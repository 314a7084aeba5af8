package com.jallalor.jizhang.mymoney;

/**
 * Shows the row's clear box only while the input holds text (ButtonStateBinder without a button).
 */
public class ConfirmPassTextWatcher extends ButtonStateBinder {
    public ConfirmPassTextWatcher(ModifyPassPresenter owner) {
        super(null);
        linkedInput = owner.confirmPassInput;
        linkedCheckBox = owner.confirmPassClear;
    }
}
