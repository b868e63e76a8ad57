package com.eu.sdk;

import java.util.Properties;

/**
 * Typed view over the SDK params (assets/eu_developer_config.properties).
 */
public class SDKParams {
    private Properties params;

    public SDKParams(Properties params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.getProperty(key);
    }

    /** Throws NumberFormatException when the value is absent or not a number. */
    public int getInt(String key) {
        return Integer.parseInt(String.valueOf(getString(key)).trim());
    }

    /** True only for "true", in any letter case. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(String.valueOf(getString(key)).trim());
    }
}
