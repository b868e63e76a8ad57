package com.eu.sdk;

/**
 * The browser plugin (type 7): opens a web page.
 */
public interface IBrowserPage {
    void openBrowserPage(String url, boolean hasClose, boolean hasTransparent, String extraData);

    void openBrowserPage(String url, boolean hasClose, boolean hasTransparent, boolean landscape, String extraData);

    boolean isSupportMethod(String methodName);
}
