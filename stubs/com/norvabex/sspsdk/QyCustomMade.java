/*
 * Stand-in for the QY ssp SDK's host-supplied settings (com.norvabex.sspsdk.QyCustomMade), not in the tree: the
 * values the SDK code in the tree reads, all unset (no ids handed over, no device ids allowed).
 */
package com.norvabex.sspsdk;

public class QyCustomMade {
    public String getAdxAdSwitch() {
        return null;
    }

    public int getAppMode() {
        return 0;
    }

    public String getChannelId() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getPersonalAdSwitch() {
        return null;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getQyid() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserType() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    public boolean isCanUsePhoneMacAddress() {
        return false;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return false;
    }
}
