package com.jallalor.jizhang.mymoney;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The ad SDK's scan of installed apps. SdkInitializer runs a StepRunnable on the scanner's own
 * thread; InstallReceiver keeps the installed and uninstalled maps current while a scan runs.
 * The scan's config, its report and its store are not in the tree: scanning stays off and
 * triggerPingback and saveInstalledApps do nothing.
 */
public final class AppScanner {
    public static volatile AppScanner instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final AtomicBoolean scanning = new AtomicBoolean(false);
    public final Map<String, InstalledAppInfo> installedApps = new HashMap<>();
    public final Map<String, InstalledAppInfo> uninstalledApps = new HashMap<>();
    public Context context = AppContextHolder.appContext;

    public static AppScanner getInstance() {
        if (instance == null) {
            synchronized (AppScanner.class) {
                if (instance == null) {
                    instance = new AppScanner();
                }
            }
        }
        return instance;
    }

    public final ExecutorService getExecutor() {
        return executor;
    }

    public final Map<String, InstalledAppInfo> getInstalledApps() {
        lock.readLock().lock();
        try {
            return new HashMap<>(installedApps);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final Map<String, InstalledAppInfo> getUninstalledApps() {
        return uninstalledApps;
    }

    public final void triggerPingback() {
    }

    public final void saveInstalledApps() {
    }
}
