/*
 * Reads build properties of the device: fingerprint, hardware, build id and radio version. Each
 * getter wraps the Build read in a try block. It returns an empty string when the read throws or
 * when SystemUtils.isEmptyOrPlaceholder rejects the value, so callers get "" in place of a
 * rejected value.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Build;

public class DeviceInfo2 {

    public String encoded = new String(new byte[]{
            105, 115, 95, 70, 95, 105, 101, 100
    });

    /**
     * Shared PreferenceStore obtained in the constructor; none of the getters below read it.
     */
    public PreferenceStore store;

    public Context context;

    public DeviceInfo2(Context context) {
        this.store = PreferenceStore.getInstance(
                context);
        this.context = context;
    }

    public String getFingerprint() {
        String fpt = "";
        try {
            fpt = Build.FINGERPRINT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SystemUtils.isEmptyOrPlaceholder(fpt) ? "" : fpt;
    }

    public String getHardware() {
        String hrt = "";
        try {
            hrt = Build.HARDWARE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SystemUtils.isEmptyOrPlaceholder(hrt) ? "" : hrt;
    }

    public String getBuildId() {
        String byBuildId = "";
        try {
            byBuildId = Build.ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SystemUtils.isEmptyOrPlaceholder(byBuildId) ? "" : byBuildId;
    }

    public String getRadioVersion() {
        String ver = "";
        try {
            // Below SDK 15 the static Build.RADIO field is read; from 15 on,
            // Build.getRadioVersion() is called instead. Either result goes through the same
            // empty-or-placeholder check.
            if (CollectionUtil.isSdkBelow(15)) {
                ver = Build.RADIO;
            } else {
                ver = Build.getRadioVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SystemUtils.isEmptyOrPlaceholder(ver) ? "" : ver;
    }
}
