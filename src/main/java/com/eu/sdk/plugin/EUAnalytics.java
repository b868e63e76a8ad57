/*
 * A lazily created singleton; init asks PluginFactory for the type-5 plugin and keeps it as a
 * plain Object, logging at debug level when none is created.
 */
package com.eu.sdk.plugin;

import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.log.Log;

/**
 * Loads the analytics plugin (type 5); nothing else uses it yet.
 */
public class EUAnalytics {
    private static EUAnalytics instance;
    private Object analyticsPlugin;

    private EUAnalytics() {
    }

    public static EUAnalytics getInstance() {
        if (instance == null) {
            instance = new EUAnalytics();
        }
        return instance;
    }

    public void init() {
        // Each call to init replaces the stored plugin with a newly created one, or with null.
        analyticsPlugin = PluginFactory.getInstance().initPlugin(5);
        if (analyticsPlugin == null) {
            Log.d("EUSDK", "The analytics plugin is not inited or inited failed.");
        }
    }
}
