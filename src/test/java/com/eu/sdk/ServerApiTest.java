/*
 * Tests EUServerApi's game reports and two server reads: the remaining holiday time and the ad
 * info. They run against the stub or with no server at all. Reports given as JSON text are
 * expected at the stub as flat params. fields() builds the expected params, and the tests check
 * that each path got exactly that one request, while bad JSON sends nothing. With no server, the
 * reads give -1 and null, and the report threads must end without uncaught exceptions.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eu.sdk.utils.RemainingGameTimeUtils;
import com.eu.sdk.verify.EUProxy;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerApiTest extends SdkTestBase {
    /**
     * These key and value pairs alternate, and every report is expected to carry them.
     */
    private static final String[] SHARED = {"userId", "7", "appId", "1001", "roleId", "r-1", "roleName", "Hero",
            "roleLevel", "3", "serverId", "s1", "sign", "sg"};

    /** The report's params: its own fields and the shared ones. */
    private static Map<String, String> fields(String... keysAndValues) {
        // The map keeps insertion order: the shared pairs first, then the report's own. A repeated
        // key keeps the later value, and each array must have an even length.
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] kv : new String[][] {SHARED, keysAndValues}) {
            for (int i = 0; i < kv.length; i += 2) {
                map.put(kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    private long remainingTime() {
        List<Long> result = new ArrayList<>();
        // isHoliday hands the remaining time to the callback, and the helper returns the first
        // value it gets.
        new RemainingGameTimeUtils().isHoliday(result::add);
        waitUntil("the remaining time", () -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void gameReportsReachTheServerWithTheirFieldsAndBadJsonSendsNothing() {
        startServer();
        EUServerApi api = EUServerApi.getInstance();
        // The four bad inputs are sent first. Each path must later hold exactly one request, so
        // any request caused by them would fail the list check.
        api.recordGameTaskUpload("not json");
        api.recordCheckpointUpload("{");
        api.bindCoinInfoUpload("[1]");
        api.transactionInfoUpload("");
        Map<String, Map<String, String>> sent = new LinkedHashMap<>();
        sent.put("/game/recordGameTask", fields("taskStatus", "1", "taskType", "main", "taskId", "t1",
                "taskName", "Slay"));
        sent.put("/game/recordCheckpoint", fields("checkpointStatus", "2", "checkpointType", "boss",
                "checkpointId", "c1", "checkpointName", "Gate"));
        sent.put("/game/bindCoin", fields("gameBindCoin", "50", "residueGameBindCoin", "150",
                "gameBindCoinType", "1", "productId", "p1", "productName", "Sword"));
        sent.put("/game/transactionInfo", fields("transactionGameCoin", "60", "rmbGameCoin", "40",
                "givenGameCoin", "20", "residueRmbGameCoin", "400", "residueGivenGameCoin", "200",
                "productId", "p2", "productName", "Gold", "transactionType", "2", "transactionTime", "1700000000"));
        api.recordGameTaskUpload(new JSONObject(sent.get("/game/recordGameTask")).toString());
        api.recordCheckpointUpload(new JSONObject(sent.get("/game/recordCheckpoint")).toString());
        api.bindCoinInfoUpload(new JSONObject(sent.get("/game/bindCoin")).toString());
        api.transactionInfoUpload(new JSONObject(sent.get("/game/transactionInfo")).toString());
        sent.forEach((path, expected) -> {
            waitUntil(path, () -> !server.received(path).isEmpty());
            // List.of(expected) demands exactly one request, whose params equal the expected map.
            // Map equality ignores order.
            assertEquals(List.of(expected), server.received(path));
        });
    }

    @Test
    public void holidayTimeAndAdInfoComeFromTheServer() throws Exception {
        startServer();
        long remaining = remainingTime();
        // The remaining time is in milliseconds, above 0 and at most 24 h: 24 * 3600 * 1000 =
        // 86,400,000 ms.
        assertTrue(remaining + " ms", remaining > 0 && remaining <= 24 * 3600 * 1000L);
        assertEquals("1", new JSONObject(EUProxy.getAdInfo()).getString("channelId"));
    }

    @Test
    public void serverDownGivesNoHolidayTimeNoAdInfoAndReportsThatRaiseNothing() throws Exception {
        // No server is started in this test, so both reads fail and the expected -1 and null come
        // back.
        assertEquals(-1, remainingTime());
        assertNull(EUProxy.getAdInfo());

        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from report threads are collected instead of lost. The original
        // handler is put back in the finally block.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // The threads running before the reports are saved. Each new thread is joined for up
            // to 15 s, so any failure it throws is collected before the final check.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            EUServerApi api = EUServerApi.getInstance();
            String report = "{\"userId\":1,\"taskId\":\"t-1\",\"taskStatus\":1}";
            api.recordGameTaskUpload(report);
            api.recordCheckpointUpload(report);
            api.bindCoinInfoUpload(report);
            api.transactionInfoUpload(report);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread)) {
                    thread.join(15_000);
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        assertEquals(List.of(), uncaught);
    }
}
