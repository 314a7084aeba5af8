/*
 * Reads the file in 4 KB chunks into a digest, whose algorithm is named by ErrorMessages.t, and
 * compares the hex result with the expected text.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Checks a cached update APK against the expected MD5: 1 download, 2 install the cache, 3 close. */
public class ApkChecker {
    public static int check(Context context, File apk, String md5) {
        if (apk == null || !apk.exists()) {
            return 1;
        }
        // With no expected hash there is nothing to compare, so the cache is installed as it is.
        if (TextUtils.isEmpty(md5)) {
            return 2;
        }
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance(ErrorMessages.t);
            byte[] buf = new byte[4096];
            int read;
            while ((read = in.read(buf)) != -1) {
                digest.update(buf, 0, read);
            }
            String actual = CollectionUtil.bytesToHex(digest.digest()).toLowerCase();
            // Both sides are lowercased, so "AB12" matches "ab12". A mismatch returns 1, which
            // asks for a fresh download.
            return TextUtils.equals(md5.toLowerCase(), actual) ? 2 : 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 3;
        }
    }
}
