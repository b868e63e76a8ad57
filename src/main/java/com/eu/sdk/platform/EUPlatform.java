/*
 * Exposes the game-facing SDK calls and turns SDK events back into calls on the game's
 * EUInitListener. init installs an IEUSDKListener on EUSDK and then initialises EUSDK, so init has
 * to run before the rest or results have no receiver. The listener posts most events to the main
 * thread. The other methods post user, pay and share requests to the main thread on EUUser, EUPay
 * and EUShare, some only after a support check, and those taking an Activity record it with
 * setContext first. A login's token reaches the game in two steps: the login or switch event sets
 * isSwitchAccount, and onAuthResult uses that flag to choose the game callback.
 */
package com.eu.sdk.platform;

import android.app.Activity;

import com.eu.sdk.EUOrder;
import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.UserExtraData;
import com.eu.sdk.base.IEUSDKListener;
import com.eu.sdk.log.Log;
import com.eu.sdk.plugin.EUPay;
import com.eu.sdk.plugin.EUShare;
import com.eu.sdk.plugin.EUUser;
import com.eu.sdk.verify.UToken;

import java.util.List;

public class EUPlatform {
    private static EUPlatform instance;
    /**
     * Set false by onLoginResult(String) and true by onSwitchAccount(String), and never reset by
     * onAuthResult, so it holds the kind of the most recent login event when the token arrives.
     */
    boolean isSwitchAccount = false;

    private EUPlatform() {
    }

    public static EUPlatform getInstance() {
        if (null == instance) {
            synchronized (EUPlatform.class) {
                if (null == instance) {
                    instance = new EUPlatform();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化接口
     *
     * @param context  activity
     * @param callback 初始化回调
     */
    public void init(Activity context, EUInitListener callback) {

        // Without a listener there is nowhere to report results, so EUSDK is never initialised in
        // this case.
        if (callback == null) {
            Log.d("EUSDK", "EUInitListener must be not null.");
            return;
        }
        try {
            // The listener is installed before EUSDK.init so anything reported during
            // initialisation already has a route to the game.
            EUSDK.getInstance().setcpSDKListener(new IEUSDKListener() {

                @Override
                public void onResult(int code, final String msg) {
                    Log.d("EUSDK", "onResult.code:" + code + ";msg:" + msg);
                    // Posted to the main thread so the game's callbacks run there whatever thread
                    // the SDK reports from.
                    EUSDK.getInstance().runOnMainThread(() -> {
                        // Codes pass through unchanged: 1 and 2 as init results, 10, 11 and 33 to
                        // 35 as pay results, 40 as onDestroy, and any other code via onResult.
                        // Code 5 wraps msg in a fresh UToken and is the same login code
                        // onAuthResult sends for a failed auth.
                        switch (code) {
                            case 1:
                                callback.onInitResult(1, msg);
                                break;
                            case 2:
                                callback.onInitResult(2, msg);
                                break;
                            case 5:
                                UToken token = new UToken();
                                token.setMsg(msg);
                                callback.onLoginResult(5, token);
                                break;
                            case 10:
                                callback.onPayResult(10, msg);
                                break;
                            case 11:
                                callback.onPayResult(11, msg);
                                break;
                            case 33:
                                callback.onPayResult(33, msg);
                                break;
                            case 34:
                                callback.onPayResult(34, msg);
                                break;
                            case 35:
                                callback.onPayResult(35, msg);
                                break;
                            case 40:
                                callback.onDestroy();
                                break;
                            default:
                                callback.onResult(code, msg);
                                break;
                        }
                    });
                }

                @Override
                public void onLogout() {
                    EUSDK.getInstance().runOnMainThread(() -> {
                        Log.d("EUSDK", "onLogout");
                        callback.onLogout();
                    });
                }

                @Override
                public void onSwitchAccount() {
                    // A switch that carries no account data reaches the game as onLogout, the same
                    // as a real logout.
                    EUSDK.getInstance().runOnMainThread(() -> {
                        Log.d("EUSDK", "onSwitchAccount");
                        callback.onLogout();
                    });
                }

                @Override
                public void onLoginResult(String data) {
                    // Only marks the login as not a switch; the token reaches the game later
                    // through onAuthResult.
                    Log.d("EUSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("EUSDK", data);
                    isSwitchAccount = false;
                }

                @Override
                public void onSwitchAccount(String data) {
                    Log.d("EUSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
                    Log.d("EUSDK", data);
                    isSwitchAccount = true;
                }

                @Override
                public void onAuthResult(UToken authResult) {
                    EUSDK.getInstance().runOnMainThread(() -> {
                        // Example: after onSwitchAccount(String), a good token calls
                        // onSwitchAccount and a bad one onLoginResult(5); after
                        // onLoginResult(String), a good token gives onLoginResult(4) and a bad one
                        // onLoginResult(5).
                        if (isSwitchAccount) {
                            if (authResult.isSuc()) {
                                Log.d("EUSDK", "onAuthResult:切换账户成功，回调token给cp");
                                callback.onSwitchAccount(authResult);
                            } else {
                                Log.e("EUSDK", "switch account auth failed.");
                                callback.onLoginResult(5, authResult);
                            }
                        } else {
                            if (!authResult.isSuc()) {
                                callback.onLoginResult(5, authResult);
                            } else {
                                Log.d("EUSDK", "onAuthResult:登录成功，回调token给cp");
                                callback.onLoginResult(4, authResult);
                            }
                        }
                    });
                }

                @Override
                public void onProductQueryResult(List<ProductQueryResult> result) {
                    // A null list is logged and dropped, so the game receives no product callback
                    // for it.
                    if (result == null) {
                        Log.e("EUSDK", "product query result with null. ");
                        return;
                    }
                    Log.d("EUSDK", "product query result:" + result.size());
                    // Unlike the events above, this one and the forwards below are not posted to
                    // the main thread, so the game receives them on the SDK's calling thread.
                    callback.onProductQueryResult(result);
                }

                @Override
                public void onSinglePayResult(int code, EUOrder order) {
                    callback.onSinglePayResult(code, order);
                }

                @Override
                public void onShareResult(int code, String msg) {
                    callback.onShareResult(code, msg);
                }

                @Override
                public void onExit() {
                    callback.onExit();
                }

            });
            EUSDK.getInstance().init(context);
        } catch (Exception e) {
            // Any exception from installing the listener or from EUSDK.init is reported as init
            // result 2 with the exception message, which can be null.
            callback.onInitResult(2, e.getMessage());
            Log.e("EUSDK", "init failed.", e);
            e.printStackTrace();
        }
    }

    /**
     * 登录sdk, 登录结果通过 onAuthResult 回调
     */
    public void login(Activity context) {
        // The activity is stored before posting so the plugin login uses the current activity; the
        // outcome comes back through the listener set up in init.
        EUSDK.getInstance().setContext(context);
        EUSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EUUser.getInstance().login();
            }
        });
    }

    /**
     * 自定义登录, 不支持时使用普通登录
     *
     * @param loginType 自定义登录类型
     */
    public void loginCustom(Activity context, final String loginType) {
        EUSDK.getInstance().setContext(context);
        EUSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When custom login is unsupported, loginType is ignored and the plain login runs
                // instead.
                if (EUUser.getInstance().isSupport("loginCustom")) {
                    EUUser.getInstance().login(loginType);
                } else {
                    EUUser.getInstance().login();
                }
            }
        });
    }

