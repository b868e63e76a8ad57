// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.entity;

/** The game role the SDK reports to the channel; holds what its setters get. */
public class GameRoleInfo {
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private String gameUserLevel;
    private String vipLevel;
    private String roleCreateTime;
    private String gameBalance;
    private String partyName;
    private String partyId;
    private String profession;
    private String professionId;
    private String gameRolePower;
    private String gameRoleGender;
    private String friendlist;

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

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameUserLevel() {
        return gameUserLevel;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }
}
