package com.eu.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eu.sdk.EUSDK;
import com.eu.sdk.SDKParams;
import com.eu.sdk.log.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's configuration from assets and creates its plugins. Plugin types: user 1, pay 2,
 * push 3, share 4, analytics 5, download 6, browser 7, agreement 8.
 */
public class PluginFactory {
    private static final String PLUGIN_CONFIG = "eu_plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "eu_developer_config.properties";

    private static PluginFactory instance;

    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private SDKParams sdkParams;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the plugin list, "type=class name" lines.
     */
    public void loadPluginInfo(Context context) {
        Properties props = loadAssetProperties(context, PLUGIN_CONFIG);
        supportedPlugins.clear();
        for (String type : props.stringPropertyNames()) {
            supportedPlugins.put(Integer.parseInt(type.trim()), props.getProperty(type).trim());
        }
    }

    /**
     * Loaded on the first call and kept, so every caller sees the same params.
     */
    public SDKParams getSDKParams(Context context) {
        if (sdkParams == null) {
            sdkParams = new SDKParams(loadAssetProperties(context, DEVELOPER_CONFIG));
        }
        return sdkParams;
    }

    /**
     * The application's meta-data, or an empty Bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            Log.e("EUSDK", "read meta-data failed", e);
        }
        return new Bundle();
    }

    /**
     * Whether the type is listed and its class exists.
     */
    public boolean isSupportPlugin(int type) {
        String name = getPluginName(type);
        if (name == null) {
            return false;
        }
        try {
            Class.forName(name);
            return true;
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    /**
     * Creates the listed class through its (Activity) constructor, given EUSDK's current
     * activity; null when the type isn't listed or the class can't be created.
     */
    public Object initPlugin(int type) {
        String name = getPluginName(type);
        if (name == null) {
            Log.e("EUSDK", "no plugin configured for type " + type);
            return null;
        }
        try {
            return Class.forName(name).getDeclaredConstructor(Activity.class)
                    .newInstance(EUSDK.getInstance().getContext());
        } catch (Exception | LinkageError e) {
            Log.e("EUSDK", "init plugin " + name + " failed", e);
            return null;
        }
    }

    /** Loads the plugin list from the SDK's application first if it is not loaded yet. */
    private String getPluginName(int type) {
        Application app = EUSDK.getInstance().getApplication();
        if (supportedPlugins.isEmpty() && app != null) {
            loadPluginInfo(app);
        }
        return supportedPlugins.get(type);
    }

    /** An empty Properties when the asset is missing or unreadable. */
    private Properties loadAssetProperties(Context context, String assetName) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(assetName)) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("EUSDK", "read assets/" + assetName + " failed", e);
        }
        return props;
    }
}
