/*
 * Enum of action types, each holding an integer code; fromCode maps a code string to its constant.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum ActionType {
    UNKNOWN(-1),
    DEFAULT(0),
    DIRECT_DOWNLOAD(11),
    DEEPLINK(14);

    final public int code;

    ActionType(int value) {
        this.code = value;
    }

    public static ActionType fromCode(String code) {

        // "0" and "1" both give DEFAULT (code 0). A null or any other string, such as "12", falls
        // through to UNKNOWN.
        if ("0".equals(code) || "1".equals(code)) {
            return DEFAULT;
        } else if ("11".equals(code)) {
            return DIRECT_DOWNLOAD;
        } else if ("14".equals(code)) {
            return DEEPLINK;
        }

        return UNKNOWN;
    }
}
