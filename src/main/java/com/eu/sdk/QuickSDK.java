/*
 * Quick channel adapter built on EuChannelSdkController. callChannelSdkInit registers each Quick
 * notifier, translating init, login, logout and pay callbacks into the base class listeners.
 * Switch-account and exit callbacks go straight to EUSDK. It then reads product_code and
 * product_key from the plugin params and starts Quick's init on the main activity. Login success
 * and account switches are both reported as a JSON string with token, uid, product_code and
 * channelId. Login, logout and exit are delegated to Quick's User and Sdk. The pay hook is empty
 * because payment is started through QuickPay.
 */
package com.eu.sdk;

import android.app.Activity;

import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.view.EuExitDialog;
import com.quicksdk.Extend;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

public class QuickSDK extends EuChannelSdkController {

    private static QuickSDK mInstance;
    private QuickSDK() {
    }
    /**
     * Created lazily on first call, without any locking.
     */
    public static QuickSDK getInstance() {
        if (mInstance == null) {
            mInstance = new QuickSDK();
        }
        return mInstance;
    }

    private String appkey;
    private String gameId;

    private String mProductCode;
    private String mToken;
    private int mUid;

    @Override
    protected void callChannelSdkInit(SDKParams sdkParams, final InitStateListener listener, final LoginStateListener loginStateListener, final PayListener payListener) {
        // The fully qualified name is needed because this class shares the simple name QuickSDK.
        com.quicksdk.QuickSDK originSdk = com.quicksdk.QuickSDK.getInstance();

        originSdk.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                listener.initSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Quick's error code and message are discarded, and the base class receives a
                // fixed message.
                listener.initFailure("init failed");
            }
        });

        originSdk.setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", userInfo.getToken());
                    jsonObject.put("uid", userInfo.getUID());
                    // mProductCode is assigned later in this method, before Quick's init starts.
                    // The base class only calls login after init succeeds, so the value is set by
                    // the time this runs.
                    jsonObject.put("product_code", mProductCode);
                    int channelId = Extend.getInstance().getChannelType();
                    jsonObject.put("channelId", channelId);

                    loginStateListener.loginSuccess(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    loginStateListener.loginFailure("login failed");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // 登录失败
                loginStateListener.loginFailure("login failed");
            }

            @Override
            public void onCancel() {
                // 登录取消
                loginStateListener.loginFailure("login failed");
            }
        });

        originSdk.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Goes through the base logout listener, so the state drops to Inited and pay is
                // refused until the next login.
                mLogoutListener.onLogout();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });

        originSdk.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // An account switch bypasses the login listener, so the base state is left
                // unchanged and only EUSDK is told about the new account.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", userInfo.getToken());
                    jsonObject.put("uid", userInfo.getUID());
                    jsonObject.put("product_code", mProductCode);
                    int channelId = Extend.getInstance().getChannelType();
                    jsonObject.put("channelId", channelId);

                    EUSDK.getInstance().onSwitchAccount(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    EUSDK.getInstance().onResult(5, "switch failed");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // 切换账号失败
                EUSDK.getInstance().onResult(5, "switch failed");
            }

            @Override
            public void onCancel() {
            }
        });

        originSdk.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Calls EUSDK directly rather than the ExitListener passed to callChannelSdkExit.
                // This is the path taken when Quick shows its own exit dialog.
                EUSDK.getInstance().onExit();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        });

        originSdk.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderId, String productCode, String extras) {
                // 支付成功
                payListener.paySuccess();
            }

            @Override
            public void onFailed(String orderId, String reason, String extras) {
                // 支付失败
                payListener.payFailure();
            }

            @Override
            public void onCancel(String orderId) {
                // 支付取消
                payListener.payCancel();
            }
        });
        // The sdkParams argument is not read. The keys come from PluginFactory's params for the
        // current activity instead.
        SDKParams params = PluginFactory.getInstance().getSDKParams(getActivity());
        mProductCode = params.getString("product_code");
        String productKey = params.getString("product_key");
        Sdk.getInstance().init(getActivity(), mProductCode, productKey);
    }

    private Activity getActivity(){
        return InitController.getInstance().getActivity();
    }

    @Override
    protected void callChannelSdkLogin(LoginStateListener listener) {
        User.getInstance().login(getActivity());
    }

    @Override
    protected void callChannelSdkPay(PayParams payParams, PayListener payListener) {
        // payment goes through QuickPay; results arrive via the PayNotifier set in init
    }

    @Override
    protected void callChannelSdkLogout(LogoutListener listener) {
        // The listener is unused; logout is reported through the LogoutNotifier, which calls it.
        User.getInstance().logout(getActivity());
    }

    @Override
    protected void callChannelSdkExit(final ExitListener listener) {
        // If Quick shows its own exit dialog, exit is reported through the ExitNotifier above.
        // Otherwise the EU dialog is shown, and only its exit button calls the listener, which
        // leads to EUSDK.onExit.
        if (com.quicksdk.QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(getActivity());
        } else {
            new EuExitDialog(getActivity()).setExitListener(new EuExitDialog.ExitListener() {
                @Override
                public void onExitBtnClick() {
                   listener.onExit();
                }
            }).show();
        }
    }

    public void submitExtraData(UserExtraData extraData) {

    }

    /**
     * 切换账号
     */
    public void switchLogin() {

    }
}
