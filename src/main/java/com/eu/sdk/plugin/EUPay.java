package com.eu.sdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.eu.sdk.EUOrder;
import com.eu.sdk.EUSDK;
import com.eu.sdk.IPay;
import com.eu.sdk.PayParams;
import com.eu.sdk.base.IEUSDKListener;
import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.log.Log;
import com.eu.sdk.verify.EUProxy;
import com.eu.sdk.verify.UCheckResult;
import com.eu.sdk.verify.UOrder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the pay plugin. Every call is a logged no-op while the plugin is missing. In a single game
 * every ordered PayParams is kept as a pending order (SharedPreferences "eu_sdk_orders", key =
 * orderID, value = the order's fields as JSON) until the server confirms it paid.
 */
public class EUPay {
    private static final String ORDERS_PREFS = "eu_sdk_orders";

    private static EUPay instance;
    private IPay payPlugin;

    private EUPay() {
    }

    public static EUPay getInstance() {
        if (instance == null) {
            instance = new EUPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    /**
     * With an order URL the server's order comes first (off the main thread); its ID and extension
     * are set on the params, then the plugin pays on the main thread. No order, or a refused one
     * (state 13), ends in onResult(11). Without an order URL the plugin pays straight away.
     */
    public void pay(final PayParams data) {
        if (!isPluginInited()) {
            return;
        }
        if (!EUSDK.getInstance().isGetOrder()) {
            payWithPlugin(data);
            return;
        }
        new Thread(() -> {
            final UOrder order = EUProxy.getOrder(data);
            EUSDK.getInstance().runOnMainThread(() -> {
                if (order == null) {
                    EUSDK.getInstance().onResult(11, "get order failed");
                } else if (order.getState() == 13) {
                    EUSDK.getInstance().onResult(11, order.getMsg());
                } else {
                    data.setOrderID(order.getOrderID());
                    data.setExtension(order.getExtension());
                    if (EUSDK.getInstance().isSingleGame()) {
                        prefs().edit().putString(order.getOrderID(), toJson(data)).apply();
                    }
                    payWithPlugin(data);
                }
            });
        }).start();
    }

    public boolean hasPendingOrders() {
        return EUSDK.getInstance().isSingleGame() && !prefs().getAll().isEmpty();
    }

    /**
     * Asks the server about each pending order off the main thread. A paid one (suc 1) that the
     * server completes is removed and reported once, on the main thread, as onSinglePayResult(10);
     * the others stay pending.
     */
    public void checkFailedOrders() {
        if (!hasPendingOrders()) {
            return;
        }
        final List<PayParams> orders = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            orders.add(fromJson(String.valueOf(json)));
        }
        new Thread(() -> {
            for (final PayParams params : orders) {
                UCheckResult result = EUProxy.check(params);
                Log.d("EUSDK", "check order " + params.getOrderID() + ": " + (result == null ? null : result.getSuc()));
                if (result == null || result.getSuc() != 1 || !EUProxy.completePay(params) || !remove(params.getOrderID())) {
                    continue;
                }
                EUSDK.getInstance().runOnMainThread(() -> {
                    IEUSDKListener listener = EUSDK.getInstance().getCpIEUSDKListener();
                    if (listener != null) {
                        listener.onSinglePayResult(10, new EUOrder(params));
                    }
                });
            }
        }).start();
    }

    /**
     * True only for the caller that actually removed the order, so overlapping checks report it
     * once.
     */
    private synchronized boolean remove(String orderID) {
        if (!prefs().contains(orderID)) {
            return false;
        }
        prefs().edit().remove(orderID).commit();
        return true;
    }

    private SharedPreferences prefs() {
        return EUSDK.getInstance().getContext().getSharedPreferences(ORDERS_PREFS, Context.MODE_PRIVATE);
    }

    private void payWithPlugin(PayParams data) {
        try {
            payPlugin.pay(data);
        } catch (Exception e) {
            Log.e("EUSDK", "pay failed.", e);
        }
    }

    /** Keeps what the order check, its completion and the game's EUOrder read. */
    private static String toJson(PayParams p) {
        try {
            return new JSONObject().put("orderID", p.getOrderID()).put("channelOrderID", p.getChannelOrderID())
                    .put("productId", p.getProductId()).put("productName", p.getProductName())
                    .put("price", p.getPrice()).put("extension", p.getExtension()).toString();
        } catch (Exception e) {
            Log.e("EUSDK", "save order failed.", e);
            return "{}";
        }
    }

    private static PayParams fromJson(String json) {
        PayParams p = new PayParams();
        try {
            JSONObject o = new JSONObject(json);
            p.setOrderID(o.optString("orderID", null));
            p.setChannelOrderID(o.optString("channelOrderID", null));
            p.setProductId(o.optString("productId", null));
            p.setProductName(o.optString("productName", null));
            p.setPrice(o.optInt("price"));
            p.setExtension(o.optString("extension", null));
        } catch (Exception e) {
            Log.e("EUSDK", "read order failed.", e);
        }
        return p;
    }

    private boolean isPluginInited() {
        if (payPlugin == null) {
            Log.e("EUSDK", "The pay plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
