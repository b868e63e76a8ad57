package com.eu.sdk;

import android.text.TextUtils;

import com.eu.sdk.log.Log;
import com.quicksdk.Extend;

/**
 * Abstract base that keeps the init and login state for one channel SDK, while subclasses supply
 * the channel's init, login and pay calls and may override exit and logout. State advances in
 * SDKState order. isInited and isLogined compare ordinals, so the order of the enum constants is
 * part of the logic. The listeners it hands to subclasses update that state and forward results to
 * EUSDK as numeric codes. A login requested before init finishes is remembered and replayed on
 * init success, or reported as a login failure if init fails.
 */
abstract class EuChannelSdkController implements InitController.ISdk {

    /**
     * On success the state becomes Logined, which is what pay checks. On failure it drops back to
     * Inited, so a later login() goes straight to the channel without re-initializing. A null or
     * empty message is replaced with a default.
     */
    private LoginStateListener mLoginStateListener = new LoginStateListener() {
        @Override
        public void loginSuccess(String loginResult) {
            state = SDKState.StateLogined;
            EUSDK.getInstance().onLoginResult(loginResult);
        }

        @Override
        public void loginFailure(String msg) {
            String s = "";
            if (TextUtils.isEmpty(msg))
                s = "login failure";
            else
                s = msg;
            state = SDKState.StateInited;
            EUSDK.getInstance().onResult(5, s);
        }
    };

    /**
     * Each pay outcome forwards a fixed code and message to EUSDK. The state is not changed, so
     * the user stays logged in after a failed or cancelled payment.
     */
    private PayListener mPayListener = new PayListener() {
        @Override
        public void paySuccess() {
            EUSDK.getInstance().onResult(10, "支付成功");
        }

        @Override
        public void payFailure() {
            EUSDK.getInstance().onResult(11, "支付失败");
        }

        @Override
        public void payCancel() {
            EUSDK.getInstance().onResult(33, "支付取消");
        }
    };

    /**
     * Set by login() while init is not complete. Both init outcomes clear it before acting, so one
     * request triggers at most one replayed login or one failure report.
     */
    private boolean loginAfterInited = false;

    private SDKState state = SDKState.StateDefault;

    /**
     * A call made during StateIniting or after success is dropped, so a recreated main activity
     * keeps the login. Calling again after failure starts a fresh init.
     */
    @Override
    public void init(){
        if (state == SDKState.StateIniting || isInited()) {
            Log.d("EUSDK", "sdk now initing...");
            return;
        }
        // The state is set before the subclass is called, so a second init() arriving while the
        // channel SDK is still starting is dropped by the check above.
        state = SDKState.StateIniting;
        callChannelSdkInit(EUSDK.getInstance().getSDKParams(), new InitStateListener() {
            @Override
            public void initSuccess() {
                state = SDKState.StateInited;
                if (loginAfterInited) {
                    loginAfterInited = false;
                    login();
                }
            }

            @Override
            public void initFailure(String msg) {
                // Returning to Default rather than staying Initing lets the next init() or login()
                // start a fresh attempt.
                state = SDKState.StateDefault;
                String s = TextUtils.isEmpty(msg) ? "init fail" : msg;
                EUSDK.getInstance().onResult(2, s);
                if (loginAfterInited) {
                    loginAfterInited = false;
                    EUSDK.getInstance().onResult(5, "login failed");
                }
            }
        }, mLoginStateListener, mPayListener);
        Extend.getInstance().getChannelType();
    }

    /**
     * If init is still running, init() returns early but the flag stays set, so the pending
     * initSuccess will still run this login.
     */
    void login() {
        if (!isInited()) {
            loginAfterInited = true;
            init();
            return;
        }
        // This check runs before the state changes, so a network refusal leaves the state at
        // Inited.
        if (!SDKTools.isNetworkAvailable(EUSDK.getInstance().getContext())) {
            EUSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // StateLogin counts as inited but not as logged in, so pay() is refused until loginSuccess
        // arrives.
        state = SDKState.StateLogin;
        callChannelSdkLogin(mLoginStateListener);
    }

    /**
     * Both refusals, not logged in and no network, report code 11, the same code as a channel
     * payment failure.
     */
    public void pay(PayParams payParams){
        if (!isLogined()) {
            EUSDK.getInstance().onResult(11, "The sdk is not logined.");
            return;
        }
        if (!SDKTools.isNetworkAvailable(EUSDK.getInstance().getContext())) {
            EUSDK.getInstance().onResult(11, "The network now is unavailable");
            return;
        }
        callChannelSdkPay(payParams, mPayListener);
    }

    public void exit() {
        callChannelSdkExit(new ExitListener() {
            @Override
            public void onExit() {
                EUSDK.getInstance().onExit();
            }
        });
    }

    /**
     * The default does nothing, so exit never reaches EUSDK unless a subclass overrides this and
     * calls the listener.
     */
    protected void callChannelSdkExit(ExitListener listener) {}

    // Falls back to StateInited, so pay is refused until the next login.
    protected LogoutListener mLogoutListener = new LogoutListener() {
        @Override
        public void onLogout() {
            state = SDKState.StateInited;
            EUSDK.getInstance().onLogout();
        }
    };

    public void logout() {
        callChannelSdkLogout(mLogoutListener);
    }

    protected void callChannelSdkLogout(LogoutListener listener) {}

    private boolean isInited() {
        // Ordinal comparison: Inited=2, so Login (3) and Logined (4) also count as inited, while
        // Default (0) and Initing (1) do not.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    private boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    protected abstract void callChannelSdkLogin(LoginStateListener listener);

    protected abstract void callChannelSdkInit(SDKParams sdkParams, InitStateListener listener, LoginStateListener loginStateListener, PayListener payListener);

    protected abstract void callChannelSdkPay(PayParams payParams, PayListener payListener);

    interface PayListener {
        void paySuccess();
        void payFailure();
        void payCancel();
    }

    interface LoginStateListener {
        void loginSuccess(String loginResult);

        void loginFailure(String msg);
    }

    interface InitStateListener {
        void initSuccess();

        void initFailure(String msg);
    }

    interface ExitListener {
        void onExit();
    }

    interface LogoutListener {
        void onLogout();
    }


    /**
     * The order of these constants defines the ordinal ranges used by isInited and isLogined.
     * Reordering them changes those checks.
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    }
}
