/*
 * A lazily created singleton. init casts PluginFactory's type-6 object to IDownload, and download
 * passes its seven arguments straight to that plugin.
 */
package com.eu.sdk.plugin;

import com.eu.sdk.IDownload;
import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.log.Log;

/**
 * Wraps the download plugin. Every call is a logged no-op while the plugin is missing.
 */
public class EUDownload {
    private static EUDownload instance;
    private IDownload downloadPlugin;

    private EUDownload() {
    }

    public static EUDownload getInstance() {
        if (instance == null) {
            instance = new EUDownload();
        }
        return instance;
    }

    public void init() {
        // A null result passes the cast, but a listed class that doesn't implement IDownload
        // throws ClassCastException out of init.
        downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
    }

    public void download(String url, String title, String content, String version, String size,
                         boolean showConfirm, boolean force) {
        if (downloadPlugin == null) {
            Log.e("EUSDK", "The download plugin is not inited or inited failed.");
            return;
        }
        // Exceptions from the plugin are logged instead of thrown; Errors are not caught and still
        // propagate.
        try {
            downloadPlugin.download(url, title, content, version, size, showConfirm, force);
        } catch (Exception e) {
            Log.e("EUSDK", "download failed.", e);
        }
    }
}
