/*
 * Tests submitExtraData with role data given as a UserExtraData object or as JSON text. The role
 * is converted to the channel's GameRoleInfo, which is read back from the channel's User class,
 * and logged to /user/addUserLog with an opType. For the enter-game data an online report also
 * goes to /user/addUserStatus. The second test checks that text which cannot be parsed is logged
 * as an error under the EUSDK tag and sends nothing.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.eu.sdk.platform.EUPlatform;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RoleDataTest extends SdkTestBase {

    /**
     * Returns the opType of each user-log request, in the order they were received.
     */
    private List<String> loggedOpTypes() {
        return server.received("/user/addUserLog").stream().map(p -> p.get("opType")).collect(Collectors.toList());
    }

    @Test
    public void roleDataReachesTheChannelTheUserLogAndTheOnlineReport() {
        initGame();
        String userID = login().substring("login 4 ".length());
        UserExtraData role = new UserExtraData();
        // dataType 2 gives the create-role log: the channel marks the role as created, and the
        // log's opType is "1".
        role.setDataType(2);
        role.setServerID(7);
        role.setServerName("S7");
        role.setRoleID("r-1");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        role.setVip("");
        role.setMoneyNum(50);
        role.setPartyID("g-7");
        role.setPartyName("Guild");
        EUPlatform.getInstance().submitExtraData(role);
        waitUntil("the create-role log", () -> loggedOpTypes().size() == 1);

        GameRoleInfo info = User.getInstance().getLastRoleInfo();
        assertTrue(User.getInstance().isLastRoleCreate());
        assertEquals("7", info.getServerID());
        assertEquals("Hero", info.getGameRoleName());
        // The empty vip is expected to reach the channel as "0", and the unset gender as "男".
        assertEquals("0", info.getVipLevel());
        assertEquals("男", info.getGameRoleGender());
        assertEquals("50", info.getGameBalance());
        assertEquals("g-7", info.getPartyId());
        Map<String, String> log = server.received("/user/addUserLog").get(0);
        assertEquals("1", log.get("opType"));
        assertEquals(userID, log.get("userID"));
        assertEquals("r-1", log.get("roleID"));
        // No online report is sent for the create-role data.
        assertTrue(server.received("/user/addUserStatus").isEmpty());

        // As JSON text, dataType 3 gives opType "2" and an online report. roleGender "1" is
        // expected as "女", and roleCreateTime is passed through unchanged.
        EUPlatform.getInstance().submitExtraData("{\"dataType\":3,\"serverID\":\"7\",\"roleID\":\"r-1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"2\",\"vip\":\"5\",\"roleGender\":\"1\",\"roleCreateTime\":\"1765876543210\"}");
        // The log and the online report arrive as separate requests, so the test waits for both.
        waitUntil("the enter-game log and the online report", () -> loggedOpTypes().size() >= 2
                && !server.received("/user/addUserStatus").isEmpty());
        assertFalse(User.getInstance().isLastRoleCreate());
        info = User.getInstance().getLastRoleInfo();
        assertEquals("2", info.getGameUserLevel());
        assertEquals("5", info.getVipLevel());
        assertEquals("女", info.getGameRoleGender());
        assertEquals("1765876543210", info.getRoleCreateTime());
        assertEquals(List.of("1", "2"), loggedOpTypes());
        assertEquals(userID, server.received("/user/addUserStatus").get(0).get("userID"));
        assertEquals("2", server.received("/user/addUserStatus").get(0).get("roleLevel"));
    }

    @Test
    public void textThatIsNotJsonOrAWholeNumberIsLoggedAndNothingIsSent() {
        initGame();
        login();
        // Text that is not JSON fails to parse. JSONException's "cannot be converted to
        // JSONObject" message is logged.
        EUPlatform.getInstance().submitExtraData("not json");
        // moneyNum "1.5" is not a whole number. Parsing it fails with a "For input string"
        // message, so this data sends no log either.
        EUPlatform.getInstance().submitExtraData("{\"dataType\":3,\"roleID\":\"r-0\",\"moneyNum\":\"1.5\"}");
        // dataType 4 gives the level-up log with opType "3". It is the only one of the three that
        // reaches the server and the channel.
        EUPlatform.getInstance().submitExtraData("{\"dataType\":4,\"roleID\":\"r-1\"}");
        waitUntil("the level-up log", () -> !loggedOpTypes().isEmpty());

        assertEquals(List.of("3"), loggedOpTypes());
        assertTrue(ShadowLog.getLogsForTag("EUSDK").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.contains("cannot be converted to JSONObject")));
        assertTrue(ShadowLog.getLogsForTag("EUSDK").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.contains("For input string: \"1.5\"")));
        assertEquals("r-1", User.getInstance().getLastRoleInfo().getGameRoleID());
    }
}
