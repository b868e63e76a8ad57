package com.eu.sdk;

/**
 * The user plugin (type 1): a channel's login, account and role-data calls.
 */
public interface IUser {
    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void switchLogin();

    void showAccountCenter();

    void logout();

    void logoff();

    void submitExtraData(UserExtraData data);

    void exit();

    void postGiftCode(String code);

    void queryProducts();

    void queryAntiAddiction();

    void updateGame();
}
