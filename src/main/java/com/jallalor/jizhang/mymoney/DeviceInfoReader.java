/*
 * Reads device-environment signals afresh on each call: Build strings are tested for emulator
 * markers, known su paths and a superuser app are checked for root, and two emulator-specific
 * files and the sensor count are read. The arrays carry no labels, so any reader depends on each
 * element's position.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * Device checks the ad request payload carries (AdUtils2.buildReportPayload): eight emulator signs,
 * six root signs, two path checks and the sensor count.
 */
public class DeviceInfoReader {
    public final Context context;

    public DeviceInfoReader(Context context) {
        this.context = context;
    }

    public boolean[] checkEmulator() {
        // String.valueOf turns a null Build field into the text "null", so the startsWith and
        // contains checks below cannot throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return new boolean[]{
                fingerprint.startsWith("generic"),
                fingerprint.contains("unknown"),
                model.contains("Emulator"),
                model.contains("Android SDK built for"),
                product.contains("sdk"),
                hardware.contains("goldfish"),
                hardware.contains("ranchu"),
                String.valueOf(Build.MANUFACTURER).contains("Genymotion")};
    }

    public boolean[] checkRoot() {
        String tags = String.valueOf(Build.TAGS);
        // Element 0 comes from the build tags and elements 1 to 5 come from file checks, each
        // evaluated on its own.
        return new boolean[]{
                tags.contains("test-keys"),
                new File("/system/bin/su").exists(),
                new File("/system/xbin/su").exists(),
                new File("/sbin/su").exists(),
                new File("/system/app/Superuser.apk").exists(),
                new File("/data/local/tmp/su").exists()};
    }

    public boolean[] checkPaths() {
        return new boolean[]{new File("/system/lib/libhoudini.so").exists(),
                new File("/dev/qemu_pipe").exists()};
    }

    public int countSensors() {
        try {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // -1 matches Sensor.TYPE_ALL, so every sensor is counted; a missing service or any
            // thrown error gives 0.
            return manager == null ? 0 : manager.getSensorList(-1).size();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }
}
