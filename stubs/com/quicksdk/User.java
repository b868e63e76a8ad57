// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Guest sign-in, logout and the role report. Answers go to QuickSDK's notifiers on the main thread. */
public class User {
    private static User mInstance;

    public static User getInstance() {
        if (mInstance == null) {
            mInstance = new User();
        }
        return mInstance;
    }

    private User() {
    }

    private GameRoleInfo lastRoleInfo;
    private boolean lastRoleCreate;

    /**
     * Signs in a guest. The UID is generated once and kept in SharedPreferences "quicksdk_stub",
     * so it stays the same on this device; the token is new at each login.
     */
    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("quicksdk_stub", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        final UserInfo userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setToken(UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(() -> QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo));
    }

    public void logout(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> QuickSDK.getInstance().getLogoutNotifier().onSuccess());
    }

    /** Keeps the role and its flag (true: role created) for a test to read. */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        lastRoleInfo = roleInfo;
        lastRoleCreate = isCreateRole;
    }

    public GameRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    public boolean isLastRoleCreate() {
        return lastRoleCreate;
    }
}
