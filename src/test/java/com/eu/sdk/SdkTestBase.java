/*
 * Shared fixture for the SDK tests. It starts EuServerStub on the port named by the SDK's server
 * URL and builds the game's MainActivity with Robolectric. One EUInitListener records each
 * callback as a short string, such as "init 1" or "login 4 100001", which the tests match exactly.
 * Helpers run the paused main looper and poll a condition for up to 15 seconds. After each test,
 * resetSdk stops the stub and the timers and sets each listed class's static self-typed fields to
 * null, so that the next test's getInstance calls see no old instance.
 */
package com.eu.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eu.sdk.platform.EUInitListener;
import com.eu.sdk.verify.UToken;
import com.eu.stub.EuServerStub;
import com.fjwl.x5yx.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in and the game's main activity, records what reaches the game, and
 * resets the SDK's singletons after each test (Robolectric keeps static state between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected EuServerStub server;
    protected MainActivity game;
    /**
     * Copy-on-write lists let the test thread iterate and filter the events while callbacks add to
     * them, without a ConcurrentModificationException.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final List<UToken> tokens = new CopyOnWriteArrayList<>();
    protected final List<EUOrder> orders = new CopyOnWriteArrayList<>();

    /** Starts the server with these settings on the port EUSERVER_URL names. */
    protected EuServerStub startServer(String... serverArgs) {
        String[] args = java.util.Arrays.copyOf(serverArgs, serverArgs.length + 1);
        args[serverArgs.length] = "--port=" + java.net.URI.create(EUSDK.getInstance().getEUServerURL()).getPort();
        server = EuServerStub.start(args);
        return server;
    }

    /** Starts the server with these settings and the game's main activity. */
    protected MainActivity startGame(String... serverArgs) {
        startServer(serverArgs);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        return game;
    }

    /**
     * Starts the game with no user plugin listed and runs init until doInit has sent the device
     * info (only the channel's user plugin reports init 1).
     */
    protected void initGameWithoutUserPlugin() throws Exception {
        startGame();
        // Removing entry 1 from the private supportedPlugins map is how this helper leaves out the
        // user plugin before init.
        Field plugins = com.eu.sdk.base.PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((java.util.Map<?, ?>) plugins.get(com.eu.sdk.base.PluginFactory.getInstance())).remove(1);
        com.eu.sdk.platform.EUPlatform.getInstance().init(game, listener);
        // Without the user plugin, no "init 1" arrives, so the helper waits for the device report
        // instead.
        waitUntil("doInit", () -> !server.received("/user/addDevice").isEmpty());
    }

    /** Logs in and returns the event that ended it ("login 4 userID" or "login 5 msg"). */
    protected String login() {
        com.eu.sdk.platform.EUPlatform.getInstance().login(game);
        // Only the earliest "login" event is returned, so a test that logs in twice must clear
        // events in between.
        waitUntil("a login result in " + events, () -> events.stream().anyMatch(e -> e.startsWith("login")));
        return events.stream().filter(e -> e.startsWith("login")).findFirst().get();
    }

    /** Starts the game and runs EUPlatform.init until the channel's init has answered. */
    protected MainActivity initGame(String... serverArgs) {
        startGame(serverArgs);
        com.eu.sdk.platform.EUPlatform.getInstance().init(game, listener);
        await("init 1");
        return game;
    }

    /**
     * This writes straight into SDKParams' private Properties. It affects only code that reads the
     * param after this call.
     */
    protected static void setParam(String key, String value) throws Exception {
        Field field = SDKParams.class.getDeclaredField("params");
        field.setAccessible(true);
        ((Properties) field.get(EUSDK.getInstance().getSDKParams())).setProperty(key, value);
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper. Results that background threads post
        // to the main thread reach the listener only through this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Polls about every 10 ms, running the looper each round, until the condition holds or 15
        // s have passed. The final assert checks the condition once more and names what was
        // awaited if it failed.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The TextView showing this text under the view, or null. */
    protected static TextView find(View view, String text) {
        // contentEquals compares the CharSequence returned by getText. The search is depth-first
        // and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The loop condition checks instanceof as well, so a view that is not a ViewGroup skips
        // the loop and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void await(String event) {
        waitUntil(event + " in " + events, () -> events.contains(event));
    }

    protected final EUInitListener listener = new EUInitListener() {
        public void onInitResult(int code, String msg) { events.add("init " + code); }
        public void onLoginResult(int code, UToken token) {
            tokens.add(token);
            // Code 4 appends the token's user ID, and any other code appends its message. Both
            // read from the token, so token must not be null.
            events.add("login " + code + (code == 4 ? " " + token.getUserID() : " " + token.getMsg()));
        }
        public void onPayResult(int code, String msg) { events.add("pay " + code + " " + msg); }
        public void onDestroy() { events.add("destroy"); }
        public void onResult(int code, String msg) { events.add("result " + code); }
        public void onLogout() { events.add("logout"); }
        public void onSwitchAccount(UToken token) { events.add("switch " + token.getUserID()); }
        public void onProductQueryResult(List<ProductQueryResult> result) { events.add("products"); }
        public void onSinglePayResult(int code, EUOrder order) { orders.add(order); events.add("single " + code); }
        public void onShareResult(int code, String msg) { events.add("share " + code); }
        public void onExit() { events.add("exit"); }
    };

    @After
    public void resetSdk() throws Exception {
        if (server != null) {
            server.stop();
        }
        // The timer and the auto task are stopped before the singletons are cleared, so they do
        // not keep running into the next test.
        com.eu.sdk.utils.EuTimerUtil.getInstance().stopTimer();
        EUSDKSingle.getInstance().stopAutoTask();
        for (String name : new String[] {"com.eu.sdk.EUSDK", "com.eu.sdk.platform.EUPlatform",
                "com.eu.sdk.InitController", "com.eu.sdk.QuickSDK", "com.eu.sdk.EUApplicationImple",
                "com.eu.sdk.EUSDKSingle", "com.eu.sdk.ApkDownloadSDK", "com.eu.sdk.base.PluginFactory",
                "com.eu.sdk.plugin.EUUser", "com.eu.sdk.plugin.EUPay", "com.eu.sdk.plugin.EUShare",
                "com.eu.sdk.plugin.EUBrowser", "com.eu.sdk.plugin.EUAgreement",
                "com.eu.sdk.plugin.EUDownload", "com.eu.sdk.plugin.EUPush",
                "com.eu.sdk.plugin.EUAnalytics", "com.eu.sdk.permission.EUAutoPermission",
                "com.eu.sdk.analytics.UDAgent", "com.eu.sdk.utils.EuTimerUtil",
                "com.quicksdk.QuickSDK", "com.quicksdk.Sdk", "com.quicksdk.User",
                "com.quicksdk.Payment", "com.quicksdk.Extend"}) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                // Only static, non-final fields whose type is the class itself are set to null.
                // Any other static state in these classes is kept.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // ActivityMgr.INST itself is not replaced; instead its two activity lists are emptied.
        for (String list : new String[] {"curActivities", "createCallbacks"}) {
            Field field = ActivityMgr.class.getDeclaredField(list);
            field.setAccessible(true);
            ((List<?>) field.get(ActivityMgr.INST)).clear();
        }
    }
}
