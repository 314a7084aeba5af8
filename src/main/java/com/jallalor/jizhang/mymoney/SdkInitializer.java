/*
 * Initializes an ad SDK once per process and schedules deferred setup on a WeakMessageHandler. In
 * a process whose name ends with "qysdk_simd", init returns at once. Elsewhere the AtomicBoolean
 * lets only the first call continue: it sets a WebView data directory suffix in secondary
 * processes, posts messages 1 and 2 with delays, and registers activity lifecycle watchers.
 * Message 1 checks for HarmonyOS and starts background work; message 2 sends one ST_SSP_DAU_INFO
 * pingback.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ssp.provider.LogControllerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SdkInitializer {
    /**
     * Set by the first init outside the qysdk_simd process; later calls skip all setup.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    // Message 1: detect HarmonyOS and start background setup; message 2: report daily active info
    public static final WeakMessageHandler.MessageListener messageCallback = new WeakMessageHandler.MessageListener() {
        @Override
        public final void onMessage(Message message) {
            switch (message.what) {
                case 1:
                    // HarmonyOS is tested in three ways, each tried only if the one before found
                    // nothing: the BuildEx OS brand through reflection, an installed package, then
                    // a HarmonyOS class. A failure in any step counts as no.
                    DeviceInfo4 instance = DeviceInfo4.instance;
                    boolean isHarmony;
                    try {
                        Class cls = Class.forName("com.huawei.system.BuildEx");
                        isHarmony = "harmony".equals(cls.getMethod("getOsBrand").invoke(cls));
                    } catch (ClassNotFoundException e) {
                        Logger2.log("isHarmonyOSByOsBrand ClassNotFoundException:" + e, new Object[0]);
                        isHarmony = false;
                    } catch (NoSuchMethodException e) {
                        Logger2.log("isHarmonyOSByOsBrand NoSuchMethodException:" + e, new Object[0]);
                        isHarmony = false;
                    } catch (Exception e) {
                        Logger2.log("isHarmonyOSByOsBrand Exception:" + e, new Object[0]);
                        isHarmony = false;
                    }
                    if (!isHarmony) {
                        try {
                            isHarmony = AdUtils.isPackageInstalled("com.huawei.ohos.famanager");
                        } catch (Throwable e) {
                            Logger2.log("isHarmonyOSByFaManager:" + e, new Object[0]);
                            isHarmony = false;
                        }
                        if (!isHarmony) {
                            try {
                                Class.forName("ohos.utils.system.SystemCapability");
                                isHarmony = true;
                            } catch (Throwable e) {
                                Logger2.log("isHarmonyOsBySystemCapability throwable:" + e, new Object[0]);
                                isHarmony = false;
                            }
                        }
                    }
                    // On HarmonyOS the platform type and version are overwritten, and the pure
                    // mode setting is read with -1 as the default; a failure leaves the earlier
                    // value in place.
                    if (isHarmony) {
                        instance.platformType = "5";
                        try {
                            Class cls = Class.forName("android.os.SystemProperties");
                            instance.sdkVersionCode = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"hw_sc.build.platform.version"});
                        } catch (Exception e) {
                            Logger2.log("Set harmony os version occured exception: " + e.toString(), new Object[0]);
                        }
                        if (AppContextHolder.appContext != null) {
                            try {
                                instance.cacheFlagN = Settings.Secure.getInt(AppContextHolder.appContext.getContentResolver(), "pure_mode_state", -1);
                            } catch (RuntimeException e2) {
                                Logger2.log("Set harmony pure mode occured exception: " + e2.toString(), new Object[0]);
                            }
                        }
                    }
                    // These steps run on every message 1 whatever the OS check found; the scanner
                    // step and the user agent update are queued on their own executors.
                    DownloadManager.getInstance();
                    AppScanner scanner = AppScanner.getInstance();
                    scanner.getExecutor().execute(new StepRunnable(scanner));
                    DeviceInfo4 deviceInfo = DeviceInfo4.instance;
                    AdUtils.IoSchedulerHolder.instance.execute(new UserAgentUpdater(deviceInfo));
                    LogControllerProvider.b = new LogControllerProvider.a() {
                    };
                    return;
                case 2:
                    PingbackManager.getInstance();
                    AdCallbackType adCallbackType = AdCallbackType.ST_SSP_DAU_INFO;
                    // Builds one event from ST_SSP_DAU_INFO's event type and error code, adding
                    // the OS release and package name joined by buildQueryString with ";" and ":",
                    // and an MD5 of "st" plus the enum's hash code.
                    AdRequestParams adRequestParams = new AdRequestParams(null);
                    adRequestParams.appName = adCallbackType.eventType;
                    adRequestParams.channel = adCallbackType.errorCode;
                    HashMap hashMap = new HashMap();
                    DeviceInfo4 instance5 = DeviceInfo4.instance;
                    hashMap.put("osv", Build.VERSION.RELEASE);
                    DeviceInfo4 instance6 = DeviceInfo4.instance;
                    hashMap.put("s_an", DeviceInfo4.getPackageName());
                    adRequestParams.sessionId = StringUtil.buildQueryString(hashMap, ";", ":", true);
                    adRequestParams.placementId = StringUtil.md52("st" + adCallbackType.hashCode());
                    ArrayList<AdRequestParams> arrayList = new ArrayList<>(1);
                    arrayList.add(adRequestParams);
                    PingbackManager.sendPingback(PingbackManager.buildStatisticsEventsValue2(arrayList));
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Runs on the looper from FileUtils.getEmptyViewLooper and reaches messageCallback through
     * WeakMessageHandler.
     */
    public static final Handler handler = new WeakMessageHandler(FileUtils.getEmptyViewLooper(), messageCallback);

    public static void init(@NonNull Context context) {
        // The simd process is skipped without setting the flag.
        if (AppContextHolder.getProcessName().endsWith("qysdk_simd")) {
            new StringBuilder("init server: ").append(AppContextHolder.getProcessName());
        } else if (initialized.compareAndSet(false, true)) {
            // From API 28 on, processes may not share a WebView data directory, so a process whose
            // name differs from the app's main process name gets its own suffix. An empty name on
            // either side skips this step.
            if (Build.VERSION.SDK_INT >= 28) {
                String str;
                // The main process name is looked up once from ApplicationInfo and cached; a
                // failed lookup leaves it null, which is treated as empty.
                if (TextUtils.isEmpty(AppContextHolder.appName)) {
                    try {
                        AppContextHolder.appName = AppContextHolder.appContext.getPackageManager().getApplicationInfo(AppContextHolder.appContext.getPackageName(), 0).processName;
                    } catch (Exception e) {
                        AppContextHolder.appName = null;
                        Logger2.log(e.toString(), new Object[0]);
                    }
                    if (AppContextHolder.appName == null) {
                        str = "";
                    } else {
                        str = AppContextHolder.appName;
                    }
                } else {
                    str = AppContextHolder.appName;
                }
                String processName = AppContextHolder.getProcessName();
                if ((("".equals(str) || "".equals(processName)) ? false : true) && !str.equals(processName)) {
                    try {
                        processName = AppContextHolder.getProcessName();
                        // The suffix must be set before any WebView is created in this process; if
                        // one already exists, the exception is logged and setup continues.
                        WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? AppContextHolder.appContext.getPackageName() : processName);
                    } catch (Exception e2) {
                        Logger2.log("ssp_sdk", "WebKit init occured exception, WebKit has initlized", e2);
                    }
                }
            }
            // Message 1 is handled after 500 ms and message 2 after 8179 ms.
            handler.sendEmptyMessageDelayed(1, 500);
            handler.sendEmptyMessageDelayed(2, 8179);
            // Outside the QC channel, the clipboard checker keeps an application context and
            // listens to activity lifecycle events.
            if (!AdConfig2.isQcChannel()) {
                ClipboardDebugChecker instance = ClipboardDebugChecker.InstanceHolder.INSTANCE;
                if (context instanceof Application) {
                    instance.context = context;
                    ((Application) context).registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
                } else {
                    instance.context = context.getApplicationContext();
                    ((Application) instance.context).registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
                }
            }
            SimulatorDetector detector = SimulatorDetector.getInstance();
            // The detector is registered only when dev preference simdw is "1" and the stored
            // interval has passed since the stored last time. With no stored time, lastTime is 0
            // and the check passes; a parse failure keeps the defaults for any value not yet
            // parsed.
            if (AppContextHolder.appContext != null && "1".equals(AdPreferences.getInstance(AppContextHolder.appContext).getDevString("simdw"))) {
                long lastTime = 0;
                long interval = 2592000000L;
                try {
                    lastTime = Long.parseLong(AdPreferences.getInstance(AppContextHolder.appContext).getDevStringOrDefault("simlt", "0"));
                    interval = Long.parseLong(AdPreferences.getInstance(AppContextHolder.appContext).getDevStringOrDefault("simet", "2592000000"));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                if (System.currentTimeMillis() - lastTime >= interval) {
                    ((Application) AppContextHolder.appContext).registerActivityLifecycleCallbacks(detector);
                }
            }
            // A marker file named after the current time (100-second buckets) switches the flag off
            if (AdConfig2.checkDisableFile && new File(context.getFilesDir() + File.separator + (System.currentTimeMillis() / 100000)).exists()) {
                // Only the current 100-second bucket is checked: at 123,456,789 ms the name is
                // "1234", so the file must match the moment init runs.
                AdConfig2.enabled = false;
            }
        }
    }
}
