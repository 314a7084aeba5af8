/*
 * Backspace key for the amount keypad. It removes the last character of the trimmed expression
 * text and falls back to the panel's default expression when the text is empty or one character
 * long.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class BackspaceClickListener implements View.OnClickListener {
    public final AmountInputPanel keypad;
    public BackspaceClickListener(AmountInputPanel keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        AmountInputPanel panel = keypad;
        String oldText = AppUtils.trimmedText(panel.expressionText);
        if (TextUtils.isEmpty(oldText)) {
            panel.expressionText.setText(panel.defaultExpression);
        } else {
            int len = oldText.length();
            if (len == 1) {
                panel.expressionText.setText(panel.defaultExpression);
            } else {
                String newText = oldText.substring(0, len - 1);
                // When containsOperator finds no operator left in the shortened text, the equals
                // key shows equalsLabel again and resultShown is set.
                if (!panel.containsOperator(newText)) {
                    panel.equalsButton.setText(panel.equalsLabel);
                    panel.resultShown = true;
                }
                panel.expressionText.setText(newText);
            }
        }
    }
}
