package com.eu.sdk;

import com.eu.sdk.log.Log;
import com.eu.sdk.plugin.EUPay;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Single-game bookkeeping. A paid result (code 10) starts the auto task, which checks the pending
 * orders every 5 seconds and cancels itself once none is left.
 */
public class EUSDKSingle {
    private static final long PERIOD = 5000;

    private static EUSDKSingle instance;
    private Timer autoTimer;

    private EUSDKSingle() {
    }

    public static EUSDKSingle getInstance() {
        if (instance == null) {
            instance = new EUSDKSingle();
        }
        return instance;
    }

    /**
     * Only code 10 matters; every other code is ignored.
     */
    public void handleResult(int code, String msg) {
        if (code == 10) {
            startAutoTask();
        }
    }

    /**
     * At most one timer runs; the first check starts at once. The timer thread is a daemon.
     */
    private synchronized void startAutoTask() {
        if (autoTimer != null) {
            return;
        }
        Log.d("EUSDK", "single game auto task start");
        autoTimer = new Timer(true);
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (EUPay.getInstance().hasPendingOrders()) {
                    EUPay.getInstance().checkFailedOrders();
                } else {
                    stopAutoTask();
                }
            }
        }, 0, PERIOD);
    }

    public synchronized void stopAutoTask() {
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }
}
