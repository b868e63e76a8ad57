/*
 * Lets a channel's user class override only the calls it has. isSupportMethod answers false for
 * every name, so a subclass that implements a method must also override isSupportMethod for that
 * method to be reported as supported.
 */
package com.eu.sdk;

/**
 * IUser whose methods do nothing and support nothing, so a channel overrides only what it has.
 */
public abstract class EUUserAdapter implements IUser {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void logoff() {
    }

    @Override
    public void submitExtraData(UserExtraData data) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public void queryProducts() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void updateGame() {
    }
}
