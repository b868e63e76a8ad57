package com.eu.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.eu.sdk.log.Log;
import com.eu.sdk.utils.dev.Observers;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks, from a given activity, for the dangerous permissions the manifest declares and that are not
 * granted yet. When there are none, when the answer comes (granted or denied), or when onResume
 * finds them all granted, the step ends: Observers.onInitPermissionsCallBack() is sent once per
 * request and EUPermissionActivity, if it asked, finishes.
 */
public class EUAutoPermission {
    public static final int REQUEST_CODE = 1024;

    private static EUAutoPermission instance;
    /** The activity that asked and what it asked for; both null while no request is pending. */
    private Activity requester;
    private String[] pending;

    private EUAutoPermission() {
    }

    public static EUAutoPermission getInstance() {
        if (instance == null) {
            instance = new EUAutoPermission();
        }
        return instance;
    }

    public void requestPermissions(Activity activity) {
        requester = activity;
        pending = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? new String[0] : missingPermissions(activity);
        Log.d("EUSDK", "permissions to request: " + pending.length);
        if (pending.length == 0) {
            finish();
        } else {
            activity.requestPermissions(pending, REQUEST_CODE);
        }
    }

    /**
     * Answers to other request codes, or with no request pending, are ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && pending != null) {
            finish();
        }
    }

    public void onResume() {
        if (pending == null) {
            return;
        }
        for (String permission : pending) {
            if (requester.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        finish();
    }

    private static String[] missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        try {
            String[] declared = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (int i = 0; declared != null && i < declared.length; i++) {
                if (isDangerous(pm, declared[i])
                        && activity.checkSelfPermission(declared[i]) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(declared[i]);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("EUSDK", "read permissions failed.", e);
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Same as PermissionInfo.getProtection(), which needs API 28. Unknown permissions count as not
     * dangerous.
     */
    private static boolean isDangerous(PackageManager pm, String name) {
        try {
            PermissionInfo info = pm.getPermissionInfo(name, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void finish() {
        Activity activity = requester;
        requester = null;
        pending = null;
        if (activity instanceof EUPermissionActivity) {
            activity.finish();
        }
        Observers.getInstance().onInitPermissionsCallBack();
    }
}
