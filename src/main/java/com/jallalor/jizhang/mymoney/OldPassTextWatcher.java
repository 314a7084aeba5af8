package com.jallalor.jizhang.mymoney;

/**
 * Shows the row's clear box only while the input holds text (ButtonStateBinder without a button).
 */
public class OldPassTextWatcher extends ButtonStateBinder {
    public OldPassTextWatcher(ModifyPassPresenter owner) {
        super(null);
        linkedInput = owner.oldPassInput;
        linkedCheckBox = owner.oldPassClear;
    }
}