    /**
     * 切换账户
     */
    public void switchAccount() {
        // If the channel does not support switching, isSupport reports onSwitchAccount, which the
        // game receives as onLogout, and nothing is switched.
        EUSDK.getInstance().runOnMainThread(() -> {
            if (EUUser.getInstance().isSupport("switchLogin")) {
                EUUser.getInstance().switchLogin();
            }
        });
    }

    /**
     * 注销用户
     */
    public void logout() {
        // Unsupported channels ignore this call silently, with no callback to the game.
        EUSDK.getInstance().runOnMainThread(() -> {
            if (EUUser.getInstance().isSupport("logout")) {
                EUUser.getInstance().logout();
            }
        });
    }

    /**
     * 主动注销
     */
    public void logoff() {
        EUSDK.getInstance().runOnMainThread(() -> {
            if (EUUser.getInstance().isSupport("logoff")) {
                EUUser.getInstance().logoff();
            }
        });
    }

    /**
     * 显示渠道的个人中心
     */
    public void showAccountCenter() {
        EUSDK.getInstance().runOnMainThread(() -> {
            if (EUUser.getInstance().isSupport("showAccountCenter")) {
                EUUser.getInstance().showAccountCenter();
            }
        });
    }

    /**
     * 提交角色信息
     *
     * @param data 角色信息
     */
    public void submitExtraData(final UserExtraData data) {
        // No support check is made; the data always goes to EUUser on the main thread.
        EUSDK.getInstance().runOnMainThread(() -> EUUser.getInstance().submitExtraData(data));
    }


    /**
     * 以字符串形式提交用户数据
     *
     * @param data 用户数据
     */
    public void submitExtraData(final String data) {

        EUSDK.getInstance().runOnMainThread(() -> EUUser.getInstance().submitExtraData(data));

    }

    /**
     * 退出游戏
     */
    public void exitSDK(EUExitListener callback) {
        EUSDK.getInstance().runOnMainThread(() -> {
            // When the channel handles exit, the passed callback is not used here; only without
            // support does onGameExit fire, and a null callback then leaves nothing to happen.
            if (EUUser.getInstance().isSupport("exit")) {
                EUUser.getInstance().exit();
            } else if (callback != null) {
                callback.onGameExit();
            }
        });
    }

    /**
     * 查询防沉迷信息, 如果渠道支持的话
     */
    public void queryAntiAddiction() {
        // Unlike the other methods, the support check runs on the caller's thread before anything
        // is posted.
        if (EUUser.getInstance().isSupport("queryAntiAddiction")) {
            EUSDK.getInstance().runOnMainThread(() -> EUUser.getInstance().queryAntiAddiction());
        }
    }

    /**
     * 支付接口
     */
    public void pay(Activity context, final PayParams params) {
        // Every pay, product query and share call updates the context first, so the plugin uses
        // the activity passed most recently.
        EUSDK.getInstance().setContext(context);
        EUSDK.getInstance().runOnMainThread(() -> EUPay.getInstance().pay(params));
    }

    /**
     * 查询产品列表
     */
    public void queryProducts(Activity context) {
        EUSDK.getInstance().setContext(context);
        EUSDK.getInstance().runOnMainThread(() -> EUUser.getInstance().queryProducts());
    }

    public void share(Activity context, String params) {
        EUSDK.getInstance().setContext(context);
        EUSDK.getInstance().runOnMainThread(() -> EUShare.getInstance().share(params));
    }
}
