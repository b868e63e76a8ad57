package com.eu.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device facts for the SDK's reports.
 */
public class GUtils {

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi MAC, or "" where none can be had. */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The screen's size in pixels as width×height. */
    public static String getScreenDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "×" + dm.heightPixels;
    }

    /** Keeps the server's session id in the SharedPreferences "eu_sdk", key "sid". */
    public static void saveSid(String sid, Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("eu_sdk", Context.MODE_PRIVATE).edit().putString("sid", sid).apply();
    }
}
