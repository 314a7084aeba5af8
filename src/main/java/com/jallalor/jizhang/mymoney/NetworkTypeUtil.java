/*
 * Reports the device's connection type as a numeric string code. getNetworkType computes the value
 * on first use and registers networkReceiver once for connectivity broadcasts. From then on, the
 * receiver's calls to updateNetworkType keep the static networkType current, and getNetworkType
 * just returns it. updateNetworkType reads the active network from ConnectivityManager and, for
 * mobile networks, the radio type from TelephonyManager, mapping each known type to its own code.
 */
package com.jallalor.jizhang.mymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicBoolean;

// 此类负责获取设备联网类型，即 ConnectionType。

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class NetworkTypeUtil {
    /**
     * Sentinel meaning no lookup has run yet. updateNetworkType never stores it, so after the
     * first update getNetworkType stops computing on demand.
     */
    private static final String UNKNOWN_TYPE = "-100";
    public static AtomicBoolean registered = new AtomicBoolean(false);
    public static String networkType = UNKNOWN_TYPE;
    /**
     * Created once and never unregistered by this class, so it keeps updating networkType for as
     * long as it stays registered.
     */
    public static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {

            // Null intents or actions are ignored; only CONNECTIVITY_ACTION triggers an update.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkTypeUtil.updateNetworkType();
            }
        }
    };

    public static String getNetworkType() {
        if (TextUtils.equals(networkType, UNKNOWN_TYPE)) {
            updateNetworkType();
        }
        // getAndSet lets only the first caller register, even when several threads call at once.
        // If registration throws, the flag stays true and registration is not retried.
        if (!registered.getAndSet(true)) {
            try {
                // A null application context throws inside the try, which is logged, and the
                // cached value is still returned.
                Context context = AppContextHolder.appContext;

                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
                Logger2.error("ssp_sdk",
                        "NetworkStatus registerNetworkCallback:", e);
            }
        }
        return networkType;
    }

    public static void updateNetworkType() {
        Context context = AppContextHolder.appContext;
        // 0 remains when there is no ConnectivityManager, no active network, a type not handled
        // below, or an exception before any assignment.
        String dataType = "0";
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (conMgr != null) {
                NetworkInfo info = conMgr.getActiveNetworkInfo();

                if (info != null) {
                    int mType = info.getType();
                    if (mType == ConnectivityManager.TYPE_WIFI) {
                        dataType = "1";
                        DeviceInfo4.instance.isSwitchOn = null;
                    } else if (mType == ConnectivityManager.TYPE_MOBILE) {
                        // 未识别的移动网络类型按 "14" 处理
                        dataType = "14";
                        // 14 is set before TelephonyManager is queried, so a missing
                        // TelephonyManager or an exception during the query also leaves 14.
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            // Each listed radio type maps to a distinct code, for example
                            // NETWORK_TYPE_HSPAP to 12 and NETWORK_TYPE_NR to 20. The codes do not
                            // follow the order of the cases.
                            switch (telephonyManager.getNetworkType()) {

                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    dataType = "2";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    dataType = "3";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    dataType = "4";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    dataType = "8";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    dataType = "9";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    dataType = "10";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    dataType = "11";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    dataType = "5";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    dataType = "6";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                    dataType = "7";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    dataType = "16";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    dataType = "13";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    dataType = "15";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    dataType = "12";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                    dataType = "17";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                    dataType = "18";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                    dataType = "19";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    dataType = "20";
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if (mType == ConnectivityManager.TYPE_BLUETOOTH) {
                        // Bluetooth and VPN get their own codes, 25 and 26, with no radio lookup.
                        dataType = "25";
                    } else if (mType == ConnectivityManager.TYPE_VPN) {
                        dataType = "26";
                    }
                }
            }
        } catch (Exception e) {
            // Only a fixed message is logged, not the exception itself.
            Logger2.log(
                    "get APN Type error. ");
        }

        // Assigned after the try, so every call, including a failing one, replaces the previous
        // value.
        networkType = dataType;
    }
}
