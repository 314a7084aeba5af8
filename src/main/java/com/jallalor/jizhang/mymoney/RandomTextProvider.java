/*
 * Returns display text for a type index: a random entry from AdConstants' arrays for 1 and 2, a
 * default for 3 or when the pick is empty, and "" for any other index.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import java.util.Random;

public class RandomTextProvider {
    public String pickText(int idx) {
        String text = "";
        if (idx == 1) {
            String[] strs = AdConstants.firstTypeTexts;
            // nextInt needs a positive bound, so each array must hold at least one entry.
            text = strs[(new Random()).nextInt(strs.length)];
        } else if (idx == 2) {
            String[] strs = AdConstants.secondTypeTexts;
            text = strs[(new Random()).nextInt(strs.length)];
        }
        if (TextUtils.isEmpty(text)) {
            if (idx == 1) {
                text = AdConstants.firstTypeDefaultText;
            } else if (idx == 2) {
                text = AdConstants.secondTypeDefaultText;
            } else if (idx == 3) {
                text = AdConstants.thirdTypeDefaultText;
            }
        }
        return text;
    }
}
