/*
 * Stores int and boolean values in one process-wide SharedPreferences file. open and getInstance
 * create that file lazily through initPrefs, then return the single Holder instance, or null when
 * no preferences could be obtained. Writes commit synchronously, and reads return -1 or false when
 * the key is absent. Whether a key is hashed depends on whether extra arguments are passed, so a
 * read must pass the same args as its write to reach the same entry.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 共享偏好
 */
public class PrefsStore2 {
    /**
     * Static, so the first file opened is kept for every later call; a different name passed to
     * open is ignored once this is set.
     */
    public static SharedPreferences prefs;

    /**
     * 单例
     *
     * @param context 上下文
     * @return 实例
     */
    public static PrefsStore2 getInstance(Context context) {
        return open(context, AdConstants2.PREFS_NAME);
    }

    public static PrefsStore2 open(Context context, String name) {
        prefs = initPrefs(context.getApplicationContext(), name);

        synchronized (PrefsStore2.class) {
            if (prefs == null) {
                return null;
            }
        }

        // The Holder class creates the instance on first access, so no PrefsStore2 exists until an
        // open call gets this far.
        return Holder.instance;
    }

    public static class Holder {
        public static final PrefsStore2 instance = new PrefsStore2();
    }

    public static SharedPreferences initPrefs(Context context, String name) {
        if (prefs == null) {
            synchronized (PrefsStore2.class) {
                // The check is repeated inside the lock so that two threads entering at once open
                // the file only once.
                if (context != null && prefs == null) {
                    prefs = context.getSharedPreferences(name, 0);
                }
            }
        }
        return prefs;
    }

    public void putInt3(String key, int value, String... args) {
        // commit writes to disk before returning, so the value is persisted when this method ends.
        prefs.edit().putInt(this.hashKey(key, args), value).commit();
    }

    public void putBoolean3(String key, boolean value, String... args) {
        prefs.edit().putBoolean(this.hashKey(key, args), value).commit();
    }

    public boolean getBoolean(String key, String... args) {
        String hashed = this.hashKey(key, args);
        // An absent key gives false, the same result as a stored false.
        if (!prefs.contains(hashed)) {
            return false;
        }
        return prefs.getBoolean(hashed, false);
    }

    public int getInt(String key, String... args) {
        String hashed = this.hashKey(key, args);
        if (!prefs.contains(hashed)) {
            // An absent key gives -1, so a stored -1 cannot be told apart from a missing entry.
            return -1;
        }
        return prefs.getInt(hashed, -1);
    }

    /**
     * Without extra arguments the key is salted, Base64-encoded and hashed to hex; otherwise it is used as is.
     */
    public final String hashKey(String key, String... args) {
        String result;

        if (args == null || args.length == 0) {
            StringBuilder builder = new StringBuilder(key);
            builder.append(AdConstants2.KEY_SALT);
            // Flag 3 combines Base64 NO_PADDING and NO_WRAP, so the encoded text has no trailing
            // '=' and no line breaks before it is hashed.
            result = Base64.encodeToString(builder.toString().getBytes(), 3);
            try {
                MessageDigest instance = MessageDigest.getInstance(AdConstants2.DIGEST_ALGORITHM);
                instance.reset();
                instance.update(result.getBytes());
                byte[] digest = instance.digest();
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 255 maps a signed byte into 0..255 (for example -1 becomes
                    // "ff"), and a one-digit result such as "a" gets a leading zero so each byte
                    // gives exactly two hex characters.
                    String hexString = Integer.toHexString(digest[i] & 255);
                    if (hexString.length() == 1) {
                        hex.append('0');
                    }
                    hex.append(hexString);
                }
                result = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                throw new RuntimeException(new String(new byte[]{69, 32, 105, 115, 32, 102, 97, 105, 108, 101, 100, 44, 32, 99, 97, 110, 32, 121, 111, 117, 32, 115, 117, 114, 101, 32, 105, 116, 39, 115, 32, 114, 101, 97, 108, 121, 32, 115, 117, 112, 112, 111, 114, 116, 101, 100, 63, 33}));
            }
        } else {
            result = key;
        }
        return result;
    }
}
