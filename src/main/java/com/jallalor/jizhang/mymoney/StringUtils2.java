package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

/**
 * The phone and text checks. isPhoneFormat is the gate every request passes: the account (a phone
 * number) must have this format and the token must be non-empty.
 */
public class StringUtils2 {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static final String PHONE_PATTERN = "^1\\d{10}$";

    /** The nickname input is limited to 12 characters. */
    public static final int MAX_NICKNAME_LENGTH = 12;

    /** An SMS code: 4 to 6 digits. */
    public static final String CODE_PATTERN = "^\\d{4,6}$";

    /** An invite code: 4 to 16 letters or digits. */
    public static final String INVITE_CODE_PATTERN = "^[A-Za-z0-9]{4,16}$";

    public static boolean isPhoneFormat(String text) {
        return !TextUtils.isEmpty(text) && text.matches(PHONE_PATTERN);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isLengthValid(String text) {
        return text != null && text.length() >= 1 && text.length() <= MAX_NICKNAME_LENGTH;
    }

    /**
     * Checks a phone against the patterns the server config stores (KEY_NORMAL_PHONE_REG,
     * KEY_VIRTUAL_PHONE_REG); without a stored normal pattern PHONE_PATTERN is used. Returns 10
     * for a normal number, 1 for a number that matches only the virtual pattern, 0 otherwise.
     */
    public static int validatePhone(PreferenceStore store, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return 0;
        }
        String normal = store == null ? "" : store.getString(Constants.KEY_NORMAL_PHONE_REG);
        if (matches(phone, TextUtils.isEmpty(normal) ? PHONE_PATTERN : normal)) {
            return 10;
        }
        String virtual = store == null ? "" : store.getString(Constants.KEY_VIRTUAL_PHONE_REG);
        if (!TextUtils.isEmpty(virtual) && matches(phone, virtual)) {
            return 1;
        }
        return 0;
    }

    /**
     * A phone in phone format with its middle four digits hidden, e.g. 138****5678; any other text
     * unchanged.
     */
    public static String maskPhone(String phone) {
        if (!isPhoneFormat(phone)) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int validatePhoneWithContext(Context context, String phone) {
        return validatePhone(PreferenceStore.getInstance(context), phone);
    }

    /**
     * A pattern that does not compile matches nothing.
     */
    public static boolean matches(String text, String regex) {
        try {
            return text != null && text.matches(regex);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isInviteCode(String code) {
        return matches(code, INVITE_CODE_PATTERN);
    }
}
