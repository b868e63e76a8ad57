/*
 * Plays one scripted session against the SDK, with each step started by the result of the one
 * before. onCreate passes the listener to EUPlatform.init, and the listener then chains the steps:
 * init result 1 leads to login, and login result 4 submits role data and starts a payment. Any pay
 * result asks the SDK to exit. Every Activity lifecycle and system callback is forwarded to EUSDK
 * after the super call, so the SDK sees the same events as the activity.
 */
package com.fjwl.x5yx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eu.sdk.EUOrder;
import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.UserExtraData;
import com.eu.sdk.platform.EUInitListener;
import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.verify.UToken;

import java.util.List;

/**
 * The game's side, as one short example: it starts the SDK, forwards its lifecycle to EUSDK and
 * plays one session (init, login, role, pay, exit), printing each callback as one line.
 */
public class MainActivity extends Activity {

    /**
     * The listener is held as a field so that one instance is handed to init; the whole session
     * lives in its callbacks, not in the lifecycle methods.
     */
    private final EUInitListener listener = new EUInitListener() {
        @Override
        public void onInitResult(int code, String msg) {
            print("init " + code + " " + msg);
            // Any other code stops the session here: no login is tried and the activity stays open
            // until the user leaves it.
            if (code == 1) {
                EUPlatform.getInstance().login(MainActivity.this);
            }
        }

        @Override
        public void onLoginResult(int code, UToken token) {
            // The token is read for its user ID only on code 4 and for its message otherwise; only
            // code 4 goes on to role data and payment.
            print("login " + code + (code == 4 ? " userID=" + token.getUserID() : " " + token.getMsg()));
            if (code != 4) {
                return;
            }
            // The server and role values match the ones set on PayParams below (server 1 / "S1",
            // role "r-1" / "Hero"), and they are submitted before the payment starts.
            UserExtraData role = new UserExtraData();
            role.setDataType(3);
            role.setServerID(1);
            role.setServerName("S1");
            role.setRoleID("r-1");
            role.setRoleName("Hero");
            // Role level is a string here but an int on PayParams (setRoleLevel(1)).
            role.setRoleLevel("1");
            EUPlatform.getInstance().submitExtraData(role);
            print("role submitted: " + role.getRoleName() + " on " + role.getServerName());

            PayParams params = new PayParams();
            params.setProductId("gold_60");
            params.setProductName("60 gold");
            params.setProductDesc("60 gold coins");
            params.setPrice(6);
            params.setBuyNum(1);
            params.setServerId("1");
            params.setServerName("S1");
            params.setRoleId("r-1");
            params.setRoleName("Hero");
            params.setRoleLevel(1);
            // EUOrder copies the extension from these params, so a single-game order result hands
            // back the same "game-order-1".
            params.setExtension("game-order-1");
            EUPlatform.getInstance().pay(MainActivity.this, params);
        }

        @Override
        public void onPayResult(int code, String msg) {
            print("pay " + code + " " + msg);
            // The session ends whatever the pay code is; the lambda is the game's own exit, and
            // onExit below also finishes the activity, so either path closes it.
            EUPlatform.getInstance().exitSDK(() -> {
                print("exit (game's own)");
                finish();
            });
        }

        @Override
        public void onExit() {
            print("exit");
            finish();
        }

        @Override
        public void onDestroy() {
            // Only logs; the activity's own onDestroy further down is a separate method that
            // forwards to EUSDK.
            print("destroy");
        }

        @Override
        public void onResult(int code, String msg) {
            print("result " + code + " " + msg);
        }

        @Override
        public void onLogout() {
            print("logout");
        }

        @Override
        public void onSwitchAccount(UToken token) {
            print("switch account userID=" + token.getUserID());
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> result) {
            print("products " + result.size());
        }

        @Override
        public void onSinglePayResult(int code, EUOrder order) {
            print("single pay " + code);
        }

        @Override
        public void onShareResult(int code, String msg) {
            print("share " + code + " " + msg);
        }
    };

    /**
     * The "[game]" prefix separates these lines from the launcher's "[android]" and "[player]"
     * lines on the same output.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // super runs first so the activity's base context is attached before EUSDK receives the
        // same context.
        EUSDK.getInstance().attachBaseContext(this, newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the only call that starts the session; every later step comes from a listener
        // callback.
        EUPlatform.getInstance().init(this, listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each override from here down calls super first and then the EUSDK method of the same
        // name with the same arguments.
        EUSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EUSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EUSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EUSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EUSDK's method is named onRequestPermissionResult (singular), unlike the Activity method
        // it is called from.
        EUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, and for a plain Activity it finishes the activity;
        // EUSDK is told afterwards.
        EUSDK.getInstance().onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        EUSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EUSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EUSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
