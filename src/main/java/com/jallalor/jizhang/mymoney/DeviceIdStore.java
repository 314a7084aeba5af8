package com.jallalor.jizhang.mymoney;

/**
 * Where AppUtils2 keeps the device id besides the preferences: a file in a folder of external
 * storage, and the preference key of the id it settled on.
 */
public class DeviceIdStore {
    public static final String DIR_NAME = ".deviceid";
    public static final String FILE_NAME = "device_id";
    public static final String PREF_KEY = "key_saved_device_id";
}
