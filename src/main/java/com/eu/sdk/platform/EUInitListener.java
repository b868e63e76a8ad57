package com.eu.sdk.platform;

import com.eu.sdk.EUOrder;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener given to EUPlatform.init. Codes: init 1 success / 2 failure; login 4
 * success / 5 failure; pay 10 paid, 11 failed, 33 cancelled.
 */
public interface EUInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onPayResult(int code, String msg);

    void onDestroy();

    void onResult(int code, String msg);

    void onLogout();

    void onSwitchAccount(UToken token);

    void onProductQueryResult(List<ProductQueryResult> result);

    void onSinglePayResult(int code, EUOrder order);

    void onShareResult(int code, String msg);

    void onExit();
}
