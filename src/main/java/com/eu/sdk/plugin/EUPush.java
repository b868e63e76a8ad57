/*
 * Keeps one lazily created EUPush that asks PluginFactory for plugin type 3 in init and only logs
 * when none comes back.
 */
package com.eu.sdk.plugin;

import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.log.Log;

/**
 * Loads the push plugin (type 3); nothing else uses it yet.
 */
public class EUPush {
    private static EUPush instance;
    /**
     * Null until init runs, and null again if the factory gives no plugin for type 3.
     */
    private Object pushPlugin;

    private EUPush() {
    }

    public static EUPush getInstance() {
        if (instance == null) {
            instance = new EUPush();
        }
        return instance;
    }

    public void init() {
        pushPlugin = PluginFactory.getInstance().initPlugin(3);
        if (pushPlugin == null) {
            Log.d("EUSDK", "The push plugin is not inited or inited failed.");
        }
    }
}
