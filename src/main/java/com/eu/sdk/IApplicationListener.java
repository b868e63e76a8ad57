package com.eu.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Told of the Application's events. Classes named in the meta-data EU_APPLICATION_PROXY_NAME or
 * EU_Game_Application implement it and need a public no-argument constructor.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
