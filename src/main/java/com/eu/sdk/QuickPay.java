/*
 * Turns EU PayParams into Quick's role and order objects and starts Quick's payment on the main
 * activity. The result does not come back from pay(); it arrives later through the PayNotifier
 * registered when the Quick SDK is initialized.
 */
package com.eu.sdk;

import android.app.Activity;

import com.quicksdk.Payment;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class QuickPay implements IPay {

    private Activity activity;
    public QuickPay(Activity activity){
        this.activity = activity;
    }

    @Override
    public void pay(PayParams data) {
        GameRoleInfo gameInfo = new GameRoleInfo();
        gameInfo.setServerID(data.getServerId());
        gameInfo.setServerName(data.getServerName());
        gameInfo.setGameRoleName(data.getRoleName());
        gameInfo.setGameRoleID(data.getRoleId());
        gameInfo.setGameUserLevel(String.valueOf(data.getRoleLevel()));
        // A null VIP level is sent as "0".
        gameInfo.setVipLevel(data.getVip() == null ? "0" : data.getVip());
        // Both the role creation time and the party name are filled with the current time in
        // milliseconds, not with values taken from PayParams.
        gameInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis()));
        gameInfo.setGameBalance(String.valueOf(data.getCoinNum()));
        gameInfo.setPartyName(String.valueOf(System.currentTimeMillis()));

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(data.getOrderID());
        orderInfo.setGoodsName(data.getProductName());
        orderInfo.setGoodsDesc(data.getProductDesc());
        orderInfo.setCount(data.getBuyNum());// 数量
        orderInfo.setAmount(data.getPrice());
        orderInfo.setGoodsID(data.getProductId());
        // The unit price is the total divided by the count, in floating point. For example, price
        // 600 with buyNum 3 gives 200.0. A buyNum of 0 produces Infinity or NaN rather than an
        // exception.
        orderInfo.setPrice((double) data.getPrice() / data.getBuyNum());
        orderInfo.setExtrasParams(data.getExtension());
        Payment.getInstance().pay(InitController.getInstance().getActivity(), orderInfo, gameInfo);
    }

    @Override
    public String getExtension() {
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as supported.
        return true;
    }
}
