/*
 * Runs a one-time emulator check through a bound service the first time an activity resumes. The
 * object must be registered as activity lifecycle callbacks on the Application. On the first
 * resume it binds SimulatorDetectService, and the connection asks the remote interface for the
 * result. The result and a timestamp are stored in preferences, then the service is unbound. The
 * lifecycle callbacks are unregistered right after binding, so later resumes do not bind again.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norvabex.sspsdk.remote.SimulatorDetectService;

/**
 * 模拟器检测
 */
public class SimulatorDetector extends ActivityLifecycleAdapter {
    /**
     * A single shared instance is created lazily under the class lock. Its connection is attached
     * at that same time.
     */
    public static SimulatorDetector instance;
    public ServiceConnection connection;
    /**
     * Defaults to false until the service answers, and also stays false when the remote call
     * throws.
     */
    public boolean simulatorDetected = false;

    public static SimulatorDetector getInstance() {
        if (instance == null) {
            synchronized (SimulatorDetector.class) {
                if (instance == null) {
                    instance = new SimulatorDetector();
                    // The same connection object is used for both bindService and unbindService,
                    // which is why it is stored on the instance.
                    instance.connection = new ServiceConnection() {

                        @Override
                        public final void onServiceConnected(ComponentName componentName,
                                                             IBinder iBinder) {
                            SimulatorDetectorInterface simulatorDetector =
                                    SimulatorDetectorInterface.Stub.asInterface(iBinder);
                            try {
                                try {
                                    instance.simulatorDetected =
                                            simulatorDetector.isSimulator();
                                }
                                catch (Exception e) {
                                    // The return still runs the finally block. The result, the
                                    // timestamp and the unbind therefore happen whether the remote
                                    // call succeeded or threw.
                                    instance.simulatorDetected = false;
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            finally {
                                // "isim" stores "true" or "false", and "simlt" stores the check
                                // time in milliseconds since the epoch.
                                AdPreferences.getInstance(AppContextHolder.appContext).putDevString(
                                        "isim",
                                        String.valueOf(instance.simulatorDetected)
                                );
                                AdPreferences.getInstance(AppContextHolder.appContext).putDevString(
                                        "simlt",
                                        System.currentTimeMillis() + ""
                                );
                                AppContextHolder.appContext.unbindService(instance.connection);
                                StringBuilder appended =
                                        new StringBuilder("simd performed: ");
                                appended.append(instance.simulatorDetected);
                            }

                        }

                        @Override
                        public final void onServiceDisconnected(ComponentName componentName) {
                        }
                    };
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intent intent = new Intent(AppContextHolder.appContext, SimulatorDetectService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started for the bind if needed.
        // AppContextHolder.appContext must be an Application for the cast below.
        AppContextHolder.appContext.bindService(intent, connection, 1);
        ((Application) AppContextHolder.appContext).unregisterActivityLifecycleCallbacks(this);
    }
}
