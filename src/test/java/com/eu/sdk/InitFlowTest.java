/*
 * Tests the SDK's init path by calling EUPlatform.init on a Robolectric game activity, with the
 * EuServerStub started by SdkTestBase. Most tests start the stub and the game, call init with the
 * shared recording listener (or with none), and poll with waitUntil or await until an event string
 * or a request appears. They then assert on the recorded events and on how many requests the stub
 * got on each path. Some tests change SDK params first, or read private fields by reflection to
 * see a state the public API hides.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.plugin.EUAgreement;
import com.eu.sdk.view.CheatWaitingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InitFlowTest extends SdkTestBase {

    @Test
    public void initReachesOnInitResultAndSendsTheDeviceInfo() {
        initGame();
        // The device report is sent after init, not during the init call, so the test polls for it
        // instead of asserting straight away.
        waitUntil("the device info", () -> !server.received("/user/addDevice").isEmpty());
        assertEquals(1, server.received("/user/addDevice").size());
    }

    @Test
    public void anAgreementCallbackThatAsksAgainIsAnsweredOnceAndSoIsTheNewOne() {
        List<String> answers = new ArrayList<>();
        // The callback calls showDialog again from inside the first answer, but only when it is
        // the first answer. If the first callback fired twice, a third entry would appear and the
        // list check would fail.
        EUAgreement.getInstance().showDialog(agreed -> {
            answers.add("first " + agreed);
            if (answers.size() == 1) {
                EUAgreement.getInstance().showDialog(again -> answers.add("again " + again));
            }
        });
        // The list is checked right after showDialog returns, without running the looper, so both
        // answers must arrive within these calls.
        assertEquals(List.of("first true", "again true"), answers);
    }

    @Test
    public void initWithNullListenerStartsNothing() throws Exception {
        startGame();
        EUPlatform.getInstance().init(game, null);
        // There is no event to wait for, so the main looper runs 50 times with 20 ms sleeps, about
        // one second in all. This gives any background request time to arrive before the test
        // asserts that none did.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(0, server.received("/user/gameUpgrade/getGameUpgradeDetail").size());
        assertEquals(0, server.received("/sys/queryServerLoginSwitch").size());
        assertEquals(List.of(), events);
    }

    @Test
    public void channelInitFailureReachesInitResult2AndFailsAPendingLogin() throws Exception {
        startGame();
        // The test expects an empty product_key, set before init, to make the channel's init
        // report code 2 after code 1.
        setParam("product_key", "");
        EUPlatform.getInstance().init(game, listener);
        await("init 2");
        assertEquals(List.of("init 1", "init 2"), events);
        // Events are cleared so that login() returns the event from this login and not an older
        // one.
        events.clear();
        assertEquals("login 5 login failed", login());
        // No token request is made, so the pending login fails without reaching the server.
        assertEquals(0, server.received("/user/getToken").size());
    }

    @Test
    public void closedLoginSwitchShowsWaitingDialogAndHoldsInit() throws Exception {
        startGame("--login-closed");
        EUPlatform.getInstance().init(game, listener);
        // The stub's "--login-closed" option makes it report the login switch as closed, and init
        // is expected to show CheatWaitingDialog instead of going on.
        waitUntil("the waiting dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof CheatWaitingDialog && dialog.isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press must not dismiss the dialog. The retry button is read from the private
        // mRetryBtn field and must not be clickable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        Field retry = CheatWaitingDialog.class.getDeclaredField("mRetryBtn");
        retry.setAccessible(true);
        assertFalse(((View) retry.get(dialog)).isClickable());
        // The looper runs once more so that any queued follow-up runs before the counts are
        // checked.
        idle();
        assertEquals(1, server.received("/sys/queryServerLoginSwitch").size());
        assertEquals(0, server.received("/user/addDevice").size());
        assertEquals(List.of(), events);
    }

    @Test
    public void channelInitEndsInInitSuccess() throws Exception {
        initGame();
        // The private state field is read by reflection and compared through String.valueOf, so
        // the check matches the string form of whatever value the field holds.
        Field state = EuChannelSdkController.class.getDeclaredField("state");
        state.setAccessible(true);
        waitUntil("StateInited", () -> {
            try {
                return "StateInited".equals(String.valueOf(state.get(QuickSDK.getInstance())));
            } catch (IllegalAccessException e) {
                // BooleanSupplier cannot throw checked exceptions, so the reflection error is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
        assertTrue(events.contains("init 1"));
    }
}
