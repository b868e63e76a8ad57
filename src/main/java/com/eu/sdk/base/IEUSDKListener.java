package com.eu.sdk.base;

import com.eu.sdk.EUOrder;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.verify.UToken;

import java.util.List;

/**
 * The SDK's events, as EUSDK hands them to the game's (cp) and the channel's listener.
 */
public interface IEUSDKListener {
    void onResult(int code, String msg);

    void onLogout();

    void onSwitchAccount();

    void onLoginResult(String result);

    void onSwitchAccount(String result);

    void onAuthResult(UToken authResult);

    void onProductQueryResult(List<ProductQueryResult> result);

    void onSinglePayResult(int code, EUOrder order);

    void onShareResult(int code, String msg);

    void onExit();
}
