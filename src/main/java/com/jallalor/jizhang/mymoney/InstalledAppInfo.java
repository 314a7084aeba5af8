package com.jallalor.jizhang.mymoney;

/**
 * One installed app as DeviceInfo4 reads it from the package manager; AppScanner marks it
 * uninstalled with the time when its package is removed.
 */
public final class InstalledAppInfo {
    public String packageName;
    public String appName;
    public String firstInstallTime;
    public String lastUpdateTime;
    public String versionName;
    public String uninstalled;
    public String updateTime;

    public InstalledAppInfo(String packageName, String appName, String firstInstallTime, String lastUpdateTime, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.versionName = versionName;
    }
}
