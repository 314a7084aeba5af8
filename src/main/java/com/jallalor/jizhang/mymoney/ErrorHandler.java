package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.enti.UserBean;

/**
 * The session store. In the app's PreferenceStore one key each holds the logged-in user:
 * KEY_USER_ID (user id), KEY_PHONE (the phone, which is the account every request sends),
 * KEY_TOKEN (the token), KEY_NICKNAME and KEY_HAS_LOGGED_IN (the logged-in flag); the login
 * screen keeps its "remember" box under KEY_REMEMBER. SettingsHelper reads KEY_PHONE and KEY_TOKEN.
 * Each user also has a PrefsStore3 of their own (createPrefs) holding the session state under
 * KEY_STATE (1 logged in, 3 ended by the server or by logout, 7 refused at login) and the lock
 * type under KEY_SAVED_INDEX (1 PIN, 2 gesture).
 */
public class ErrorHandler {

    public static boolean isLoggedIn(PreferenceStore store) {
        return store != null && store.getBoolean(Constants.KEY_HAS_LOGGED_IN);
    }

    /**
     * The system screen of this app's settings, as CollectionUtil.openAppSettings opens it.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(ErrorMessages.PACKAGE_SCHEME, activity.getPackageName(), null));
    }

    /**
     * Writes the user; the caller sets the logged-in flag after this.
     */
    public static void saveUser(PreferenceStore store, UserBean user, String token) {
        if (store == null || user == null) {
            return;
        }
        store.putString2(Constants.KEY_USER_ID, user.getId());
        store.putString2(Constants.KEY_PHONE, user.getPhone());
        store.putString2(Constants.KEY_TOKEN, token);
        store.putString2(Constants.KEY_NICKNAME, user.getNickName());
    }

    public static void clearUser(PreferenceStore store) {
        if (store == null) {
            return;
        }
        store.putString2(Constants.KEY_USER_ID, "");
        store.putString2(Constants.KEY_PHONE, "");
        store.putString2(Constants.KEY_TOKEN, "");
        store.putString2(Constants.KEY_NICKNAME, "");
        store.putString2(Constants.KEY_AVATAR_DATA, "");
    }

    /**
     * Clears the logged-in flag.
     */
    public static void resetState(PreferenceStore store) {
        if (store != null) {
            store.putBoolean2(Constants.KEY_HAS_LOGGED_IN, false);
        }
    }

    public static void clearSession(PreferenceStore store) {
        resetState(store);
        clearUser(store);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserBean loadUser(PreferenceStore store) {
        if (!isLoggedIn(store)) {
            return null;
        }
        UserBean user = new UserBean(store.getString(Constants.KEY_USER_ID),
                store.getString(Constants.KEY_NICKNAME));
        user.setPhone(store.getString(Constants.KEY_PHONE));
        user.setToken(store.getString(Constants.KEY_TOKEN));
        return user;
    }

    /**
     * The user's own store, named after the phone; null for a phone that is not in phone format.
     * PrefsStore3 keeps one file open at a time, so this also makes it the current one.
     */
    public static PrefsStore3 createPrefs(Context context, String phone) {
        if (context == null || !StringUtils2.isPhoneFormat(phone)) {
            return null;
        }
        PrefsStore3.prefs = context.getApplicationContext()
                .getSharedPreferences(Constants.DEFAULT_PREFS_NAME + "_" + phone, 0);
        return PrefsStore3.InstanceHolder.INSTANCE;
    }

    public static void setState(PrefsStore3 userPrefs, int state) {
        if (userPrefs != null) {
            userPrefs.putLong2(Constants.KEY_STATE, state);
        }
    }

    private static int getState(PrefsStore3 userPrefs) {
        if (userPrefs == null) {
            return 0;
        }
        String key = CollectionUtil.digestWithSuffix(Constants.KEY_STATE);
        return (int) PrefsStore3.prefs.getLong(key, 0L);
    }

    /**
     * A user just logged in (state 1) still has to be bound.
     */
    public static boolean needsBind(PrefsStore3 userPrefs) {
        return getState(userPrefs) == 1;
    }

    /**
     * Whether a session state is 1, logged in.
     */
    public static boolean isSuccess(int state) {
        return state == 1;
    }

    /**
     * Ends the session: the user's state is set and the stored user is cleared. Used for code
     * 3004, for logout and for an offline push.
     */
    public static void saveState(PreferenceStore store, PrefsStore3 userPrefs, int state) {
        setState(userPrefs, state);
        clearSession(store);
    }

    /**
     * The user's lock type as the data-protection screens store it in their own store
     * (AppUtils2.saveIndex), "" when there is none.
     */
    public static String decode(Context context, String phone) {
        PrefsStore3 userPrefs = createPrefs(context, phone);
        return userPrefs == null ? "" : String.valueOf(AppUtils2.readIndex(userPrefs));
    }

    /**
     * Code 3004 (session invalid) ends the session and reports the generic text; any other code
     * is left to the caller.
     */
    public static boolean handleErrorCode(Context context, int code, ResultCallback4 callback) {
        if (code != 3004) {
            return false;
        }
        String message = "";
        if (context != null) {
            PreferenceStore store = PreferenceStore.getInstance(context);
            String phone = store.getString(Constants.KEY_PHONE);
            if (StringUtils2.isPhoneFormat(phone)) {
                saveState(store, createPrefs(context, phone), 3);
            }
            message = context.getResources().getString(R.string.p_);
        }
        if (callback != null) {
            callback.onFailure(message);
        }
        return true;
    }

    /**
     * A password must match the pattern the server config stores under KEY_LOGIN_PWD_REG; without
     * one, any non-empty text passes.
     */
    public static boolean isValidCode(PreferenceStore store, String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        String pattern = store == null ? "" : store.getString(Constants.KEY_LOGIN_PWD_REG);
        return TextUtils.isEmpty(pattern) || StringUtils2.matches(password, pattern);
    }

    public static boolean isValidCode(Context context, String password) {
        return isValidCode(PreferenceStore.getInstance(context), password);
    }

    public static boolean isValidPassword(String password) {
        SharedPreferences opened = PreferenceStore.sharedPreferences;
        PreferenceStore store = opened == null ? null : PreferenceStore.SingletonHolder.INSTANCE;
        return isValidCode(store, password);
    }

    /**
     * The stored int the bill lists read under KEY_SAVED_INDEX, -1 when there is none.
     */
    public static int readCode(PreferenceStore store) {
        return store == null ? -1 : store.getInt(Constants.KEY_SAVED_INDEX);
    }

    public static void setTextSafe(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
