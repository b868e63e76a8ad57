package com.eu.sdk;

/**
 * The download plugin (type 6): fetches and installs an update.
 */
public interface IDownload {
    boolean isSupportMethod(String methodName);

    void download(String url, boolean showConfirm, boolean force);

    void download(String url, String title, String content, String version, boolean showConfirm, boolean force);

    void download(String url, String title, String content, String version, String size, boolean showConfirm,
                  boolean force);
}
