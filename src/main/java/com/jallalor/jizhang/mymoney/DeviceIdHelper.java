/*
 * Obtains a device identifier and keeps copies in a preference store and in a file under a storage
 * directory. resolveDeviceId reconciles the id passed in with that file and generates one through
 * getDeviceId when neither has it; saveIdToFile writes the file. putValue writes a typed
 * preference under a key transformed by buildKey.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.util.Set;

public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        // A random UUID is made up front and returned when the context is null, the provider
        // throws, or the provider yields an empty id.
        String str = FileUtils.randomUuid();
        if (context == null) {
            return str;
        }
        String deviceId;
        try {
            deviceId = new DeviceIdProvider4().getDeviceId(context);
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = str;
        }
        return !TextUtils.isEmpty(deviceId) ? deviceId : str;
    }

    public static String resolveDeviceId(Context context, PreferenceStore2 preferenceStore2, String str) {
        File file;
        boolean hasId = !TextUtils.isEmpty(str);
        String storagePath = FileUtils.resolveStoragePath(AdConstants3.STORAGE_DIR);
        if (FileUtils.isNullOrEmpty(storagePath)) {
            file = null;
        } else {
            file = new File(storagePath, AdConstants3.DEVICE_ID_FILE);
            if (!(file.exists() && !file.isDirectory() && file.length() > 0)) {
                file = null;
            }
        }
        // A file only counts when it exists, is not a directory and is non-empty.
        boolean hasFile = file != null;
        // With both an id and such a file, the id is returned without reading the file.
        if (hasId && hasFile) {
            return str;
        }
        if (!hasId) {
            if (!hasFile) {
                String deviceId = getDeviceId(context);
                preferenceStore2.putString(AdConstants3.KEY_DEVICE_ID, deviceId, new String[0]);
                saveIdToFile(deviceId);
                return deviceId;
            }
            // With no id but a file, the file text becomes the id, a new id is generated if that
            // text is empty, and the file is rewritten only when reading threw.
            boolean readFailed = true;
            String str2 = "";
            try {
                str2 = FileUtils.readFileText(file);
                readFailed = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(str2)) {
                str = str2;
            }
            if (TextUtils.isEmpty(str)) {
                str = getDeviceId(context);
            }
            preferenceStore2.putString(AdConstants3.KEY_DEVICE_ID, str, new String[0]);
            if (readFailed) {
                saveIdToFile(str);
            }
            return str;
        } else if (!hasFile) {
            saveIdToFile(str);
            return str;
        } else {
            return str;
        }
    }

    public static synchronized void putValue(SharedPreferences sharedPreferences, String str, Object obj, String... strArr) {
        String buildKey = buildKey(str, strArr);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Types other than Integer, Long, Float, Boolean, String and Set write nothing, though
        // apply() still runs; for example a Double is dropped.
        if (obj instanceof Integer) {
            edit.putInt(buildKey, ((Integer) obj).intValue());
        } else if (obj instanceof Long) {
            edit.putLong(buildKey, ((Long) obj).longValue());
        } else if (obj instanceof Float) {
            edit.putFloat(buildKey, ((Float) obj).floatValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(buildKey, ((Boolean) obj).booleanValue());
        } else if (obj instanceof String) {
            edit.putString(buildKey, (String) obj);
        } else if (obj instanceof Set) {
            // The set is passed through unchecked, so its elements must be strings.
            edit.putStringSet(buildKey, (Set) obj);
        }
        edit.apply();
    }

    public static void saveIdToFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String resolveStoragePath = FileUtils.resolveStoragePath(AdConstants3.STORAGE_DIR);
        if (FileUtils.isNullOrEmpty(resolveStoragePath)) {
            return;
        }
        File file = new File(resolveStoragePath);
        if (!file.exists()) {
            // Creates the directory and any missing parents before the file is written.
            file.mkdirs();
        }
        FileUtils.writeTextToFile(str, new File(file, AdConstants3.DEVICE_ID_FILE));
    }

    public static String buildKey(String str, String... strArr) {
        String str2 = "";
        // Only a key with no extra parts is transformed; when extras are given, the key is
        // returned unchanged and the extras are not used.
        if (strArr == null || strArr.length == 0) {
            StringBuilder sb = new StringBuilder(str);
            sb.append(AdConstants3.KEY_SUFFIX);
            String str3 = "";
            try {
                // Flag 3 is Base64.NO_PADDING combined with NO_WRAP; the md5Hex result is
                // preferred, then the Base64 text, then the raw key when both are empty.
                str3 = Base64.encodeToString(sb.toString().getBytes(), 3);
                str2 = FileUtils.md5Hex(str3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(str3) && TextUtils.isEmpty(str2)) {
                return str;
            }
            if (!TextUtils.isEmpty(str2)) {
                return str2;
            }
            return str3;
        }
        return str;
    }

}
