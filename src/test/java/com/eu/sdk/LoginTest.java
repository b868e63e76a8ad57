/*
 * Tests login, account switch and logout through EUPlatform and the channel's com.quicksdk
 * classes, against the server stub. The base class's login() waits for the first "login" event.
 * The tests then read the JSON "extension" field that the SDK sent to /user/getToken, to check
 * what the channel passed on. One test fires the channel's switch-account notifier directly
 * through a private field.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.eu.sdk.platform.EUPlatform;
import com.fjwl.x5yx.MainActivity;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginIsAuthedWithChannelExtensionAndKeepsTheUserID() throws Exception {
        initGame();
        // The expected event is code 4 with the user ID 100001 from the stub.
        assertEquals("login 4 100001", login());
        // This is the extension of the first getToken request, parsed as JSON.
        JSONObject first = extension(0);
        assertFalse(first.getString("token").isEmpty());
        assertFalse(first.getString("uid").isEmpty());
        assertEquals("stub_product_code", first.getString("product_code"));
        assertEquals(9001, first.getInt("channelId"));
        // Events are cleared so that the second login() returns the event from this login, not the
        // first one.
        events.clear();
        assertEquals("login 4 100001", login());
        // A second login keeps the same channel uid but sends a new token.
        assertEquals(first.getString("uid"), extension(1).getString("uid"));
        assertNotEquals(first.getString("token"), extension(1).getString("token"));
    }

    @Test
    public void refusedAuthGivesLogin5WithServerMessage() throws Exception {
        initGame();
        // After EU_APPKEY is changed, the stub refuses the auth. Its message "sign error" is
        // passed through as the text of code 5.
        setParam("EU_APPKEY", "wrong");
        assertEquals("login 5 sign error", login());
    }

    @Test
    public void loginWithoutUserPluginGivesLogin5() throws Exception {
        initGameWithoutUserPlugin();
        assertEquals("login 5 login failed: no user plugin", login());
    }

    @Test
    public void channelSwitchWithDataIsAuthedAndReachesOnSwitchAccount() throws Exception {
        initGame();
        login();
        // switchAccountNotifier is private in the channel's QuickSDK. Calling its onSuccess with a
        // new UserInfo acts as the channel reporting an account switch.
        Field field = com.quicksdk.QuickSDK.class.getDeclaredField("switchAccountNotifier");
        field.setAccessible(true);
        UserInfo other = new UserInfo();
        other.setUID("other-account");
        other.setToken("other-token");
        ((SwitchAccountNotifier) field.get(com.quicksdk.QuickSDK.getInstance())).onSuccess(other);
        // The new account is authed again and reaches onSwitchAccount with the next user ID,
        // 100002.
        await("switch 100002");
        assertEquals("other-account", extension(1).getString("uid"));
    }

    @Test
    public void logoutAndUnsupportedSwitchAccountReachOnLogout() {
        initGame();
        login();
        EUPlatform.getInstance().logout();
        await("logout");
        // The test expects this channel's switchAccount to end in a second onLogout, so it waits
        // until two "logout" events have been recorded.
        EUPlatform.getInstance().switchAccount();
        waitUntil("a second logout in " + events, () -> events.stream().filter("logout"::equals).count() == 2);
    }

    @Test
    public void theChannelKeepsTheLoginWhenTheGameIsCreatedAgainAndDropsItAtLogout() {
        initGame();
        login();
        // A new MainActivity and a second init act as the game being created again. Because "init
        // 1" is already in the list, the wait counts two of them.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        EUPlatform.getInstance().init(game, listener);
        waitUntil("init 1 again in " + events, () -> events.stream().filter("init 1"::equals).count() == 2);
        QuickSDK.getInstance().pay(PayTest.gold());
        idle();
        // QuickSDK.pay gives no pay event while the login is kept. After logout, the same call
        // answers "pay 11 The sdk is not logined.".
        assertEquals(List.of(), payEvents());
        EUPlatform.getInstance().logout();
        await("logout");
        QuickSDK.getInstance().pay(PayTest.gold());
        idle();
        assertEquals(List.of("pay 11 The sdk is not logined."), payEvents());
    }

    /**
     * Returns only the pay events, in the order they arrived.
     */
    private List<String> payEvents() {
        return events.stream().filter(e -> e.startsWith("pay")).collect(Collectors.toList());
    }

    /**
     * request is the index of the getToken request, counted from 0.
     */
    private JSONObject extension(int request) throws Exception {
        return new JSONObject(server.received("/user/getToken").get(request).get("extension"));
    }
}
