/*
 * Holds five values copied from PayParams in the constructor and exposes them only through
 * getters, so later changes to the params do not show here. Call it after the order ID is set, or
 * getOrderID returns whatever PayParams held then, possibly null.
 */
package com.eu.sdk;

/**
 * A paid order handed to a single-player game through onSinglePayResult.
 */
public class EUOrder {
    private String orderID;
    private String productID;
    private String productName;
    private int price;
    private String extension;

    public EUOrder(PayParams params) {
        this.orderID = params.getOrderID();
        this.productID = params.getProductId();
        this.productName = params.getProductName();
        this.price = params.getPrice();
        this.extension = params.getExtension();
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public String getExtension() {
        return extension;
    }
}
