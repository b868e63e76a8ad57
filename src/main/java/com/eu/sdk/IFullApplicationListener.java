package com.eu.sdk;

/**
 * An application listener that also hears the calls made in every process.
 */
public interface IFullApplicationListener extends IApplicationListener {
    /** After onCreate, in every process. */
    void onProxyCreateAll();

    /** attachBaseContext in a process other than the main one. */
    void onSubProgressAppAttachBaseContext();
}
