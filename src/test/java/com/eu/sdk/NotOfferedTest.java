/*
 * Checks that platform calls this channel does not offer (products, logoff, account center,
 * anti-addiction, share) give no listener event and send no request. After login and the device
 * report, it saves a copy of the events and the stub's total request count. It then makes the
 * calls, runs the looper for a while, and compares both against the saved values.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;

import com.eu.sdk.platform.EUPlatform;
import com.eu.stub.EuServerStub;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotOfferedTest extends SdkTestBase {

    /** Requests of every path the server has had. */
    private int requests() throws Exception {
        // The stub's private received map holds one list of requests per path. The list sizes are
        // summed to get the total.
        Field field = EuServerStub.class.getDeclaredField("received");
        field.setAccessible(true);
        return ((Map<?, ? extends List<?>>) field.get(server)).values().stream().mapToInt(List::size).sum();
    }

    @Test
    public void callsTheChannelDoesNotOfferEndQuietly() throws Exception {
        initGame();
        login();
        // The test waits for the device report first, so that request cannot arrive after the
        // count is taken and change it.
        waitUntil("the device info", () -> !server.received("/user/addDevice").isEmpty());
        List<String> before = new ArrayList<>(events);
        int sent = requests();

        EUPlatform platform = EUPlatform.getInstance();
        platform.queryProducts(game);
        platform.logoff();
        platform.showAccountCenter();
        platform.queryAntiAddiction();
        platform.share(game, "{\"type\":1,\"title\":\"t\",\"content\":\"c\"}");
        // Twenty rounds of idle with 10 ms sleeps give late work about 200 ms to appear before the
        // checks.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(before, events);
        assertEquals(sent, requests());
    }
}
