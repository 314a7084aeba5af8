package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class UrlUtils {
    public static final String urlFormat = new String(new byte[]{37, 115, 63, 99, 111, 100, 101, 61, 37, 115});

    public static final String validationRule = new String(new byte[]{94, 40, 63, 33, 91, 65, 45, 90, 93, 43, 36, 41, 40, 63, 33, 91, 48, 45, 57, 93, 43, 36, 41, 91, 48, 45, 57, 65, 45, 90, 93, 123, 54, 125});

    /**
     * Empty or null input is rejected before the pattern check; otherwise the result is whatever
     * CollectionUtil.regexMatch reports against validationRule.
     */
    public static boolean isValidInput(String input) {
        return !TextUtils.isEmpty(input) && CollectionUtil.regexMatch(input, validationRule);
    }

    public static String buildH5Url(String urlPath, String value) {
        // A non-empty urlPath that CollectionUtil.hasAnyPrefix accepts is returned unchanged;
        // anything else is rebuilt from the fixed H5 base path and value.
        if (!TextUtils.isEmpty(urlPath) && CollectionUtil.hasAnyPrefix(urlPath)) return urlPath;
        String path = "https://app.example/h5/#/";
        return String.format(urlFormat, path, value);
    }

    public static int getBannerHeight(Context context) {
        int width = AppUtils2.getScreenHeight(context);
        if (AppUtils2.isPositiveInt(width)) {
            // Takes 26% of the measured size, e.g. 2000 px gives 520; a non-positive measure falls
            // back to R.dimen.ew.
            return (int) (width * 0.26f);
        } else {
            return context.getResources().getDimensionPixelOffset(R.dimen.ew);
        }
    }
}
