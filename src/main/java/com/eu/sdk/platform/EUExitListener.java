package com.eu.sdk.platform;

/**
 * Told to exit the game when the channel has no exit of its own.
 */
public interface EUExitListener {
    void onGameExit();
}
