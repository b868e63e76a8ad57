package com.eu.sdk;

/**
 * The pay plugin (type 2).
 */
public interface IPay {
    void pay(PayParams data);

    String getExtension();

    boolean isSupportMethod(String methodName);
}
