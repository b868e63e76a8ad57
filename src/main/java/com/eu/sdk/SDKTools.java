/*
 * Static helpers: a null-or-empty String test, and a connectivity check that asks the system
 * ConnectivityManager for the active network.
 */
package com.eu.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null here, so the method returns false
        // instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
