/*
 * Holds the server's answer to an order request. The four-argument constructor builds an accepted
 * order with state fixed at 1. The two-argument one builds a refusal carrying its state and msg
 * and leaves the order fields null.
 */
package com.eu.sdk.verify;

/**
 * The server's answer to an order request: an order (state 1) or a refusal with its msg.
 */
public class UOrder {
    private String orderID;
    private String extension;
    private String productID;
    private String switchFlowUrl;
    private int state;
    private String msg;

    public UOrder(String orderID, String extension, String productID, String switchFlowUrl) {
        this.orderID = orderID;
        this.extension = extension;
        this.productID = productID;
        this.switchFlowUrl = switchFlowUrl;
        this.state = 1;
    }

    /**
     * The order fields stay null here, so a caller should check getState before reading them.
     */
    public UOrder(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getExtension() {
        return extension;
    }

    public String getProductID() {
        return productID;
    }

    public String getSwitchFlowUrl() {
        return switchFlowUrl;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
