/*
 * Forwards the application's lifecycle hooks to the EUApplicationImple singleton. onCreate
 * forwards before calling super.onCreate, while the other three hooks call super first and then
 * forward.
 */
package com.eu.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class EUApplication extends Application{
    @Override
    public void onCreate() {
        EUApplicationImple.getInstance().onCreate(this);
        super.onCreate();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EUApplicationImple.getInstance().attachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EUApplicationImple.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EUApplicationImple.getInstance().onTerminate(this);
    }
}
