/*
 * Keeps an amount EditText within set integer and decimal digit counts by rewriting its text from
 * inside onTextChanged. Each pass trims the text and applies the rules in order. Text without a
 * point gets its length capped and its AMOUNT_PREFIX cases handled. Text with a point is checked
 * for a prefix not followed by the point, a leading point, too many decimals and a second point.
 * Every rule that fires calls setText, places the caret and returns, so each pass rewrites at most
 * once; setText then runs the watcher again on the new text.
 */
package com.jallalor.jizhang.mymoney;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制金额输入框的整数位数和小数位数。
 */
public final class AmountInputWatcher implements TextWatcher {
    /**
     * Most characters allowed before the point: a pure digit string is cut to this length, and any
     * other text without a point is cut to one more.
     */
    public final int integerLimit;
    public final EditText editText;
    /**
     * Only compared with null: a non-null array lets the prefix rule below run, and its contents
     * are never read.
     */
    public final boolean[] allowDotPrefix;
    public final int decimalLimit;

    public AmountInputWatcher(int intLimit, EditText editText, boolean[] flag, int decimal) {
        this.integerLimit = intLimit;
        this.editText = editText;
        this.allowDotPrefix = flag;
        this.decimalLimit = decimal;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimmed, so the lengths and indexes below ignore leading and trailing spaces; empty or
        // blank text is left alone.
        String str = charSequence.toString().trim();
        if (!TextUtils.isEmpty(str)) {
            String tempStr = "";
            int strLength = str.length();
            // Index of the last character: substring(beforeDot) is that character alone, and
            // beforeDot minus the point's index counts the characters after the point.
            int beforeDot = strLength - 1;
            String firstChar;
            if (!str.contains(AppConstants.DECIMAL_POINT)) {
                // 如果当前输入的内容中没有小数点
                if (CollectionUtil.isDigits(str)) {
                    // When isDigits is true, the text is cut to integerLimit characters.
                    // Otherwise integerLimit + 1 characters are allowed.
                    if (strLength > this.integerLimit) {
                        tempStr = str.substring(0, this.integerLimit);
                        this.editText.setText(tempStr);
                        this.editText.setSelection(tempStr.length());
                        return;
                    }
                } else {
                    if (strLength > this.integerLimit + 1) {
                        tempStr = str.substring(0, this.integerLimit + 1);
                        this.editText.setText(tempStr);
                        this.editText.setSelection(tempStr.length());
                        return;
                    } else if (CollectionUtil.hasKnownScheme(str)) {
                        // Drops the first character; if what remains starts with AMOUNT_PREFIX,
                        // the field keeps only the text's last character.
                        tempStr = str.substring(1);
                        if (tempStr.startsWith(AppConstants.AMOUNT_PREFIX) && strLength >= 2) {
                            tempStr = tempStr.substring(tempStr.length() - 1);
                            this.editText.setText(tempStr);
                            this.editText.setSelection(tempStr.length());
                            return;
                        }
                    }
                }
                // Text of at least two characters that starts with AMOUNT_PREFIX collapses to its
                // last character, with the caret after it.
                if (this.allowDotPrefix != null && str.startsWith(AppConstants.AMOUNT_PREFIX) && strLength >= 2) {
                    firstChar = str.substring(beforeDot);
                    this.editText.setText(firstChar);
                    this.editText.setSelection(1);
                }
                return;
            }
            // 以前缀开头且第二个字符不是小数点时，只保留前缀
            if (str.startsWith(AppConstants.AMOUNT_PREFIX)
                    && strLength >= 2
                    && !TextUtils.equals(str.substring(1, 2), AppConstants.DECIMAL_POINT)) {
                // The one-character comparison at index 1 and setSelection(1) both treat
                // AMOUNT_PREFIX as a single character.
                this.editText.setText(AppConstants.AMOUNT_PREFIX);
                this.editText.setSelection(1);
                return;
            }
            // 以小数点开头时，在前面补上前缀
            if (str.startsWith(AppConstants.DECIMAL_POINT)) {
                str = AppUtils.appendTwo(new StringBuilder(), AppConstants.AMOUNT_PREFIX, str);
                this.editText.setText(str);
                this.editText.setSelection(str.length());
                return;
            }
            // 小数位数超过限制时截断
            int dotIndex = str.indexOf(AppConstants.DECIMAL_POINT);
            // Example with decimalLimit 2: a 6-character text with its point at index 2 gives 5 -
            // 2 = 3 digits after the point, so substring(0, 5) keeps two of them.
            if (beforeDot - dotIndex > this.decimalLimit) {
                tempStr = str.substring(0, dotIndex + this.decimalLimit + 1);
                this.editText.setText(tempStr);
                this.editText.setSelection(tempStr.length());
                return;
            }
            // 出现第二个小数点时截断文本
            if (strLength >= 2) {
                int[] results = {0, 0};
                final int occurrenceLimit = 2; // 记录第二个小数点的位置
                int occurrenceCounter = 0;
                final char dot = '.';
                // Counts '.' characters and records the index of the second one; results[0] stays
                // 0 when there are fewer than two.
                for (int index = 0; index < str.length(); index++) {
                    if (dot == str.charAt(index)) {
                        occurrenceCounter++;
                        if (occurrenceCounter == occurrenceLimit) {
                            results[0] = index;
                        }
                    }
                }
                results[1] = occurrenceCounter;
                // Cutting at the second point keeps everything before it; for example, a second
                // point at index 4 leaves the first four characters.
                if (results[0] >= 2) {
                    tempStr = str.substring(0, results[0]);
                    this.editText.setText(tempStr);
                    this.editText.setSelection(tempStr.length());
                }
            }
        }
    }
}
