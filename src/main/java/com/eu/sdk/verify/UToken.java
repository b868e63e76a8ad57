/*
 * Carries a login result from the server. The ten-argument constructor marks success and fills the
 * user fields. The no-argument one starts unsuccessful and is filled through setSuc, setState and
 * setMsg. The copy constructor reruns the success constructor and then puts back the source's suc
 * and state, so a copied failure stays a failure.
 */
package com.eu.sdk.verify;

/**
 * The server's answer to a login: the user's ids and token, or a failure with state and msg.
 * activateSwitch 1 means the account must be activated on the domain page first.
 */
public class UToken {
    /**
     * False by default; only the success constructor, which the copy constructor also runs, and
     * setSuc change it.
     */
    private boolean suc;
    private String userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private String timestamp;
    private String domain;
    private int activateSwitch;
    private String noticeUrl;
    private int state;
    /**
     * Not carried by the copy constructor, so a copy's getMsg answers null even when the source
     * had a message.
     */
    private String msg;

    /** Not a success; filled through the setters. */
    public UToken() {
    }

    /** A successful login. */
    public UToken(String userID, String sdkUserID, String username, String sdkUsername, String token,
                  String extension, String timestamp, String domain, int activateSwitch, String noticeUrl) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.timestamp = timestamp;
        this.domain = domain;
        this.activateSwitch = activateSwitch;
        this.noticeUrl = noticeUrl;
    }

    /** Copies every field but msg. */
    public UToken(UToken other) {
        this(other.userID, other.sdkUserID, other.username, other.sdkUsername, other.token, other.extension,
                other.timestamp, other.domain, other.activateSwitch, other.noticeUrl);
        // The delegated constructor has just forced suc to true, so this line restores the
        // source's value; without it every copy would read as a success.
        this.suc = other.suc;
        this.state = other.state;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDomain() {
        return domain;
    }

    public int getActivateSwitch() {
        return activateSwitch;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
