/*
 * A plain mutable holder with a getter and setter per field and no checks, so any value, including
 * null or a negative number, is stored as given. The game fills the product, server and role
 * fields before calling pay. EUOrder later copies orderID, productId, productName, price and
 * extension from it; the other fields are not copied.
 */
package com.eu.sdk;

/**
 * A purchase as the game describes it. price is in whole units (the server gets price * 100);
 * orderID and channelOrderID are filled in by the SDK.
 */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The example game sets 6 with buyNum 1.
     */
    private int price;
    private int buyNum;
    private int coinNum;
    /**
     * The server ID is a string here, while UserExtraData takes an int; the example passes "1"
     * here and 1 there.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Role level is an int here, while UserExtraData takes the string "1".
     */
    private int roleLevel;
    private String vip;
    private String payNotifyUrl;
    /**
     * Returned unchanged by EUOrder.getExtension, so the game can match a paid order to its own
     * tag.
     */
    private String extension;
    /**
     * Null until setOrderID is called; EUOrder copies whatever is here when it is built.
     */
    private String orderID;
    private String extInfo;
    private String productType;
    /**
     * Not copied into EUOrder, so a single-game order result does not carry it.
     */
    private String channelOrderID;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getChannelOrderID() {
        return channelOrderID;
    }

    public void setChannelOrderID(String channelOrderID) {
        this.channelOrderID = channelOrderID;
    }
}
