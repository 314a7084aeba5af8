/*
 * Collects static helpers for display metrics, runtime permissions, view visibility, device
 * identifiers, notification channels, location and Wi-Fi state, and small file and stream I/O.
 * Many of them catch exceptions, print the stack trace and return an empty string, null, false or
 * zeros instead of throwing, so callers must treat those values as unavailable. getCurrentSsid
 * ties several helpers together, choosing among getNetworkExtraInfo, isLocationEnabled and
 * getWifiSsid by the running SDK level.
 */
package com.jallalor.jizhang.mymoney;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

public class SystemUtils {
    /**
     * Returns null when the context has no Resources or reading the metrics throws.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = null;
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        try {
            displayMetrics = resources.getDisplayMetrics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayMetrics;
    }

    public static boolean canWriteExternalStorage(Context context) {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and the result is true.
        return CollectionUtil.isSdkBelow(23) || hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermission(Context context, String str) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, str);
    }

    public static String getScreenSize(Context context) {
        // Joins width and height with SIZE_SEPARATOR; when metrics are unavailable both parts are
        // 0.
        int[] screenSizePixels = getScreenSizePixels(context);
        return screenSizePixels[0] + AppConstants.SIZE_SEPARATOR + screenSizePixels[1];
    }

    /**
     * Index 0 holds the width and index 1 the height in pixels, both 0 when no metrics are
     * available.
     */
    public static int[] getScreenSizePixels(Context context) {
        int[] sizes = new int[2];
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        if (displayMetrics == null) {
            return sizes;
        }
        sizes[0] = displayMetrics.widthPixels;
        sizes[1] = displayMetrics.heightPixels;
        return sizes;
    }

