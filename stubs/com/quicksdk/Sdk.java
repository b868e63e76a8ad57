// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Channel init, lifecycle hooks and exit. Answers go to QuickSDK's notifiers on the main thread. */
public class Sdk {
    private static Sdk mInstance;

    public static Sdk getInstance() {
        if (mInstance == null) {
            mInstance = new Sdk();
        }
        return mInstance;
    }

    private Sdk() {
    }

    /** Succeeds when both productCode and productKey are given, else fails. */
    public void init(Activity activity, String productCode, String productKey) {
        final boolean ok = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                QuickSDK.getInstance().getInitNotifier().onSuccess();
            } else {
                QuickSDK.getInstance().getInitNotifier().onFailed("-1", "product code or product key is empty");
            }
        });
    }

    // Lifecycle hooks a channel needs; the stand-in does nothing in them.
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void exit(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> QuickSDK.getInstance().getExitNotifier().onSuccess());
    }
}
