/*
 * Watches system media-volume and connectivity broadcasts and forwards them to optional listeners.
 * register installs one receiver whose filter holds only the actions whose listener is set at that
 * moment, so listeners must be assigned before register is called. The receiver reaches the
 * monitor through a weak reference. It reads the volume from the static AudioManager, which every
 * instance shares and each new constructor replaces.
 */
package com.jallalor.jizhang.mymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public final class VolumeNetworkMonitor {
    public boolean registered = false;
    public static AudioManager audioManager;
    public Context context;
    public VolumeNetworkReceiver receiver;
    public VolumeListener volumeListener;
    public ConnectivityListener connectivityListener;

    public VolumeNetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager)context.getApplicationContext().getSystemService("audio");
    }

    /**
     * Reads the music stream (stream 3) level as a float, or returns -1 when no AudioManager has
     * been obtained.
     */
    public static float getCurrentVolume() {
        return audioManager != null?(float)audioManager.getStreamVolume(3):-1.0F;
    }

    public final void register() {
        if(!this.registered) {
            this.receiver = new VolumeNetworkReceiver(this);
            IntentFilter filter = new IntentFilter();
            // With neither listener set, the filter has no actions and the receiver never fires.
            if(this.volumeListener != null) {
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            }

            if(this.connectivityListener != null) {
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            }

            // A failed registration is swallowed but registered still becomes true, so a later
            // register call does nothing until unregister runs.
            try {
                this.context.registerReceiver(this.receiver, filter);
            } catch (Exception ignored) {
            }

            this.registered = true;
        }

    }

    public final void unregister() {
        if(this.registered) {
            // Listeners are cleared and the flag reset only if unregisterReceiver succeeds; after
            // an exception the monitor stays marked as registered.
            try {
                this.context.unregisterReceiver(this.receiver);
                this.volumeListener = null;
                this.connectivityListener = null;
                this.registered = false;
            } catch (Exception ignored) {
            }
        }

    }


    public interface VolumeListener {
        void onVolumeChanged(float f);
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean bool);
    }

    public static final class VolumeNetworkReceiver extends BroadcastReceiver {
        public WeakReference<VolumeNetworkMonitor> monitorRef;

        public VolumeNetworkReceiver(VolumeNetworkMonitor monitor) {
            this.monitorRef = new WeakReference<>(monitor);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            VolumeNetworkMonitor monitor;
            if("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // If the monitor has been collected or its listener cleared, the broadcast is
                // dropped.
                monitor = this.monitorRef.get();
                if(monitor != null && monitor.volumeListener != null) {
                    monitor.volumeListener.onVolumeChanged(VolumeNetworkMonitor.getCurrentVolume());
                }
            } else if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                monitor = this.monitorRef.get();
                if(monitor != null && monitor.connectivityListener != null) {
                    monitor.connectivityListener.onConnectivityChanged(DeviceInfo4.isSwitchOn());
                }
            }

        }
    }
}