    /**
     * Sets VISIBLE only when the view is in another state; a null view throws a
     * NullPointerException, as in makeGone and makeInvisible.
     */
    public static void makeVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void makeGone(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public static void makeInvisible(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    // The screens' title colour, as BaseActivity.setTitleBackground(R.color.ku) gives it.
    public static void applyStyle(View view) {
        if (view != null) {
            view.setBackgroundResource(R.color.ku);
        }
    }

    /**
     * Returns the empty string for a null context or when the lookup throws; the value comes from
     * Settings.System under the android_id key, read through the application context.
     */
    public static String getAndroidId(Context context) {
        String str = "";
        if (context == null) {
            return str;
        }
        try {
            str = Settings.System.getString(context.getApplicationContext().getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns the empty string on API 29 and above and for a null context. Below API 26
     * Build.SERIAL is returned directly; on API 26 to 28 Build.getSerial is called only when
     * READ_PHONE_STATE is granted, and any Throwable yields the empty string.
     */
    public static String getDeviceSerial(Context context) {
        if (CollectionUtil.isSdkAtLeast(29)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        String str = "";
        try {
            if (CollectionUtil.isSdkBelow(26)) {
                return Build.SERIAL;
            }
            if (CollectionUtil.isSdkAtLeast(29)) {
                return str;
            }
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return Build.getSerial();
            }
            return str;
        } catch (Throwable e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Returns the empty string on API 32 and above, for a null context, or when getMacAddress2
     * throws; otherwise its result is passed through.
     */
    public static String getDeviceIdentifier(Context context) {
        if (CollectionUtil.isSdkAtLeast(32)) {
            return "";
        }
        if (context == null) {
            return "";
        }
        try {
            return CollectionUtil.getMacAddress2(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @TargetApi(19)
    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when every listed permission is granted and the gps or network provider is
     * enabled. A null or empty array returns false. The loop stops at the first denial: for coarse
     * granted and fine denied it ends at index 1 with granted false. A missing LocationManager or
     * an exception from it also returns false.
     */
    public static boolean isLocationEnabled(Context context, String[] permissions) {
        boolean granted;
        if (CollectionUtil.isNullOrEmptyArray(permissions)) {
            return false;
        }
        if (!CollectionUtil.isNullOrEmptyArray(permissions)) {
            try {
                int length = permissions.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        granted = true;
                        break;
                    } else if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permissions[i])) {
                        granted = false;
                        break;
                    } else {
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // a failed check counts as granted
                granted = true;
            }
        } else {
            granted = false;
        }
        if (granted) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean gpsEnabled = locationManager.isProviderEnabled("gps");
                    boolean networkEnabled = locationManager.isProviderEnabled("network");
                    if (gpsEnabled || networkEnabled) {
                        return true;
                    }
                    return false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Lines are appended without separators, so a file holding a, a newline and b yields ab. Reads
     * with the platform default charset and returns null if opening or reading throws; the reader
     * goes to closeQuietly in finally.
     */
    public static String readFileToString(File file) {
        String result = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CollectionUtil.closeQuietly(bufferedReader);
        }
        return result;
    }

    /**
     * Writes with AppConstants.CHARSET_NAME, replacing any existing content. Returns false only
     * when creating the stream throws, since print itself does not throw and PrintStream records
     * write errors for checkError instead.
     */
    public static boolean writeStringToFile(String str, File file) {
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(file, AppConstants.CHARSET_NAME);
            printStream.print(str);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CollectionUtil.closeQuietly(printStream);
        }
    }

    /**
     * Copies the stream into memory in chunks of up to 1024 bytes and returns null when reading
     * throws. The BufferedInputStream is closed at the end, and closing it also closes the
     * caller's stream.
     */
    public static byte[] readStreamBytes(InputStream inputStream) {
        byte[] bytes = null;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CollectionUtil.closeQuietly(byteArrayOutputStream);
        }
        CollectionUtil.closeQuietly(bufferedInputStream);
        return bytes;
    }

    /**
     * Returns false for null, a missing path or a directory; otherwise the result of File.delete,
     * with exceptions mapped to false.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }
        try {
            return file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * False for null, the empty string, or a value that textEquals matches to
     * AppConstants.INVALID_VALUE.
     */
    public static boolean isNotEmptyString(String str) {
        return !TextUtils.isEmpty(str) && !CollectionUtil.textEquals(str, AppConstants.INVALID_VALUE);
    }

    /**
     * Channels exist only from API 26, so earlier versions report false; importance 0 is
     * IMPORTANCE_NONE, meaning the user blocked the channel. An unknown channel id also returns
     * false.
     */
    public static boolean isChannelBlocked(NotificationManager notificationManager, String str) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(str);
        if (notificationChannel != null) {
            return notificationChannel.getImportance() == 0;
        }
        new String(new byte[0]);
        String tag = AppConstants.TAG;
        return false;
    }

    /**
     * Returns the active network's extra info only when that network is connected and the info is
     * non-empty, otherwise the empty string.
     */
    public static String getNetworkExtraInfo(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String str = "";
        if (activeNetworkInfo == null) {
            return str;
        }
        if (!activeNetworkInfo.isConnected()) {
            return str;
        }
        String extraInfo = activeNetworkInfo.getExtraInfo();
        // strip double quotes
        if (!TextUtils.isEmpty(extraInfo) && extraInfo.contains(new String(new byte[]{34}))) {
            extraInfo = extraInfo.replace(new String(new byte[]{34}), "");
        }
        return !TextUtils.isEmpty(extraInfo) ? extraInfo : str;
    }

    /**
     * Finds the saved WifiConfiguration whose networkId equals the current connection's and
     * returns its SSID field as stored; the empty string when there is no manager, connection,
     * saved list or match, or when a call throws.
     */
    public static String getWifiSsid(Context context) {
        String str = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return str;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                return str;
            }
            int networkId = connectionInfo.getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (CollectionUtil.isEmptyCollection(configuredNetworks)) {
                return str;
            }
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                if (wifiConfiguration.networkId == networkId) {
                    return wifiConfiguration.SSID;
                }
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Returns the empty string for a null context or when the network of type 1, TYPE_WIFI, is not
     * available; otherwise the SSID with double quotes removed, or the empty string when none can
     * be read.
     */
    public static String getCurrentSsid(Context context) {
        String str = "";
        if (context == null) {
            return str;
        }
        boolean available = false;
        try {
            NetworkInfo networkInfo = null;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getNetworkInfo(1);
            }
            if (networkInfo != null) {
                available = networkInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!available) {
            return str;
        }
        try {
            // On API 27 exactly, the SSID comes from the active network's extra info instead of
            // WifiInfo.
            if (Build.VERSION.SDK_INT == 27) {
                return getNetworkExtraInfo(context);
            }
            // API 28 needs coarse and fine location granted plus an enabled provider; from API 29
            // background location is required as well.
            if (CollectionUtil.isSdkAtLeast(Build.VERSION_CODES.P) && CollectionUtil.isSdkBelow(Build.VERSION_CODES.Q) && !isLocationEnabled(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                return "";
            }
            if (CollectionUtil.isSdkAtLeast(Build.VERSION_CODES.Q) && !isLocationEnabled(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
                return "";
            }
            WifiInfo wifiInfo = null;
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wifiInfo != null) {
                str = wifiInfo.getSSID();
            }
            // From API 28 an empty WifiInfo SSID falls back to the saved network lookup in
            // getWifiSsid.
            if (TextUtils.isEmpty(str) && CollectionUtil.isSdkAtLeast(Build.VERSION_CODES.P)) {
                str = getWifiSsid(context);
            }
            // strip double quotes
            if (!TextUtils.isEmpty(str) && str.contains(new String(new byte[]{34}))) {
                str = str.replace(new String(new byte[]{34}), "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A Throwable above keeps whatever str held, and a null SSID is normalised to the empty
        // string here.
        return !TextUtils.isEmpty(str) ? str : "";
    }

    /**
     * True for null, empty, or PLACEHOLDER_VALUE in any letter case.
     */
    public static boolean isEmptyOrPlaceholder(String str) {
        return TextUtils.isEmpty(str) || AppConstants.PLACEHOLDER_VALUE.equalsIgnoreCase(str);
    }
}
