/*
 * Keeps a button's enabled state tied to a set of text inputs. bindInputs registers this watcher
 * on each input and recomputes the state at once; afterwards every text change in any bound input
 * recomputes it again and, when both linked fields are set, updates the linked box's visibility.
 */
package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the button only while every bound input holds text. When linkedInput and
 * linkedCheckBox are set, the box (the input's clear control) shows only while that input holds
 * text.
 */
public class ButtonStateBinder implements TextWatcher {
    public Button button;
    public List<TextView> views;
    public TextView linkedInput;
    public CheckBox linkedCheckBox;

    public ButtonStateBinder(Button button) {
        this.button = button;
    }

    /**
     * Can be called more than once to add inputs; a null or already bound input is skipped, so no
     * input gets this watcher twice.
     */
    public void bindInputs(TextView... inputs) {
        if (views == null) {
            views = new ArrayList<>();
        }
        for (TextView input : inputs) {
            if (input != null && !views.contains(input)) {
                views.add(input);
                input.addTextChangedListener(this);
            }
        }
        // The argument is never read, so null only forces the state to match the current text.
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before any bind the button stays disabled, but an empty bind (bindInputs with no inputs)
        // leaves an empty list, so the button is enabled.
        boolean filled = views != null;
        if (views != null) {
            for (TextView view : views) {
                if (TextUtils.isEmpty(view.getText())) {
                    filled = false;
                }
            }
        }
        if (button != null) {
            button.setEnabled(filled);
        }
        if (linkedInput != null && linkedCheckBox != null) {
            linkedCheckBox.setVisibility(TextUtils.isEmpty(linkedInput.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
