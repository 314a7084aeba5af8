/*
 * Returns a device id that persists in the preference store in encrypted form. Each call decrypts
 * the stored value. If nothing usable comes back, a new id is built from a random UUID, the
 * current time and build details, passed through digestToHex, then encrypted and written back.
 * Callers get the plain id while only the encrypted form is stored. Encrypt and decrypt must
 * therefore keep the same secret and transformation, or every stored id is discarded and
 * regenerated.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DeviceIdProvider {

    public static class Instance {
        /**
         * Holder idiom: INSTANCE is created when Instance is first initialized, that is, on first
         * access.
         */
        public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    }

    // The stored value is encrypted; the plain id is returned.
    public String getDeviceId(Context context) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        String deviceId = preferenceStore.getString(Constants.DEVICE_ID_KEY);
        if (!TextUtils.isEmpty(deviceId)) {
            // A value that fails to decrypt comes back null and falls into the regeneration branch
            // below.
            deviceId = decrypt(deviceId);
        }
        if (TextUtils.isEmpty(deviceId)) {
            String uuid = CollectionUtil.generateUuid();
            String timestamp = String.valueOf(System.currentTimeMillis());

            if (context == null) {
                // Without a context no device details are read; the id is just the UUID joined
                // with the timestamp.
                deviceId = AppUtils.concat(uuid, timestamp);
            } else {
                DeviceInfo2 info = new DeviceInfo2(context);
                deviceId = CollectionUtil.digestToHex(new StringBuilder(uuid).append(timestamp)
                        .append(getModel())
                        .append(info.getRadioVersion())
                        .append(info.getFingerprint())
                        .append(String.valueOf(getTime()))
                        .append(info.getBuildId())
                        .append(info.getHardware()).toString());
                // If the digest yields nothing, the plain UUID-plus-timestamp form is used
                // instead.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = AppUtils.concat(uuid, timestamp);
                }
            }

            String storedId = encrypt(deviceId);
            if (storedId == null) {
                // An encryption failure stores an empty string, so the next call finds nothing and
                // builds a fresh id.
                storedId = "";
            }
            preferenceStore.putString2(Constants.DEVICE_ID_KEY, storedId, new String[]{});
        }
        return deviceId;
    }

    private String decrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] encrypted;
        // Unparseable hex leaves encrypted null. doFinal then throws, the catch sets decrypted to
        // null, and the method returns null.
        try {
            encrypted = CollectionUtil.hexToBytes(value);
        } catch (Exception e) {
            e.printStackTrace();
            encrypted = null;
        }
        byte[] key = CollectionUtil.hexToBytes(Constants.DEVICE_ID_SECRET);
        byte[] decrypted;
        try {
            Cipher cipher = Cipher.getInstance(CryptoConstants.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, CryptoConstants.ALGORITHM));
            decrypted = cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }
        if (decrypted == null) {
            return null;
        }
        try {
            return new String(decrypted, CryptoConstants.CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = value.getBytes(CryptoConstants.CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        byte[] key = new SecretKeySpec(CollectionUtil.hexToBytes(Constants.DEVICE_ID_SECRET),
                CryptoConstants.ALGORITHM).getEncoded();
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance(CryptoConstants.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, CryptoConstants.ALGORITHM));
            encrypted = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption failed, encrypted is null here; the caller turns a null result into an
        // empty string.
        return CollectionUtil.bytesToHex(encrypted);
    }

    private String getModel() {
        String model;
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            model = "";
        }
        return model;
    }

    private long getTime() {
        // Zero is returned when Build.TIME cannot be read.
        long time = 0;
        try {
            time = Build.TIME;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
