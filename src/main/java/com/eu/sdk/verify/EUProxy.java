/*
 * Static request methods for the SDK's own server. Most of them gather app, channel and request
 * fields from the EUSDK singleton and from their argument into a string map, sign it with
 * EncryptUtils.md5Sign, store the result under "sign", send the map through EUHttpUtils and parse
 * the JSON reply. In that reply an integer "state" of 1 marks success and "data" carries the
 * payload. The update check and the holiday-time request post no parameters and no signature.
 * Nearly every method catches its own exceptions and returns a fallback (false, null, -1 or an
 * empty token or entity), so callers detect failure by those values.
 */
package com.eu.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.log.Log;
import com.eu.sdk.utils.EUHttpUtils;
import com.eu.sdk.utils.EncryptUtils;
import com.eu.sdk.utils.GUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理
 */
public class EUProxy {

    /**
     * 检测游戏更新
     */
    public static UpdateEntity checkUpdate() {
        // This is the only public method without its own try block, so anything thrown by the HTTP
        // call reaches the caller. An empty reply still yields a default UpdateEntity.
        String updateResult = EUHttpUtils.httpPost(EUSDK.getInstance().getUpdateURL(), null);
        return parseUpdateResult(updateResult);
    }


    /**
     *  服务器端控制的登录堵栏
     */
    @SuppressLint("DefaultLocale")
    public static boolean queryServerLoginSwitch() {
        try {
            // Every field must be in the map before md5Sign runs, because the signature covers
            // exactly the map's contents at that moment; a field added after signing would be sent
            // unsigned.
            Map<String, String> param = new HashMap<String, String>();
            param.put("appID", "" + EUSDK.getInstance().getAppID());
            param.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
            param.put("subChannelID", "" + EUSDK.getInstance().getSubChannel());
            param.put("sdkVersionCode", EUSDK.getInstance().getSDKVersionCode());
            param.put("deviceID", GUtils.getDeviceID(EUSDK.getInstance().getContext()));
            String sign = EncryptUtils.md5Sign(param);
            param.put("sign", sign);
            String switchRet = EUHttpUtils.httpGet(EUSDK.getInstance().getLoginSwitchUrl(), param);
            Log.d("The sign is " + sign + " The login switch is :" + switchRet);
            // An empty or null reply counts as "switch off", so login stays open when the server
            // cannot be reached.
            if (TextUtils.isEmpty(switchRet)) {
                return false;
            }
            JSONObject jsonObj = new JSONObject(switchRet);
            // getInt throws when "state" is missing or not numeric; the catch below then returns
            // false.
            int state = jsonObj.getInt("state");
            if (state != 1) {//服务器响应状态不等于1  则不关闭登录入口
                return false;
            }

            // Example: {"state":1,"data":true} gives true, and {"state":0,"data":true} gives
            // false. A state of 1 without a boolean "data" throws and also ends as false.
            return jsonObj.getBoolean("data");
        } catch (Exception e) {
            Log.e("euserver auth exception.", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 用户认证信息校验
     */
    @SuppressLint("DefaultLocale")
    public static InternalUToken auth(String channelToken) {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("appID", "" + EUSDK.getInstance().getAppID());
            param.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
            param.put("subChannelID", "" + EUSDK.getInstance().getSubChannel());
            // The channel's login token travels as "extension" and is signed along with the
            // identity fields.
            param.put("extension", channelToken);
            param.put("sdkVersionCode", EUSDK.getInstance().getSDKVersionCode());
            param.put("deviceID", GUtils.getDeviceID(EUSDK.getInstance().getContext()));
            String sign = EncryptUtils.md5Sign(param);
            param.put("sign", sign);
            String authResult = EUHttpUtils.httpGet(EUSDK.getInstance().getAuthURL(), param);
            Log.d("The sign is " + sign + " The auth result is " + authResult);
            // Empty or unparseable replies become an empty InternalUToken here rather than null.
            return parseAuthResult(authResult);
        } catch (Exception e) {
            Log.e("euserver auth exception.", e.getMessage());
            // Failure returns the same empty token as an empty reply, so callers never receive
            // null from auth.
            return new InternalUToken();
        }
    }

    /**
     * 获取订单号
     *
     * @param data PayParams
     * @return UOrder
     */
    public static UOrder getOrder(PayParams data) {
        try {
            UToken tokenInfo = EUSDK.getInstance().getUToken();
            // Network games need a login token first. Single-player games may order without one
            // and send userID "0".
            if (tokenInfo == null && !EUSDK.getInstance().isSingleGame()) {
                Log.e("The user not logined. the token is null");
                return null;
            }
            Map<String, String> param = new HashMap<String, String>();
            param.put("userID", (tokenInfo == null ? "0" : ("" + tokenInfo.getUserID())));
            param.put("productID", data.getProductId());
            param.put("productName", data.getProductName());
            param.put("productDesc", data.getProductDesc());
            // The number sent is the price multiplied by 100, so a price of 6 becomes 600.
            param.put("money", "" + (data.getPrice() * 100));
            param.put("roleID", "" + data.getRoleId());
            param.put("roleName", data.getRoleName());
            param.put("roleLevel", "" + data.getRoleLevel());
            param.put("serverID", data.getServerId());
            param.put("serverName", data.getServerName());
            param.put("extension", data.getExtension());
            param.put("notifyUrl", data.getPayNotifyUrl());
            // extInfo and productType are sent, and signed, only when non-empty.
            if (!TextUtils.isEmpty(data.getExtInfo())) {
                param.put("extInfo", data.getExtInfo());
            }
            if (!TextUtils.isEmpty(data.getProductType())) {
                param.put("productType", "" + data.getProductType());
            }
            // Only single-player games add app, channel and sub-channel IDs to the order request.
            if (EUSDK.getInstance().isSingleGame()) {
                param.put("appID", "" + EUSDK.getInstance().getAppID());
                param.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
                param.put("subChannelID", "" + EUSDK.getInstance().getSubChannel());
            }
            // signType and sdkVersionCode go in before md5Sign, so they are part of the signature.
            param.put("signType", "md5");
            param.put("sdkVersionCode", EUSDK.getInstance().getSDKVersionCode());
            String sign = EncryptUtils.md5Sign(param);
            param.put("sign", sign);
            String orderResult = EUHttpUtils.httpPost(EUSDK.getInstance().getOrderURL(), param);
            Log.d("The order result is " + orderResult);
            // Returns null unless the reply has state 1 with a data object, or state 13.
            return parseOrderResult(data.getProductId(), orderResult);
        } catch (Exception e) {
            // An exception returns null, the same value as the not-logged-in case, so callers
            // cannot tell the two apart.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 国家法定节假日获取角色游戏剩余时间
     */
    public static long getRemainingGameTime() {
        try {
            String result = EUHttpUtils.httpPost(EUSDK.getInstance().getOfficialHolidayURL(), null);
            Log.d("The holiday result is " + result);
            // Yields -1 when the reply cannot be parsed; the catch below does the same for request
            // errors.
            return parseHolidayResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }



    /**
     * 订单完成，通知EU
     */
    @SuppressLint("DefaultLocale")
    public static boolean completePay(PayParams order) {
        if (order == null) {
            return false;
        }
        boolean result = false;
        try {
            // System.nanoTime is a monotonic counter, not a wall-clock time. It makes each call's
            // signed parameters differ even for the same order.
            String t = "" + System.nanoTime();
            Map<String, String> param = new HashMap<String, String>();
            param.put("appID", "" + EUSDK.getInstance().getAppID());
            param.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
            param.put("orderID", order.getOrderID());
            // A null channel order ID is sent as an empty string.
            param.put("channelOrderID", order.getChannelOrderID() == null ? "" : order.getChannelOrderID());
            param.put("t", t);
            String sign = EncryptUtils.md5Sign(param);
            param.put("sign", sign);
            String buffer = EUHttpUtils.httpPost(EUSDK.getInstance().getPayCompleteURL(), param);
            Log.d("completePay the sign is " + sign + " The http get result is " + buffer);
            // Only a body equal to SUCCESS, ignoring case, counts. "success" passes, while a null
            // reply or " SUCCESS\n" gives false.
            result = "SUCCESS".equalsIgnoreCase(buffer);
        } catch (Exception e) {
            Log.e("euserver completePay exception.", e.getMessage());
            e.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * 订单结果查询
     */
    @SuppressLint("DefaultLocale")
    public static UCheckResult check(PayParams order) {
        // A null order gives null, the same value as a failed request.
        if (order == null) {
            return null;
        }
        UCheckResult result = null;
        try {
            String t = "" + System.nanoTime();
            Map<String, String> param = new HashMap<String, String>();
            param.put("appID", "" + EUSDK.getInstance().getAppID());
            param.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
            param.put("orderID", order.getOrderID());
            param.put("t", t);
            String sign = EncryptUtils.md5Sign(param);
            param.put("sign", sign);
            String buffer = EUHttpUtils.httpPost(EUSDK.getInstance().getPayCheckURL(), param);
            Log.d("pay check the sign is " + sign + " The http post result is " + buffer);
            // An empty reply leaves no result to build, so null is returned.
            if (TextUtils.isEmpty(buffer)) {
                return null;
            }
            JSONObject json;
            try {
                json = new JSONObject(buffer);
                // optInt falls back to 0, so a reply of {} still gives UCheckResult(0, 0). Only
                // malformed JSON leaves the result null.
                int suc = json.optInt("suc", 0);
                int state = json.optInt("state", 0);
                result = new UCheckResult(suc, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("euserver check exception.", e.getMessage());
            e.printStackTrace();
        }
        return result;
    }



    // ///////////////////////////////////// 私有方法 ///////////////////////////////////

    /**
     * 生产签名字符串
     */
    @SuppressLint("DefaultLocale")
    private static String generateSign(UToken token, PayParams data) throws UnsupportedEncodingException {
        // Signs the order fields with null strings replaced by "". notifyUrl is included only when
        // non-empty, and in single-player games subChannelID only when above 0. signType,
        // sdkVersionCode, extInfo and productType are not included, so for the same PayParams its
        // result differs from the sign getOrder sends.
        Map<String, String> param = new HashMap<String, String>();

        param.put("userID", "" + (token == null ? "0" : token.getUserID()));
        param.put("productID", data.getProductId() == null ? "" : data.getProductId());
        param.put("productName", data.getProductName() == null ? "" : data.getProductName());
        param.put("productDesc", data.getProductDesc() == null ? "" : data.getProductDesc());
        param.put("money", String.valueOf(data.getPrice() * 100));
        param.put("roleID", data.getRoleId() == null ? "" : data.getRoleId());
        param.put("roleName", data.getRoleName() == null ? "" : data.getRoleName());
        param.put("roleLevel", String.valueOf(data.getRoleLevel()));
        param.put("serverID", data.getServerId() == null ? "" : data.getServerId());
        param.put("serverName", data.getServerName() == null ? "" : data.getServerName());
        param.put("extension", data.getExtension() == null ? "" : data.getExtension());
        if (!TextUtils.isEmpty(data.getPayNotifyUrl())) {
            param.put("notifyUrl", data.getPayNotifyUrl());
        }
        if (EUSDK.getInstance().isSingleGame()) {
            param.put("appID", "" + EUSDK.getInstance().getAppID());
            param.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
            if (EUSDK.getInstance().getSubChannel() > 0) {
                param.put("subChannelID", "" + EUSDK.getInstance().getSubChannel());
            }
        }
        String sign = EncryptUtils.md5Sign(param);
        Log.d("The getOrderID sign is " + sign);
        return sign;
    }

    /**
     * 解析登录验证结果
     */
    private static InternalUToken parseAuthResult(String buffer) {
        if (buffer == null || TextUtils.isEmpty(buffer)) {
            return new InternalUToken();
        }
        InternalUToken internalUToken = new InternalUToken();
        try {
            JSONObject jsonObj = new JSONObject(buffer);
            // Both "state" and "msg" are required. If either is missing, getInt or getString
            // throws and the empty token from above is returned without a state.
            int state = jsonObj.getInt("state");
            String msg = jsonObj.getString("msg");
            JSONObject jsonData = jsonObj.optJSONObject("data");
            Log.d("the state is " + state);
            // Success needs state 1 and a data object together. A state of 1 without data goes to
            // the else branch and yields an otherwise empty token carrying state 1.
            if (jsonData != null && state == 1) {
                // optString gives "" for any missing key, and optInt gives 0 for a missing
                // activateSwitch.
                return new InternalUToken(jsonData.optString("toCpUid"),
                        jsonData.optString("userID"),
                        jsonData.optString("sdkUserID"),
                        jsonData.optString("username"),
                        jsonData.optString("sdkUserName"),
                        jsonData.optString("token"),
                        jsonData.optString("extension"),
                        jsonData.optString("timestamp"),
                        jsonData.optString("domain"),
                        jsonData.optInt("activateSwitch"),
                        jsonData.optString("noticeUrl"));
            } else {
                // Failure tokens carry the server's state and msg so callers can report the
                // reason.
                internalUToken.setState(state);
                internalUToken.setMsg(msg);
                return internalUToken;
            }
        } catch (JSONException e) {
            Log.e(e.getMessage());
        }
        return internalUToken;
    }

    /**
     * 解析升级结果
     */
    private static UpdateEntity parseUpdateResult(String buffer) {
        if (TextUtils.isEmpty(buffer)) {
            return new UpdateEntity();
        }
        try {
            JSONObject jsonObj = new JSONObject(buffer);
            int state = jsonObj.getInt("state");
            // "data" is read before state is checked. A failure reply without a data object
            // therefore throws, but it still ends as a default UpdateEntity.
            JSONObject jsonData = jsonObj.getJSONObject("data");
            if (state != 1) {
                Log.d("auth failed. the state is " + state);
                return new UpdateEntity();
            }
            // optBoolean defaults to false, so a reply missing needUpdate or forceUpdate means no
            // update.
            return new UpdateEntity(jsonData.optString("versionName"),
                    jsonData.optString("versionExplain"),
                    jsonData.optBoolean("needUpdate"),
                    jsonData.optBoolean("forceUpdate"),
                    jsonData.optString("downloadAddress"),
                    jsonData.optString("packSize"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new UpdateEntity();
        }
    }

    /**
     * 解析订单返回信息
     */
    private static UOrder parseOrderResult(String productID, String buffer) {
        try {
            // A null or empty reply throws here and is caught, so the method returns null.
            JSONObject jsonObj = new JSONObject(buffer);
            int state = jsonObj.getInt("state");
            String msg = jsonObj.getString("msg");
            JSONObject jsonData = jsonObj.optJSONObject("data");
            if (jsonData != null && state == 1) {
                return new UOrder(jsonData.optString("orderID"),
                        jsonData.optString("extension", ""),
                        jsonData.optString("productID", productID),
                        jsonData.optString("switchFlowUrl"));
            } else if (state == 13) {
                return new UOrder(state, msg);
            }
            Log.d("get order failed. the state is " + state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析游戏剩余时间
     *
     * @param buffer result
     * @return long
     */
    private static long parseHolidayResult(String buffer) {
        try {
            JSONObject jsonObj = new JSONObject(buffer);
            int state = jsonObj.getInt("state");
            // Example: {"state":1,"data":3600} gives 3600. A missing state, missing data or
            // non-numeric data gives -1.
            return jsonObj.getLong("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @SuppressLint("DefaultLocale")
    public static String getAdInfo() {
        try {
            int channelId = EUSDK.getInstance().getCurrChannel();
            Map<String, String> param = new HashMap<String, String>();
            // This request sends the key "channelId", which differs in case from the "channelID"
            // used elsewhere. It carries no app ID.
            param.put("channelId", "" + channelId);
            String sign = EncryptUtils.md5Sign(param);
            param.put("sign", sign);
            String buffer = EUHttpUtils.httpGet(EUSDK.getInstance().getAdInfoUrl(), param);
            Log.d("getAdInfoUrl result is : " + buffer);
            if (TextUtils.isEmpty(buffer)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(buffer);
                JSONObject jsonObject = json.optJSONObject("data");
                // When "data" is absent or not an object, optJSONObject returns null. The toString
                // call then throws, and the inner catch makes the method return null.
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("euserver getAdInfo exception.", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
