/*
 * Produces a device identifier by taking the MD5 hex digest of concatenated DeviceInfo hardware
 * and build fields. A random UUID, a random string and the current time are appended as well, so
 * two calls give different ids in practice. It returns an empty string when the context or
 * DeviceInfo is null, or when hashing throws.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class DeviceIdProvider4 {

    public String getDeviceId(Context context) {
        String deviceId = "";
        if (context == null) {
            return "";
        }

        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        if (deviceInfo == null) {
            return "";
        }

        StringBuilder combinedInfo = new StringBuilder();
        StringBuilder hardwareInfo = new StringBuilder()
                .append(deviceInfo.getBrand())
                .append(deviceInfo.getModel());
        String manufacturer;
        // The manufacturer counts only when DeviceInfo.appContext is set, and a value that
        // FileUtils.isUnknownValue flags becomes empty, so it adds nothing to the hash.
        if (DeviceInfo.appContext != null) {
            try {
                manufacturer = Build.MANUFACTURER;
            } catch (Exception e) {
                e.printStackTrace();
                manufacturer = "";
            }
            if (FileUtils.isUnknownValue(manufacturer)) {
                manufacturer = "";
            }
        } else {
            manufacturer = "";
        }
        hardwareInfo
                .append(manufacturer)
                .append(deviceInfo.getBoard())
                .append(deviceInfo.getProduct())
                .append(deviceInfo.getFingerprint())
                .append(deviceInfo.getDevice());
        combinedInfo.append(hardwareInfo.toString());

        StringBuilder systemInfo = new StringBuilder()
                .append(deviceInfo.getCarrierId())
                .append(deviceInfo.getAndroidId())
                .append(deviceInfo.getRadioVersion())
                .append(deviceInfo.getIncrementalVersion())
                .append(deviceInfo.getReleaseVersion());
        long buildTime = 0L;
        // The build time stays 0 when appContext is unset or when reading it throws.
        if (DeviceInfo.appContext != null) {
            try {
                buildTime = Build.TIME;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        systemInfo
                .append(buildTime)
                .append(deviceInfo.getHost())
                .append(deviceInfo.getBuildId());
        // This suffix mixes per-call random and time values into the hashed input, so the id is
        // not reproducible from the device fields alone.
        combinedInfo
                .append(systemInfo.toString())
                .append(FileUtils.randomUuid() + deviceInfo.getDisplay() + Build.VERSION.SDK_INT + RandomStrings.randomString() + System.currentTimeMillis());
        try {
            String combined = combinedInfo.toString();
            // If hashing throws, deviceId keeps its empty initial value and that is returned.
            deviceId = !TextUtils.isEmpty(combined) ? FileUtils.md5Hex(combined) : FileUtils.randomUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
}
