/*
 * Application entry point that lets the Quick base class handle each lifecycle step first and then
 * forwards the same step to EUApplicationImple. onCreate additionally has InitController start
 * watching for the main activity, which is one of the two conditions for channel SDK init.
 */
package com.eu.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.QuickSdkApplication;

public class QuickApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 真正sdk的实现。
        EUApplicationImple.getInstance().onCreate(this);
        InitController.getInstance().initOnApplicationCreate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 真正sdk的实现。
        EUApplicationImple.getInstance().attachBaseContext(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 真正sdk的实现。
        EUApplicationImple.getInstance().onConfigurationChanged(this, newConfig);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // 真正sdk的实现。
        EUApplicationImple.getInstance().onTerminate(this);
    }
}
