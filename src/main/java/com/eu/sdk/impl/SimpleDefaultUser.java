package com.eu.sdk.impl;

import com.eu.sdk.EUSDK;
import com.eu.sdk.EUUserAdapter;

/**
 * Used when no user plugin is listed. It supports no method, so logout, switchAccount and exit
 * reach the game through EUPlatform's own fallbacks; a login fails with code 5.
 */
public class SimpleDefaultUser extends EUUserAdapter {

    @Override
    public void login() {
        EUSDK.getInstance().onResult(5, "login failed: no user plugin");
    }

    @Override
    public void loginCustom(String customData) {
        login();
    }
}
