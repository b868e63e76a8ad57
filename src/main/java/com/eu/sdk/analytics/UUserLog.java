/*
 * One user event as a flat record. appID and channelID are primitive ints that default to 0 when
 * unset, unlike UDevice's nullable Integers. serverID is a String here although UserExtraData
 * keeps it as an int. Setters store every value unchecked.
 */
package com.eu.sdk.analytics;

/**
 * One user event for /user/addUserLog. opType: 1 create role, 2 enter game, 3 level up, 4 leave.
 */
public class UUserLog {
    /**
     * Stored as given, with no range check; an unset value stays 0, which is outside the
     * documented 1 to 4.
     */
    private int opType;
    /**
     * Primitive, so a missing app ID can't be told apart from a real 0.
     */
    private int appID;
    private int channelID;
    private String userID;
    /**
     * A String, so an int server ID such as 7 must be turned into "7" before it is set.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * The same String type as UDevice's deviceID, so a value can be copied between them unchanged.
     */
    private String deviceID;
    private String roleCareer;

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getRoleCareer() {
        return roleCareer;
    }

    public void setRoleCareer(String roleCareer) {
        this.roleCareer = roleCareer;
    }
}
