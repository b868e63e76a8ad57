package com.eu.sdk.log;

import android.content.Context;

/**
 * The SDK's logging: writes to android.util.Log, under the tag "EUSDK" when none is given, only
 * between init and destory.
 */
public class Log {
    private static final String TAG = "EUSDK";

    private static boolean on;

    public static void init(Context context) {
        on = true;
    }

    public static void destory() {
        on = false;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (on) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (on) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (on) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
