/*
 * Applies a connectivity value to a NetworkMonitor and notifies its listener only on change.
 * CoreUtils.checkMainThread runs before the update. The connected field is written on every run,
 * even when the value is unchanged.
 */
package com.jallalor.jizhang.mymoney;

public class NetworkStateRunnable implements Runnable {
    public final NetworkStateReceiver.NetworkMonitor.StateCallback callback;
    public final boolean enabled;
    public NetworkStateRunnable(NetworkStateReceiver.NetworkMonitor.StateCallback cb, boolean e) { this.callback = cb; this.enabled = e; }

    @Override public void run() {
        NetworkStateReceiver.NetworkMonitor.StateCallback cb = this.callback;
        boolean e = this.enabled;
        if (cb == null) throw null;
        CoreUtils.checkMainThread();
        NetworkStateReceiver.NetworkMonitor owner = cb.owner;
        boolean previous = owner.connected;
        owner.connected = e;
        // For example, previous true and e true give no callback; previous true and e false call
        // onNetworkStateChanged(false).
        if (previous != e) {
            owner.listener.onNetworkStateChanged(e);
        }
    }
}
