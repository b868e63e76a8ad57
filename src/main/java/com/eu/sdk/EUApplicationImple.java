package com.eu.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import com.eu.sdk.log.Log;
import com.eu.sdk.service.SubmitCrashService;

/**
 * Bridges the SDK's Application classes (EUApplication, QuickApplication) to EUSDK. The main
 * process gets the full start; any other process, such as the crash service's, only the
 * sub-process calls.
 */
public class EUApplicationImple {
    private static EUApplicationImple instance;

    private boolean crashHandlerSet;

    private EUApplicationImple() {
    }

    public static EUApplicationImple getInstance() {
        if (instance == null) {
            instance = new EUApplicationImple();
        }
        return instance;
    }

    public void attachBaseContext(Application app) {
        if (isMainProcess(app)) {
            EUSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        } else {
            EUSDK.getInstance().onSubProgressAppAttachBaseContext(app);
        }
    }

    public void onCreate(Application app) {
        if (isMainProcess(app)) {
            setCrashHandler();
            EUSDK.getInstance().onAppCreate(app);
        }
        EUSDK.getInstance().onAppCreateAll(app);
    }

    public void onConfigurationChanged(Application app, Configuration newConfig) {
        EUSDK.getInstance().onAppConfigurationChanged(app, newConfig);
    }

    public void onTerminate(Application app) {
        EUSDK.getInstance().onTerminate();
    }

    /**
     * The process name is known from API 28; before that, and when it is null, the process
     * counts as the main one.
     */
    private boolean isMainProcess(Application app) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name == null || name.equals(app.getPackageName());
    }

    /**
     * Installed once: an uncaught exception starts SubmitCrashService with the crash report's
     * extras, then goes on to the handler that was there before.
     */
    private void setCrashHandler() {
        if (crashHandlerSet) {
            return;
        }
        crashHandlerSet = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            try {
                EUSDK sdk = EUSDK.getInstance();
                Intent intent = new Intent(sdk.getApplication(), SubmitCrashService.class);
                intent.putExtra("url", sdk.getAnalyticsURL());
                intent.putExtra("appId", sdk.getAppID());
                intent.putExtra("channelId", sdk.getCurrChannel());
                intent.putExtra("subChannelId", sdk.getSubChannel());
                sdk.getApplication().startService(intent);
            } catch (Exception e) {
                Log.e("EUSDK", "start crash report failed", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
    }
}
