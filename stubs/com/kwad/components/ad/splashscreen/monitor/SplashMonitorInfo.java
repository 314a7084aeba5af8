/*
 * Stand-in for the kwad ad SDK's splash monitor record
 * (com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo): keeps the status AppUtils sets.
 */
package com.kwad.components.ad.splashscreen.monitor;

public class SplashMonitorInfo {
    public int status;

    public SplashMonitorInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
