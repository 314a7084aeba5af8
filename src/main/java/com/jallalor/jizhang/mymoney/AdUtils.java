/*
 * Static helpers for an ad SDK: running shell commands and reading their output, inspecting the
 * running process, converting screen units, opening deep links, launching or installing apps, and
 * choosing what an ad click does. resolveClickAction is the main path: it reads the ad's click
 * type and extra JSON, then calls isPackageInstalled, openDeepLink, launchApp, the download
 * manager or openWebView, and returns a numeric result code. createRippleViews builds a tap-hint
 * overlay and stores each AnimatorSet in its view's tag; removeAnimatedViews reads those tags back
 * to cancel the animations before it detaches the views. The package checks, the APK install and
 * the click-switch lookup all read AppContextHolder.appContext, so it must be set before they run.
 * Nested holder classes give lazily created single instances of the schedulers and helpers
 * configured at the end.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class AdUtils {

    /**
     * Cache for the "lcsw" dev preference. isLastClickSwitchOn fills it, and while it stays null
     * or empty each call reads the preference again.
     */
    public static String cachedClickSwitch;

    public static AdVideoState adSettings;

    /**
     * Linear scan with TextUtils.equals, so a null s matches a null element. An empty array always
     * gives false.
     */
    public static boolean containsString(String s, String[] items) {

        for (String str : items) {
            if (TextUtils.equals(s, str)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts the program named by AdConstants2.SHELL_PROGRAM, writes commands plus a newline to
     * its stdin, waits for it to exit, then reads its stdout. Any exception gives null. The
     * finally block closes both streams and destroys the process on every path.
     */
    public static String execWithInput(String commands) {

        Process p = null;
        BufferedInputStream i = null;
        BufferedOutputStream o = null;

        try {
            p = Runtime.getRuntime().exec(AdConstants2.SHELL_PROGRAM);
            o = new BufferedOutputStream(p.getOutputStream());
            i = new BufferedInputStream(p.getInputStream());

            o.write(commands.getBytes());
            o.write('\n');
            o.flush();
            // Closing stdin here, before waitFor, tells the shell that its input has ended so it
            // can exit. If stdin stayed open, waitFor could block.
            o.close();

            // Stdout is read only after the process exits. The exit code is not checked.
            p.waitFor();
            String result = readStreamToString(i);

            return result;
        } catch (final Exception ignore) {
            return null;
        } finally {
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (i != null) {
                try {
                    i.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

    /**
     * Runs SHELL_QUERY and cuts out the text between the last start marker and the last end
     * marker. It strips characters matching QUERY_STRIP_REGEX, and if only digits remain it
     * formats the number minus 10000. Every other outcome gives null.
     */
    public static String queryFormattedId() {

        String output = execWithInput(AdConstants2.SHELL_QUERY);

        if (output == null || output.length() == 0) {
            return null;
        }

        int start = output.lastIndexOf(AdConstants2.QUERY_START_MARKER);
        int space = output.lastIndexOf(AdConstants2.QUERY_END_MARKER);

        if (start < 0) {
            return null;
        }
        // If the end marker is missing (-1) or sits at index 0, the cut runs to the end of the
        // output.
        if (space <= 0) {
            space = output.length();
        }

        // Skips four characters from the position where the start marker begins.
        output = output.substring(start + 4, space);

        try {
            String replace = output.replaceAll(AdConstants2.QUERY_STRIP_REGEX, "");
            boolean isNumeric = replace != null && replace.length() != 0;

            if (isNumeric) {
                for (int i = 0; i < replace.length(); i++) {
                    if (!Character.isDigit(replace.charAt(i))) {
                        isNumeric = false;
                        break;
                    }
                }
            }

            if (isNumeric) {
                // A digit string too large for int makes Integer.valueOf throw
                // NumberFormatException. The catch below turns that into a null return.
                int value = Integer.valueOf(replace);

                // Example: digits "10123" give 10123 - 10000 = 123, which is passed to
                // QUERY_RESULT_FORMAT.
                return String.format(AdConstants2.QUERY_RESULT_FORMAT, value - 10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" for a null stream. Bytes are turned into text with the platform default charset,
     * one chunk at a time.
     */
    public static String readStreamToString(BufferedInputStream inputStream) {

        if (inputStream  == null) {
            return "";
        }
        int len = -1;
        byte[] bytes = new byte[512];
        StringBuilder result = new StringBuilder();

        try {
            do {
                len = inputStream .read(bytes);
                if (len > 0) {
                    result.append(new String(bytes, 0, len));
                }
            } while (len >= 512);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Looks up a public static one-String method on the class named by AdConstants2 and returns
     * its result cast to String. Any lookup or invoke failure returns "". A null result from the
     * method is passed on as null.
     */
    public static String reflectInvoke(String key) {

        try {
            Class<?> clazz = Class.forName(AdConstants2.REFLECT_CLASS);
            Method m = clazz.getMethod(AdConstants2.REFLECT_METHOD, new Class<?>[]{String.class});

            return (String) m.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reads a per-process file whose path is built from this process's pid. It collects the last
     * field of each line that ends with either suffix, and reports whether any collected field
     * contains name as a substring.
     */
    public static boolean isEntryListed(String name) {

        try {
            HashSet<String> entries = new HashSet<>();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(AdConstants2.PID_FILE_PREFIX + android.os.Process.myPid() + AdConstants2.PID_FILE_SUFFIX));
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                if (line.endsWith(AdConstants2.ENTRY_SUFFIX) || line.endsWith(AdConstants2.ENTRY_SUFFIX_ALT)) {
                    // The field is the text after the last occurrence of the one-byte separator
                    // built here. With no separator, index is -1 and the whole line is kept.
                    int index = line.lastIndexOf(new String(new byte[] {32}));
                    String subStr = line.substring(index + 1);

                    // A HashSet removes duplicate fields that appear on several lines, so each
                    // distinct field is tested once.
                    entries.add(subStr);
                }
            }

            bufferedReader.close();

            for (String s : entries) {
                if (s.contains(name)) {
                    return true;
                }
            }

            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getDeclaredMethod finds only methods declared on that exact class, not inherited ones. A
     * missing class or method gives false, not an exception.
     */
    public static boolean isNativeMethod(String className, String methodName, Class... methodParamTypes) {

        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, methodParamTypes);
            int modifier = method.getModifiers();

            return Modifier.isNative(modifier);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs a fixed command with one argument and returns its stdout lowercased. Lines are joined
     * with no separators, so "Ab" then "Cd" becomes "abcd". On failure it returns "".
     */
    public static String readProcessOutput() {

        String line;
        StringBuffer result = new StringBuffer();
        Process process = null;

        try {
            String[] commands = {AdConstants2.PROCESS_COMMAND, AdConstants2.PROCESS_ARGUMENT};
            ProcessBuilder processBuilder = new ProcessBuilder(commands);
            process = processBuilder.start();

            // The reader decodes bytes using the charset named by this byte array.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), new String(new byte[] {117, 116, 102, 45, 56})));

            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }

            bufferedReader.close();

            return result.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return "";
    }

    public static int getScreenHeight(@NonNull Context context) {

        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(@NonNull Context context) {

        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: dp 10 at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(@NonNull Context context, float dp) {

        float				density = context.getResources().getDisplayMetrics().density;
        int 			    value = (int)(dp * density + 0.5f);

        return value;
    }

    /**
     * Despite taking dp, this returns a dp-scale float: (dp*density + 0.5)/density + 0.5. Example:
     * dp 14 at density 2 gives 28.5/2 + 0.5 = 14.75. createRippleViews passes the result as a text
     * size in dip.
     */
    public static float snapToPixel(@NonNull Context context, float dp) {

        float				density = context.getResources().getDisplayMetrics().density;
        float 			    value = (dp * density + 0.5f) / density + 0.5f;

        return value;
    }

    /**
     * After trimming, both the empty string and the literal text "null" count as blank, so " null
     * " returns true.
     */
    public static boolean isNullOrBlank(@Nullable String string) {

        return string == null
                || string.trim().equals("")
                || string.trim().equals("null");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. The empty
     * catch turns that, or any other failure, into false.
     */
    public static boolean isPackageInstalled(@Nullable String packageName) {

        if (isNullOrBlank(packageName)) {
            return false;
        }
        boolean installed = false;

        try {
            PackageManager packageManager = AppContextHolder.appContext.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);

            if (info != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

    /**
     * Starts the system installer for the APK at filePath. Failures, such as no matching
     * FileProvider, are logged and not rethrown.
     */
    public static void installApk(String filePath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath);
        Uri uri;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".qy.fileprovider". It has to match a
                // FileProvider declared in the manifest, or getUriForFile throws.
                uri = FileProvider.getUriForFile(AppContextHolder.appContext, DeviceInfo4.getPackageName() + ".qy.fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.appContext.startActivity(intent);
        } catch (Exception e) {
            Logger2.log("ssp_apk", "install apk ex:", e);
        }
    }

    /**
     * Makes the bundled "gdt_plugin/gdtadv2.jar" asset ready as pluginFile, after first passing a
     * version string and versionFile to a helper. Any failure is logged and rethrown, and a false
     * result from either the copy step or the final check throws "Plugin prepare failed".
     */
    public static void preparePlugin(Context context, File pluginFile, File versionFile) throws Exception {

        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean prepared;

        try {
            com.qq.e.comm.managers.plugin.h.a();
            String[] assetNames = assets.list("gdt_plugin");

            // Arrays.binarySearch gives a defined answer only on a sorted array, so this check
            // depends on the order in which assets.list returns names.
            if (Arrays.binarySearch(assetNames, "gdtadv2.jar") < 0) {
                String message = "Asset Error "
                        + (assetNames != null && assetNames.length > 0 ? TextUtils.join(",", assetNames) : "no asset");
                GDTLogger.e(message);
                throw new Exception(message);
            }
            String assetPath = "gdt_plugin" + File.separator + "gdtadv2.jar";
            String signature = Sig.ASSET_PLUGIN_SIG;

            com.qq.e.comm.managers.plugin.h.a(context);
            // The value passed is the built-in plugin version and the signature joined by "#####".
            // A null signature contributes an empty string.
            com.qq.e.comm.managers.plugin.h.a(SDKStatus.getBuildInPluginVersion() + "#####" + (signature == null ? "" : signature), versionFile);

            prepared = true;

            // With no XOR key the asset goes through the helper call, and its boolean result
            // becomes prepared. With a key, prepared stays true and the asset is decoded here byte
            // by byte.
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                prepared = com.qq.e.comm.managers.plugin.h.a(assets.open(assetPath), pluginFile);
            } else {
                inputStream = assets.open(assetPath);
                if (!pluginFile.canWrite()) {
                    pluginFile.setWritable(true);
                }
                outputStream = new FileOutputStream(pluginFile);

                // The first 64 bytes are copied as they are, every later byte is XORed with the key in turn
                byte[] key = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName("UTF-8"));
                // position counts bytes across all buffers, so the 64-byte plain prefix holds even
                // when it spans reads. keyIndex advances only for bytes past the prefix, so byte
                // 64 uses key[0] and byte 65 uses key[1]. With a 3-byte key, byte 67 wraps back to
                // key[0].
                byte[] buffer = new byte[1024];
                int keyIndex = 0;
                int position = 0;
                int read;

                while ((read = inputStream.read(buffer)) > 0) {
                    for (int i = 0; i < read; i++) {
                        if (position++ >= 64) {
                            buffer[i] = (byte) (key[keyIndex % key.length] ^ buffer[i]);
                            keyIndex++;
                        }
                    }
                    outputStream.write(buffer, 0, read);
                }
            }

            // The final check runs only when the copy step reported success.
            if (prepared) {
                prepared = com.qq.e.comm.managers.plugin.h.a(pluginFile, context);
            }
        } catch (Throwable e) {
            GDTLogger.e("\u63d2\u4ef6\u52a0\u8f7d\u5931\u8d25", e);
            throw e;
        } finally {
            // The streams are closed in finally so the file is released even when an exception is
            // rethrown. Close errors are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // This check sits after finally, so the streams are already closed when the failure
        // exception is thrown.
        if (!prepared) {
            throw new Exception("Plugin prepare failed");
        }
    }

    /**
     * Fires an ACTION_VIEW intent for the link in a new task. When pkgName is not blank,
     * setPackage limits resolution to that app. Returns true once startActivity returns;
     * ActivityNotFoundException or any other failure is logged and gives false.
     */
    public static boolean openDeepLink(@NonNull Context context, @NonNull String link, @Nullable String pkgName) {

        if (TextUtils.isEmpty(link)) {
            return false;
        }
        boolean success = false;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(link));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (!isNullOrBlank(pkgName)) {
                intent.setPackage(pkgName);
            }
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            Logger2.log("ssp_apk", "deepLink: ", e);
        }
        return success;
    }

    /**
     * getLaunchIntentForPackage returns null when the app has no launcher activity or is not
     * installed. That case gives false without an exception.
     */
    public static boolean launchApp(@NonNull Context context, @NonNull String pkgName) {

        boolean success = false;

        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);

            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                success = true;
            }
        } catch (Exception e) {
            Logger2.log("ssp_apk", "deepLink: ", e);
        }
        return success;
    }

    /**
     * Maps an ad click to an action and returns a code. 0 means a negative or close control, 4 a
     * deep link was opened, 1 a web view was requested, 8 an installed app was reused, 2 a
     * download was queued, and -1 an unknown click type.
     */
    public static int resolveClickAction(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull AdClickEvent event) {

        ControlType controlType = event.getControlType();
        boolean skip = ControlType.NEGATIVE == controlType || ControlType.CLOSE == controlType;

        if (skip) {
            // Negative and close controls are handled here, before any lookup, so they never open
            // anything.
            return 0;
        }
        int result = -1;

        String eventType = controlType.label;
        ActionType actionType = adInfo.clickType;
        JSONObject extra = adInfo.getExtraJsonOrEmpty();
        String detailPage = extra.optString("detailPage");

        if (ActionType.DEFAULT.equals(actionType)) {
            boolean deepLinked = false;

            // For DEFAULT ads a deep link is tried only when the ad supports one. If it fails or
            // is skipped, the click-through URL opens in the web view.
            if (adInfo.supportsDeepLink()) {
                deepLinked = ProviderRegistry.launchDeepLink(context, adInfo, AdConfig2.isQcChannel());
            }
            if (deepLinked) {
                result = 4;
            } else {
                openWebView(context, adInfo.clickThroughUrl, adInfo);
                // The code is 1 even if openWebView returned false, for example for a blank URL.
                result = 1;
            }
            return result;
        }

        if (ActionType.DIRECT_DOWNLOAD.equals(actionType)) {
            // The package name from the click event is used first. The extra JSON's "apkName" is
            // the fallback when the event's name is empty.
            String apkName = event.packageName;

            if (TextUtils.isEmpty(apkName)) {
                apkName = extra.optString("apkName");
            }
            boolean shouldDownload = false;
            boolean installed = isPackageInstalled(apkName);

            if (installed) {
                // 直接复用已安装的应用
                String deeplink = extra.optString("deeplink");
                boolean launched = openDeepLink(context, deeplink, apkName);

                if (!launched) {
                    launchApp(context, apkName);
                }
                // The code is 8 even when both the deep link and the plain launch fail.
                result = 8;
                return result;
            }

            if (AdConfig2.isQcChannel()) {
                // Qc channel: a download starts for clickType 1, or for a control whose label ends
                // with the BUTTON label when templateCode is 3 or clickType is 2.
                if (event.clickType == 1 || (eventType.endsWith(ControlType.BUTTON.label) && (adInfo.templateCode == 3 || event.clickType == 2))) {
                    shouldDownload = true;
                }
            } else {
                // Other channels: a download starts for clickType 1, for any button control, or
                // for a graphic control when there is no detail page. Example: a graphic click
                // with a blank detailPage downloads, but with a detailPage set it opens that page.
                if (event.clickType == 1 || eventType.endsWith(ControlType.BUTTON.label) || (isNullOrBlank(detailPage) && eventType.endsWith(ControlType.GRAPHIC.label))) {
                    shouldDownload = true;
                }
            }

            if (shouldDownload) {
                String fileName = adInfo.clickThroughUrl;
                ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                builder.apkName = apkName;
                builder.downloadUrl = fileName;
                // The download config is filled from the ad's tunnel data on top of the APK name
                // and the click-through URL used as download URL.
                builder.parseJson(adInfo.buildTunnelData());
                ApkDownloadConfig config = builder.build();
                DownloadManager.getInstance();
                DownloadManager.addApkDownloadTask(config);
                result = 2;
            } else {
                // With no download, the detail page from the extra JSON is opened, not the
                // click-through URL.
                openWebView(context, detailPage, adInfo);
                result = 1;
            }
            return result;
        }

        if (ActionType.DEEPLINK.equals(actionType)) {
            String apkName = extra.optString("apkName");
            String deeplink = extra.optString("deeplink");
            boolean launched = false;
            // The deep link is tried only when it is non-blank and its target package is
            // installed. Otherwise the click-through URL opens in the web view.
            boolean isInstalled = !isNullOrBlank(deeplink) && isPackageInstalled(apkName);

            if (isInstalled) {
                launched = openDeepLink(context, deeplink, apkName);
            }
            if (launched) {
                result = 4;
            } else {
                openWebView(context, adInfo.clickThroughUrl, adInfo);
                result = 1;
            }
            return result;
        }

        return result;
    }

    /**
     * Opens QyDetailPageActivityNew with a QyWebViewDataBean built from url and adInfo. A blank
     * url returns false before any intent is built, and a startActivity failure is logged and
     * gives false.
     */
    public static boolean openWebView(@NonNull Context context, String url, AdInfo adInfo) {

        if (AdUtils.isNullOrBlank(url)) {
            return false;
        }
        Intent intent = new Intent();

        intent.setClass(context.getApplicationContext(), QyDetailPageActivityNew.class);
        intent.setAction(Intent.ACTION_VIEW);

        QyWebViewDataBean dataBean = new QyWebViewDataBean();
        dataBean.j = url;
        dataBean.a = true;
        // Three more bean fields are set only for DIRECT_DOWNLOAD ads. The first of them is true
        // only outside the Qc channel and when webDownloadEnabled is set.
        if (ActionType.DIRECT_DOWNLOAD.equals(adInfo.clickType)) {
            dataBean.c = !AdConfig2.isQcChannel() && adInfo.webDownloadEnabled;
            dataBean.f = adInfo.clickThroughUrl;
            dataBean.b = true;
        }
        dataBean.k = adInfo.webPageInfo;
        dataBean.e = adInfo.webPageSource;
        dataBean.d = adInfo.buildTunnelData();
        dataBean.g = adInfo.getExtraJsonOrEmpty().optString("apkName");
        dataBean.i = adInfo.getExtraJsonOrEmpty().optString("deeplink");
        dataBean.l = adInfo.webPageExtra;

        intent.putExtra("dataBean", dataBean);

        // NEW_TASK is needed because context may be an application context, which cannot start an
        // activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.log("ssp_clickAction", "open Web view: ", e);
        }

        return false;
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode and keeps the layout stable.
     * A null activity is ignored, and exceptions are only printed.
     */
    public static void hideSystemUi(Activity activity) {

        if (activity == null) {
            return;
        }
        try {
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            Window window = activity.getWindow();
            View decorView = window.getDecorView();

            decorView.setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no byte in [start, end) equals 1. The bounds are clamped to the array, so
     * start -3 and end 10 on a 5-byte array checks indices 0 to 4. An empty range gives true.
     */
    public static boolean isRangeClear(byte[] space, int start, int end) {

        boolean clear = true;

        start = Math.max(start, 0);
        end = Math.min(end, space.length);

        for (int i = start; i < end; i++) {
            if (space[i] == 1) {
                clear = false;
                break;
            }
        }
        return clear;
    }

    /**
     * Column version of isRangeClear. It clamps start and end to the row count and tests cell
     * [row][index] of each row, but index itself is not clamped.
     */
    public static boolean isColumnRangeClear(byte[][] space, int index, int start, int end) {

        boolean clear = true;

        start = Math.max(start, 0);
        end = Math.min(end, space.length);

        for (int row = start; row < end; row++) {
            if (space[row][index] == 1) {
                clear = false;
                break;
            }
        }
        return clear;
    }

    /**
     * Walks the ContextWrapper chain, for example a ContextThemeWrapper around an Activity, until
     * it finds an Activity, then sets that window's alpha. If no Activity is found it does
     * nothing.
     */
    public static void setWindowAlpha(float value, Context context) {

        try {
            Activity activity = null;
            Context temp = context;

            while (temp != null) {
                if (temp instanceof Activity) {
                    activity = (Activity) temp;
                    break;
                } else if (temp instanceof ContextWrapper) {
                    temp = ((ContextWrapper) temp).getBaseContext();
                } else {
                    temp = null;
                }
            }

            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            layoutParams.alpha = value;
            window.setAttributes(layoutParams);

        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Returns true only when the cached "lcsw" value is exactly "1". A stored "0" stays cached,
     * while null or empty is looked up again on each call.
     */
    public static boolean isLastClickSwitchOn() {

        if (TextUtils.isEmpty(cachedClickSwitch)) {
            cachedClickSwitch = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("lcsw");
        }

        boolean isOn = "1".equals(cachedClickSwitch);

        new StringBuilder("lastClickSWitch cloud config value: ").append(cachedClickSwitch);

        return isOn;
    }

    /**
     * Appends a half-circle from start to end, built from two cubic curves. The apex lies half the
     * chord length from the midpoint, and 0.55191505 is the usual control-point factor for a
     * quarter circle drawn as a cubic Bézier.
     */
    public static void addCurvedSegment(PointF start, PointF end, Path path, boolean forward) {

        float middleX = start.x + (end.x - start.x) / 2.0f;
        float middleY = start.y + (end.y - start.y) / 2.0f;
        PointF pointF = new PointF(middleX, middleY);
        double x = Math.pow(pointF.x - start.x, 2.0d);
        double y = Math.pow(pointF.y - start.y, 2.0d);
        float length = (float) Math.sqrt(x + y);
        float offset = 0.55191505f * length;
        // For a vertical chord the bulge is along x. Example: start (0,0) and end (0,100) give
        // midpoint (0,50), length 50 and offset about 27.6. With forward true the apex is (50,50);
        // with forward false it is (-50,50).
        if (start.x == end.x) {
            int direction = end.y - start.y > 0.0f ? 1 : -1;
            if (forward) {
                path.cubicTo(start.x + direction * offset, start.y, pointF.x + direction * length, pointF.y - direction * offset, pointF.x + direction * length, pointF.y);
                path.cubicTo(pointF.x + direction * length, pointF.y + direction * offset, end.x + direction * offset, end.y, end.x, end.y);
                return;
            } else {
                path.cubicTo(start.x - direction * offset, start.y, pointF.x - direction * length, pointF.y - direction * offset, pointF.x - direction * length, pointF.y);
                path.cubicTo(pointF.x - direction * length, pointF.y + direction * offset, end.x - direction * offset, end.y, end.x, end.y);
                return;
            }
        }
        // For any other chord the bulge is along y only, even for a diagonal chord. Example: start
        // (0,0) and end (100,0), forward true, give the apex (50,-50).
        int direction = end.x - start.x > 0.0f ? 1 : -1;
        if (forward) {
            path.cubicTo(start.x, start.y - direction * offset, pointF.x - direction * offset, pointF.y - direction * length, pointF.x, pointF.y - direction * length);
            path.cubicTo(pointF.x + direction * offset, pointF.y - direction * length, end.x, end.y - direction * offset, end.x, end.y);
        } else {
            path.cubicTo(start.x, start.y + direction * offset, pointF.x - direction * offset, pointF.y + direction * length, pointF.x, pointF.y + direction * length);
            path.cubicTo(pointF.x + direction * offset, pointF.y + direction * length, end.x, end.y + direction * offset, end.x, end.y);
        }
    }

    /**
     * Adds a full-size transparent overlay to rootView with a ripple, a hand, a 1x1 dot and
     * optional text, and starts their animations. It returns the overlay and its children, in that
     * order, for removeAnimatedViews. Null root or position gives an empty list.
     */
    public static List<View> createRippleViews(ViewGroup rootView, Point positionInRootView, Size2 rippleViewSize, Size2 handViewSize,
                                                 int textColor, String text, int repeat) {

        if (rootView == null || positionInRootView == null) {
            return new ArrayList<>();
        }

        FrameLayout rippleHintsRoot = new FrameLayout(rootView.getContext());
        rippleHintsRoot.setBackgroundColor(Color.TRANSPARENT);
        rootView.addView(rippleHintsRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        List<View> hints = new ArrayList<>();

        ImageView rippleView = new ImageView(rootView.getContext());
        FrameLayout.LayoutParams rippleParams = new FrameLayout.LayoutParams(rippleViewSize.width, rippleViewSize.height);
        // Negative margins of half the size center the ripple on positionInRootView.
        rippleParams.setMargins(positionInRootView.x - rippleViewSize.width / 2, positionInRootView.y - rippleViewSize.height / 2, 0, 0);
        rippleView.setImageResource(ResourceIds.qy_click_ripple);
        rippleView.setAlpha(0.0f);

        ImageView handView = new ImageView(rootView.getContext());
        FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(handViewSize.width, handViewSize.height);
        // The hand's top-left corner sits one fifteenth of its size up and left of the tap point,
        // so the fingertip area lands on it.
        handParams.setMargins(positionInRootView.x - handViewSize.width / 15, positionInRootView.y - handViewSize.height / 15, 0, 0);
        handView.setImageResource(ResourceIds.qy_click_hand);

        View dotView = new View(rootView.getContext());
        // The dot starts at 1x1 pixel in the center. Its scale animation grows it to rootView's
        // size; if rootView is not laid out yet its width and height are 0, and the dot stays
        // invisible.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(1, 1);
        dotParams.gravity = Gravity.CENTER;
        dotView.setBackgroundColor(textColor);

        hints.add(rippleHintsRoot);
        rippleHintsRoot.addView(rippleView, rippleParams);
        hints.add(rippleView);
        rippleHintsRoot.addView(handView, handParams);
        hints.add(handView);
        rippleHintsRoot.addView(dotView, dotParams);
        hints.add(dotView);

        // 可选的提示文字
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(rootView.getContext());
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The text sits below the tap point, offset by the hand height plus 20dp.
            textParams.setMargins(0, positionInRootView.y + handViewSize.height + dpToPx(rootView.getContext(), 20), 0, 0);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, snapToPixel(rootView.getContext(), 14));
            textView.setTextColor(Color.WHITE);

            rippleHintsRoot.addView(textView, textParams);

            hints.add(textView);
        }

        // 手指
        ObjectAnimator tapHandScaleX = ObjectAnimator.                   ofFloat(handView, "scaleX", 1.0f, 1.0f, 0.8f, 1.0f, 1.0f);
        // 手指
        ObjectAnimator tapHandScaleY = ObjectAnimator.                   ofFloat(handView, "scaleY", 1.0f, 1.0f, 0.8f, 1.0f, 1.0f);
        // 点击手指处出现的范围
        ObjectAnimator rippleScaleX  = ObjectAnimator.                  ofFloat(rippleView, "scaleX", 0.8f, 2.0f);
        // 点击手指处出现的范围
        ObjectAnimator rippleScaleY  = ObjectAnimator.                  ofFloat(rippleView, "scaleY", 0.8f, 2.0f);
        // 点击手指处出现的范围的透明度
        ObjectAnimator rippleAlpha  = ObjectAnimator.                   ofFloat(rippleView, "alpha", 1.0f, 0.0f);
        // 扩大该view
        ObjectAnimator dotScaleX  = ObjectAnimator.                     ofFloat(dotView, "scaleX", 0.0f, rootView.getWidth());
        // 扩大该view
        ObjectAnimator dotScaleY  = ObjectAnimator.                     ofFloat(dotView, "scaleY", 0.0f, rootView.getHeight());

        // repeat N > 0 means N - 1 repeats, so N runs in total; for example 3 gives
        // setRepeatCount(2). Zero or a negative value repeats forever.
        tapHandScaleX.setRepeatCount(repeat > 0 ? repeat - 1 : ValueAnimator.INFINITE);
        tapHandScaleX.setDuration(1000);
        tapHandScaleY.setRepeatCount(repeat > 0 ? repeat - 1 : ValueAnimator.INFINITE);
        tapHandScaleY.setDuration(1000);
        rippleScaleX.setRepeatCount(repeat > 0 ? repeat - 1 : ValueAnimator.INFINITE);
        rippleScaleX.setDuration(1000);
        rippleScaleY.setRepeatCount(repeat > 0 ? repeat - 1 : ValueAnimator.INFINITE);
        rippleScaleY.setDuration(1000);
        rippleAlpha.setRepeatCount(repeat > 0 ? repeat - 1 : ValueAnimator.INFINITE);
        rippleAlpha.setDuration(1000);
        dotScaleX.setDuration(400);
        dotScaleY.setDuration(400);

        AnimatorSet tapHandAnimatorSet = new AnimatorSet();
        tapHandAnimatorSet.play(tapHandScaleX).with(tapHandScaleY);
        // Each AnimatorSet is stored as its view's tag so removeAnimatedViews can find and cancel
        // it.
        handView.setTag(tapHandAnimatorSet);
        AnimatorSet rippleAnimatorSet = new AnimatorSet();
        rippleAnimatorSet.play(rippleScaleX).with(rippleScaleY).with(rippleAlpha);
        // The ripple starts 500ms after the hand, which is roughly when the hand reaches its 0.8
        // press scale in its 1000ms cycle.
        rippleAnimatorSet.setStartDelay(500);
        rippleView.setTag(rippleAnimatorSet);
        rippleAnimatorSet.addListener(new RippleStartListener(rippleHintsRoot));
        AnimatorSet dotAnimatorSet = new AnimatorSet();
        dotAnimatorSet.play(dotScaleX).with(dotScaleY);
        dotView.setTag(dotAnimatorSet);
        dotAnimatorSet.addListener(new RippleEndListener(rippleHintsRoot, textColor, dotView));
        // The dot set has no repeat count, so it runs once for 400ms.
        dotAnimatorSet.start();

        rippleAnimatorSet.start();

        tapHandAnimatorSet.start();

        return hints;
    }

    /**
     * For each view, cancels a running AnimatorSet found in its tag, then detaches the view from
     * its parent. The overlay comes first in the list, so it leaves rootView before its children
     * leave it.
     */
    public static void removeAnimatedViews(List<View> hints) {

        if (null == hints || hints.size() == 0) {
            return;
        }

        for (final View view : hints) {
            if (view != null && view.getTag() instanceof AnimatorSet) {
                AnimatorSet animatorSet = (AnimatorSet) view.getTag();
                if (animatorSet.isRunning()) {
                    animatorSet.cancel();
                }
            }

            final ViewGroup parent;

            if (view != null && (parent = (ViewGroup) view.getParent()) != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * Holder classes create their instance when first accessed. JVM class initialization makes
     * this lazy and thread-safe with no locking.
     */
    public static final class MarkerHolder {
        public static final Marker instance = new Marker();
    }
    public static final class MainThreadPosterHolder {
        public static final MainThreadPoster instance = new MainThreadPoster();
    }
    public static final class TrackingSchedulerHolder {
        public static final BaseScheduler instance = new TrackingScheduler();
    }
    public static final class IoSchedulerHolder {
        public static final BaseScheduler instance = new IoScheduler();
    }
    public static final class ComputationSchedulerHolder {
        public static final BaseScheduler instance = new ComputationScheduler();
    }
    public static final class PlayerSchedulerHolder {
        public static final BaseScheduler instance = new PlayerScheduler();
    }
    public static final class LogSchedulerHolder {
        public static final BaseScheduler instance = new LogScheduler();
    }
    public static final class SingleSchedulerHolder {
        public static final BaseScheduler instance = new SingleScheduler();
    }

    /**
     * Starts from the single-thread setup, then swaps in a queue capped at 2^7 = 128 tasks. When
     * the DiscardOldestPolicy handler runs, it drops the oldest queued task to make room for the
     * new one.
     */
    public static final class PlayerScheduler extends SingleScheduler {

        @Override
        public final void configure() {
            super.configure();
            // This is assigned after super.configure(), so it replaces any queue the parent sets.
            this.workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
            this.threadFactory = new NamedThreadFactory( "ssp_player scheduler",  Thread.NORM_PRIORITY);
            this.rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }
    }

    /**
     * One core and one maximum thread with no core timeout, so tasks run one at a time in
     * submission order on a single long-lived thread.
     */
    public static class SingleScheduler extends BaseScheduler {

        @Override
        public void configure() {
            this.corePoolSize = 1;
            this.maximumPoolSize = 1;
            this.keepAliveSeconds = 0;
            this.threadFactory = new NamedThreadFactory("single scheduler", Thread.NORM_PRIORITY);
            this.allowCoreThreadTimeOut = false;
        }
    }

    public static final class TrackingScheduler extends BaseScheduler {

        @Override
        public final void configure() {
            this.corePoolSize = 2;
            // Example: with 8 CPUs this gives 2 core threads and up to 17 threads.
            this.maximumPoolSize = 2 * cpuCount + 1;
            this.threadFactory = new NamedThreadFactory("tracking scheduler", Thread.NORM_PRIORITY);
        }
    }

    public static final class IoScheduler extends BaseScheduler {

        @Override
        public final void configure() {
            // Capped at 4 core threads. With 2 CPUs this gives 2 core and 5 maximum threads; with
            // 8 CPUs, 4 and 17.
            this.corePoolSize = Math.min(cpuCount, 4);
            this.maximumPoolSize = 2 * cpuCount + 1;
            this.threadFactory = new NamedThreadFactory( "io scheduler",  Thread.MAX_PRIORITY);
        }
    }

    public static final class ComputationScheduler extends BaseScheduler {

        @Override
        public final void configure() {
            this.corePoolSize = Math.min(cpuCount, 4);
            // Example: 8 CPUs give 4 core threads and up to 9. Overflow tasks displace the oldest
            // queued task.
            this.maximumPoolSize = cpuCount + 1;
            this.threadFactory = new NamedThreadFactory("computation scheduler", Thread.MAX_PRIORITY);
            this.rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }
    }

    public static final class LogScheduler extends BaseScheduler {

        /**
         * The private constructor still allows LogSchedulerHolder to create the instance, because
         * both classes are nested in AdUtils.
         */
        private LogScheduler() {}

        @Override
        public final void configure() {
            this.corePoolSize = 1;
            this.maximumPoolSize = 1;
            // With core timeout on and a 30-second keep-alive, these settings let the single log
            // thread end after 30 idle seconds.
            this.keepAliveSeconds = 30;
            this.threadFactory = new NamedThreadFactory("log scheduler", Thread.NORM_PRIORITY);
            this.allowCoreThreadTimeOut = true;
        }
    }

    public static final class Marker {
    }

    // Scores runs of five or more equal cells along each row (forward) or each column.
    public static int computePenalty(ByteGrid grid, boolean forward) {

        // Penalty per line: a run of at least five equal cells scores 3 plus 1 for each cell past
        // five. Example: row 0,0,0,0,0,0,1 has a run of 6 and scores 4.
        int penalty = 0;
        int pieceRun = 0;
        // forward walks rows (outer = height, cells[i][j]); otherwise it walks columns (outer =
        // width, cells[j][i]).
        int outer = forward ? grid.height : grid.width;
        int inner = forward ? grid.width : grid.height;
        byte[][] cells = grid.grid;
        // -1 is a start marker that no cell is expected to equal, so the first cell of each line
        // always opens a new run.
        byte lastModule = -1;

        for (int i = 0; i < outer; i++) {
            for (int j = 0; j < inner; j++) {
                byte module = forward ? cells[i][j] : cells[j][i];

                if (module == lastModule) {
                    ++pieceRun;
                } else {
                    if (pieceRun >= 5) {
                        penalty += 3 + (pieceRun - 5);
                    }
                    pieceRun = 1;
                    lastModule = module;
                }
            }
            // The run still open at the end of a line is scored here, because no change of value
            // closes it inside the loop.
            if (pieceRun >= 5) {
                penalty += 3 + (pieceRun - 5);
            }
            // Both counters reset so runs never carry over from one line to the next.
            pieceRun = 0;
            lastModule = -1;
        }

        return penalty;
    }

    /**
     * Calls PowerManager.isScreenOn through reflection and returns its Boolean. A missing
     * PowerManager or a null result gives false, and reflection errors are logged and give false.
     */
    public static boolean isScreenOn(Context context) {

        PowerManager	pm;
        boolean score = false;
        Method isScreenOn = null;

        try {
            pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if (pm != null) {
                isScreenOn = pm.getClass().getMethod("isScreenOn");
            }

            Object screenOnResult = null;

            if (null != isScreenOn) {
                screenOnResult = isScreenOn.invoke(pm);
            }

            score = (Boolean) (screenOnResult == null ? false : screenOnResult);
        } catch (NoSuchMethodException e) {
            score = false;

            Logger2.log("ssp_sdk", "", e);
        } catch (IllegalAccessException e) {
            score = false;

            Logger2.log("ssp_sdk", "", e);
        } catch (InvocationTargetException e) {
            score = false;

            Logger2.log("ssp_sdk", "", e);
        }

        return score;
    }

    public static final class MainThreadPoster {

        /**
         * Posts to a Handler on the main looper, so the command runs later on the main thread even
         * if the caller is already on it. Exceptions from the post are swallowed.
         */
        public static void runOnMainThread(@NonNull Runnable command) {

            try {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(command);
            } catch (Exception ignored) {
            }
        }
    }
}
