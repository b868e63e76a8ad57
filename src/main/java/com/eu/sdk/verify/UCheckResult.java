package com.eu.sdk.verify;

/**
 * The server's answer to /pay/check: suc and state as it sent them (0 when absent).
 */
public class UCheckResult {
    private int suc;
    private int state;

    public UCheckResult(int suc, int state) {
        this.suc = suc;
        this.state = state;
    }

    public int getSuc() {
        return suc;
    }

    public int getState() {
        return state;
    }
}
