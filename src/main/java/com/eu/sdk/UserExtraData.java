/*
 * Plain holder for one role report from the game. Setters store values unchecked, and the getters
 * hand them back. roleLevelUpTime, partyMasterID, partyMasterName and expands have setters but no
 * getters in this class, so other code can't read them through it. Numbers such as level, vip and
 * power are kept as Strings and are never parsed here.
 */
package com.eu.sdk;

/**
 * Role data the game submits. dataType: 2 create role, 3 enter game, 4 level up, 5 leave game.
 * roleGender 0 is male.
 */
public class UserExtraData {
    /**
     * Nothing limits this to the documented 2 to 5; an unset value stays 0. The documented codes
     * run one above UUserLog's opType for the same events, so create role is 2 here and 1 there.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * A String, so a level of 12 is carried as "12"; compare levels only after parsing them.
     */
    private String roleLevel;
    /**
     * An int here but a String in UUserLog, so copying it across needs a conversion such as
     * String.valueOf(7) giving "7".
     */
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * A long with no unit enforced here; an unset value stays 0.
     */
    private long roleCreateTime;
    /**
     * Has a setter only, so nothing in this class reads it back.
     */
    private long roleLevelUpTime;
    private String vip;
    /**
     * Defaults to 0, which the documented table reads as male, so a role whose gender is never set
     * counts as male.
     */
    private int roleGender;
    private String professionID;
    private String professionName;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String roleCareer;
    /**
     * Free-form String with no parsing or length check; it has a setter only.
     */
    private String expands;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getRoleCareer() {
        return roleCareer;
    }

    public void setRoleCareer(String roleCareer) {
        this.roleCareer = roleCareer;
    }

    public void setExpands(String expands) {
        this.expands = expands;
    }
}
