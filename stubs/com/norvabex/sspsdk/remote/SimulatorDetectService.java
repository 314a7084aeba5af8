/*
 * Stand-in for the QY ssp SDK's emulator check service (com.norvabex.sspsdk.remote.SimulatorDetectService), not in
 * the tree: the class the SDK code in the tree binds to. It returns no binder, so the binding never connects.
 */
package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SimulatorDetectService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
