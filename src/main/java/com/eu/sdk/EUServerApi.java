/*
 * Builds game telemetry reports (tasks, checkpoints, bound-coin changes and transactions) and
 * posts them as form fields to paths under the server URL held by EUSDK. Each public upload method
 * parses a JSON string, copies its own fields into a string map, adds the shared user and role
 * fields through defaultParams, resolves its endpoint, and then posts on a new thread. The method
 * returns before the request runs. The server reply is only parsed and logged, and nothing is
 * returned to the caller. If the input string is not valid JSON, the stack trace is printed and no
 * thread is started.
 */
package com.eu.sdk;

import com.eu.sdk.log.Log;
import com.eu.sdk.utils.EUHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EUServerApi {

    /**
     * Uses the holder idiom: the instance is built when InstanceHolder is first loaded, on the
     * first call, and class initialization makes that creation happen once.
     */
    public static EUServerApi getInstance(){
        return InstanceHolder.instance;
    }

    // 静态内部类
    private static final class InstanceHolder {
        static final EUServerApi instance = new EUServerApi();
    }

    private EUServerApi(){}

    /**
     * Copies the shared identity fields into params. optInt and optString return 0 and "" when a
     * key is missing, so every key is always present. For example, input without "roleLevel" sends
     * roleLevel=0, and input without "sign" sends sign="". These keys never clash with the
     * report-specific keys, so callers may call this before or after adding their own fields.
     */
    private void defaultParams(Map<String, String> params, JSONObject paramsData){
        int userId = paramsData.optInt("userId");
        int appId = paramsData.optInt("appId");
        String roleId = paramsData.optString("roleId");
        String roleName = paramsData.optString("roleName");
        int roleLevel = paramsData.optInt("roleLevel");
        String serverId = paramsData.optString("serverId");
        String sign = paramsData.optString("sign");


        params.put("userId", String.valueOf(userId));
        params.put("appId", String.valueOf(appId));
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", String.valueOf(roleLevel));
        params.put("serverId", serverId);
        params.put("sign", sign);
    }

    /**
     * 上报游戏任务信息
     */
    public void recordGameTaskUpload(String data){
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // A JSONException here jumps to the outer catch, so nothing is sent for malformed
            // input.
            JSONObject paramsData = new JSONObject(data);

            // Missing numeric fields become 0 and missing text fields become "", so the server
            // always receives all four keys.
            int taskStatus = paramsData.optInt("taskStatus");
            String taskType = paramsData.optString("taskType");
            String taskId = paramsData.optString("taskId");
            String taskName = paramsData.optString("taskName");

            paramsMap.put("taskStatus", String.valueOf(taskStatus));
            paramsMap.put("taskType", taskType);
            paramsMap.put("taskId", taskId);
            paramsMap.put("taskName", taskName);

            defaultParams(paramsMap, paramsData);

            // The URL is resolved on the calling thread before the worker starts, and the lambda
            // captures it together with paramsMap. The map is not changed after this point.
            String gameRecordGameTaskUrl = getGameRecordGameTaskUrl();

            new Thread(() -> {
                try {
                    // Runs the blocking HTTP request off the caller's thread, so this method never
                    // waits on the network.
                    String result = EUHttpUtils.httpPost(gameRecordGameTaskUrl, paramsMap);
                    // The reply is parsed only to log it. A reply that is not JSON lands in the
                    // inner catch and is printed, and the caller is never told.
                    JSONObject jsonObj = new JSONObject(result);
                    Log.d(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getGameRecordGameTaskUrl() {
        String baseUrl = EUSDK.getInstance().getEUServerURL();
        if (baseUrl == null) {
            return  null;
        }
        return baseUrl + "/game/recordGameTask";
    }


    /**
     * 上报游戏关卡信息
     */
    public void recordCheckpointUpload(String data){
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject paramsData = new JSONObject(data);

            // Same flow as the task upload: the specific fields go in first, then the shared ones.
            int checkpointStatus = paramsData.optInt("checkpointStatus");
            String checkpointType = paramsData.optString("checkpointType");
            String checkpointId = paramsData.optString("checkpointId");
            String checkpointName = paramsData.optString("checkpointName");

            paramsMap.put("checkpointStatus", String.valueOf(checkpointStatus));
            paramsMap.put("checkpointType", checkpointType);
            paramsMap.put("checkpointId", checkpointId);
            paramsMap.put("checkpointName", checkpointName);

            defaultParams(paramsMap, paramsData);

            String gameRecordCheckpointUrl = getGameRecordCheckpointUrl();

            new Thread(() -> {
                try {
                    String result = EUHttpUtils.httpPost(gameRecordCheckpointUrl, paramsMap);
                    JSONObject jsonObj = new JSONObject(result);
                    Log.d(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getGameRecordCheckpointUrl() {
        // Same null pass-through as the task URL, with the checkpoint path appended.
        String baseUrl = EUSDK.getInstance().getEUServerURL();
        if (baseUrl == null) {
            return  null;
        }
        return baseUrl + "/game/recordCheckpoint";
    }

    /**
     * 上报游戏绑定币信息
     */
    public void bindCoinInfoUpload(String data){
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject paramsData = new JSONObject(data);

            // Here the shared fields go in first. Because the keys do not overlap, the resulting
            // map is the same either way.
            defaultParams(paramsMap, paramsData);

            // All three coin values are read as ints and sent as their decimal strings, with 0 for
            // any missing key.
            int gameBindCoin = paramsData.optInt("gameBindCoin");
            int residueGameBindCoin = paramsData.optInt("residueGameBindCoin");
            int gameBindCoinType = paramsData.optInt("gameBindCoinType");
            String productId = paramsData.optString("productId");
            String productName = paramsData.optString("productName");

            paramsMap.put("gameBindCoin", String.valueOf(gameBindCoin));
            paramsMap.put("residueGameBindCoin", String.valueOf(residueGameBindCoin));
            paramsMap.put("gameBindCoinType", String.valueOf(gameBindCoinType));
            paramsMap.put("productId", productId);
            paramsMap.put("productName", productName);

            String gameBindCoinUrl = getGameBindCoinUrl();

            new Thread(() -> {
                try {
                    String result = EUHttpUtils.httpPost(gameBindCoinUrl, paramsMap);
                    JSONObject jsonObj = new JSONObject(result);
                    Log.d(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getGameBindCoinUrl() {
        // Same null pass-through, with the bind-coin path appended.
        String baseUrl = EUSDK.getInstance().getEUServerURL();
        if (baseUrl == null) {
            return  null;
        }
        return baseUrl + "/game/bindCoin";
    }

    /**
     * 上报交易信息
     */
    public void transactionInfoUpload(String data){
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject paramsData = new JSONObject(data);

            defaultParams(paramsMap, paramsData);

            // Every numeric field, including transactionTime, is read with optInt, so an absent or
            // non-numeric value is sent as "0".
            int transactionGameCoin = paramsData.optInt("transactionGameCoin");
            int rmbGameCoin = paramsData.optInt("rmbGameCoin");
            int givenGameCoin = paramsData.optInt("givenGameCoin");
            int residueRmbGameCoin = paramsData.optInt("residueRmbGameCoin");
            int residueGivenGameCoin = paramsData.optInt("residueGivenGameCoin");
            String productId = paramsData.optString("productId");
            String productName = paramsData.optString("productName");
            int transactionType = paramsData.optInt("transactionType");
            int transactionTime = paramsData.optInt("transactionTime");

            paramsMap.put("transactionGameCoin", String.valueOf(transactionGameCoin));
            paramsMap.put("rmbGameCoin", String.valueOf(rmbGameCoin));
            paramsMap.put("givenGameCoin", String.valueOf(givenGameCoin));
            paramsMap.put("residueRmbGameCoin", String.valueOf(residueRmbGameCoin));
            paramsMap.put("residueGivenGameCoin", String.valueOf(residueGivenGameCoin));
            paramsMap.put("productId", productId);
            paramsMap.put("productName", productName);
            paramsMap.put("transactionType", String.valueOf(transactionType));
            paramsMap.put("transactionTime", String.valueOf(transactionTime));

            String gameTransactionInfoUrl = getGameTransactionInfoUrl();

            new Thread(() -> {
                try {
                    String result = EUHttpUtils.httpPost(gameTransactionInfoUrl, paramsMap);
                    JSONObject jsonObj = new JSONObject(result);
                    Log.d(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getGameTransactionInfoUrl() {
        // Same null pass-through, with the transaction path appended.
        String baseUrl = EUSDK.getInstance().getEUServerURL();
        if (baseUrl == null) {
            return  null;
        }
        return baseUrl + "/game/transactionInfo";
    }
}
