/*
 * Device record built from setters. appID, channelID and subChannelID are boxed Integers, so they
 * stay null until set, while deviceOS is a primitive int that defaults to 0, not the 1 that stands
 * for Android. Every value is stored as given.
 */
package com.eu.sdk.analytics;

/**
 * The device record for /user/addDevice. deviceOS 1 is Android; deviceDpi is width×height.
 */
public class UDevice {
    /**
     * Null when never set; unboxing a null getAppID() into an int throws NullPointerException.
     */
    private Integer appID;
    private Integer channelID;
    private Integer subChannelID;
    private String deviceID;
    private String mac;
    private String deviceType;
    /**
     * Primitive, so it defaults to 0; set it explicitly to 1 for Android.
     */
    private int deviceOS;
    private String osVersion;
    /**
     * Both sizes sit in one String, width first, so a 1080 by 1920 screen needs no separate
     * fields; read the numbers back only by splitting the string.
     */
    private String deviceDpi;

    /**
     * Returns the boxed value, possibly null; check it before you assign it to an int.
     */
    public Integer getAppID() {
        return appID;
    }

    public void setAppID(Integer appID) {
        this.appID = appID;
    }

    public Integer getChannelID() {
        return channelID;
    }

    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }

    public Integer getSubChannelID() {
        return subChannelID;
    }

    public void setSubChannelID(Integer subChannelID) {
        this.subChannelID = subChannelID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(int deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceDpi() {
        return deviceDpi;
    }

    public void setDeviceDpi(String deviceDpi) {
        this.deviceDpi = deviceDpi;
    }
}
