package com.eu.sdk.utils;

import java.net.URL;

public class StringUtils {

    /**
     * Whether url is an http or https URL with a host.
     */
    public static boolean isValidUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        try {
            return new URL(url).getHost().length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
