package com.eu.sdk;

/**
 * The share plugin (type 4).
 */
public interface IShare {
    boolean isSupportMethod(String methodName);

    void share(ShareParams params);
}
