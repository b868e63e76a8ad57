// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk.entity;

/** The signed-in channel user: its id and this sign-in's token. */
public class UserInfo {
    private String uid;
    private String token;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
