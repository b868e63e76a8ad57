/*
 * Tests paying through EUPlatform.pay, with the channel's Payment class set beforehand to give a
 * chosen answer. The SDK asks the stub's /pay/getOrderID for an order, then hands the channel an
 * OrderInfo and the role. The tests check the order request, what the channel received, and the
 * code and message that reach onPayResult. A refused order is expected to stop before it reaches
 * the channel.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eu.sdk.platform.EUPlatform;
import com.quicksdk.Payment;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;

import java.util.Map;

public class PayTest extends SdkTestBase {

    /**
     * This fixed order is also used by LoginTest. It has price 6 and buy count 4, and the
     * extension "game-order-1" is expected back as the channel's extras.
     */
    static PayParams gold() {
        PayParams p = new PayParams();
        p.setProductId("gold_60");
        p.setProductName("60 gold");
        p.setProductDesc("60 gold coins");
        p.setPrice(6);
        p.setBuyNum(4);
        p.setServerId("1");
        p.setServerName("S1");
        p.setRoleId("r-1");
        p.setRoleName("Hero");
        p.setRoleLevel(1);
        p.setExtension("game-order-1");
        return p;
    }

    /** Pays with this channel answer and returns the pay event it ends in. */
    private String pay(int channelAnswer) {
        Payment.getInstance().setTestResult(channelAnswer);
        // The event count before paying is kept, so only events after this pay are searched.
        int before = events.size();
        EUPlatform.getInstance().pay(game, gold());
        waitUntil("a pay result in " + events, () -> events.stream().skip(before).anyMatch(e -> e.startsWith("pay")));
        return events.stream().skip(before).filter(e -> e.startsWith("pay")).findFirst().get();
    }

    @Test
    public void payTakesTheServersOrderToTheChannelAndReportsItsAnswer() {
        initGame();
        String userID = login().substring("login 4 ".length());

        // The user ID is the text after "login 4 ". A RESULT_UNPAID answer from the channel is
        // expected to reach the game as code 11.
        assertEquals("pay 11 支付失败", pay(Payment.RESULT_UNPAID));
        Map<String, String> asked = server.received("/pay/getOrderID").get(0);
        assertEquals(userID, asked.get("userID"));
        assertEquals("gold_60", asked.get("productID"));
        // The price 6 is sent to the server as "600".
        assertEquals("600", asked.get("money"));
        OrderInfo order = Payment.getInstance().getLastOrder();
        // The channel gets "EU" followed by digits as the game's order ID.
        assertEquals(true, order.getCpOrderID().matches("EU\\d+"));
        assertEquals("game-order-1", order.getExtrasParams());
        assertEquals("gold_60", order.getGoodsID());
        assertEquals(6, order.getAmount());
        assertEquals(4, order.getCount());
        // The unit price is the amount divided by the count: 6 / 4 = 1.5.
        assertEquals(1.5, order.getPrice(), 0);
        // gold() sets no role creation time, yet the channel gets one made only of digits.
        assertEquals(true, Payment.getInstance().getLastRole().getRoleCreateTime().matches("\\d+"));

        assertEquals("pay 10 支付成功", pay(Payment.RESULT_PAID));
        assertEquals("pay 33 支付取消", pay(Payment.RESULT_CANCELLED));
        // Each of the three pays asked the server for its own order.
        assertEquals(3, server.received("/pay/getOrderID").size());
    }

    @Test
    public void anOrderTheServerDoesNotGiveEndsIn11AndNeverReachesTheChannel() {
        // "--refuse=gold_60" tells the stub not to give orders for that product.
        initGame("--refuse=gold_60");
        // Before login, the pay ends with "get order failed". After login, the stub's refusal text
        // comes through. Neither case reaches the channel, so getLastOrder stays null.
        assertEquals("pay 11 get order failed", pay(Payment.RESULT_PAID));
        login();
        assertEquals("pay 11 product not on sale", pay(Payment.RESULT_PAID));
        assertNull(Payment.getInstance().getLastOrder());
    }
}
