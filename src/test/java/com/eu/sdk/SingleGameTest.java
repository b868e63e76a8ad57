package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.eu.sdk.platform.EUPlatform;
import com.quicksdk.Payment;

import org.junit.Test;

public class SingleGameTest extends SdkTestBase {

    private void initSingleGame() throws Exception {
        startGame();
        setParam("EU_SINGLE_GAME", "true");
        EUPlatform.getInstance().init(game, listener);
        await("init 1");
    }

    /** Pays with this channel answer and returns the server's order ID the channel got. */
    private String pay(int channelAnswer) {
        Payment.getInstance().setTestResult(channelAnswer);
        EUPlatform.getInstance().pay(game, PayTest.gold());
        waitUntil("the channel's order", () -> Payment.getInstance().getLastOrder() != null);
        return Payment.getInstance().getLastOrder().getCpOrderID();
    }

    private static void enterGame() {
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        EUPlatform.getInstance().submitExtraData(role);
    }

    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("time to pass", () -> System.currentTimeMillis() >= end);
    }

    @Test
    public void aPaidOrderIsConfirmedAndReachesTheGameOnce() throws Exception {
        initSingleGame();
        String orderID = pay(Payment.RESULT_PAID);
        server.markPaid(orderID);

        await("single 10");
        int checks = server.received("/pay/check").size();
        enterGame();
        idleFor(1000);
        assertEquals(checks, server.received("/pay/check").size());
        assertEquals(1, events.stream().filter("single 10"::equals).count());
        assertEquals(orderID, orders.get(0).getOrderID());
        assertEquals("gold_60", orders.get(0).getProductID());
    }

    @Test
    public void anUnpaidOrderStaysPendingUntilPaidOnTheServerAndTheGameEntersAgain() throws Exception {
        initSingleGame();
        String orderID = pay(Payment.RESULT_UNPAID);
        await("pay 11 支付失败");

        enterGame();
        waitUntil("the order check", () -> server.received("/pay/check").size() == 1);
        idleFor(500);
        assertFalse(events.contains("single 10"));

        server.markPaid(orderID);
        enterGame();
        await("single 10");
        assertEquals(orderID, orders.get(0).getOrderID());
    }
}
