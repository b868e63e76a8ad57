// Stand-in for the QuickSDK channel library (com.quicksdk), which no registry here serves.
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Billing stand-in: takes no money, so it answers unpaid unless a test says otherwise. */
public class Payment {
    public static final int RESULT_UNPAID = 0;
    public static final int RESULT_PAID = 1;
    public static final int RESULT_CANCELLED = 2;

    private static Payment mInstance;

    public static Payment getInstance() {
        if (mInstance == null) {
            mInstance = new Payment();
        }
        return mInstance;
    }

    private Payment() {
    }

    private int testResult = RESULT_UNPAID;
    private OrderInfo lastOrder;
    private GameRoleInfo lastRole;

    /**
     * Test-only hook: the answer every later pay gives, until set again. Only a test's own call
     * may set it; no start, setting or example does.
     */
    public void setTestResult(int result) {
        testResult = result;
    }

    /** The last order handed to pay, paid or not, for a test to read. */
    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    /** The role sent with the last order, for a test to read. */
    public GameRoleInfo getLastRole() {
        return lastRole;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        lastRole = role;
        final int result = testResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == RESULT_PAID) {
                QuickSDK.getInstance().getPayNotifier().onSuccess(order.getCpOrderID(), order.getGoodsID(), order.getExtrasParams());
            } else if (result == RESULT_CANCELLED) {
                QuickSDK.getInstance().getPayNotifier().onCancel(order.getCpOrderID());
            } else {
                QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", order.getExtrasParams());
            }
        });
    }
}
