/*
 * Builds signed HTTP GET requests for the analytics server and reads its JSON replies. Each submit
 * method puts its fields into a string map, signs the map with EncryptUtils.md5Sign and adds the
 * sign. It then calls /addUserLog or /addDevice under the given base URL; a reply state of 1 means
 * success. collectDeviceInfo builds the UDevice that UDAgent later passes to submitDeviceInfo.
 * Exceptions, including JSON parse errors, are caught and logged.
 */
package com.eu.sdk.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eu.sdk.EUSDK;
import com.eu.sdk.log.Log;
import com.eu.sdk.utils.EUHttpUtils;
import com.eu.sdk.utils.EncryptUtils;
import com.eu.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UDManager {
	private static UDManager instance;

	private UDManager() {
	}

	public static UDManager getInstance() {
		if (instance == null) {
			instance = new UDManager();
		}
		return instance;
	}

	/**
	 * 提交用户行为信息
	 * 
	 */
	public void submitUserInfo(
			final String analyticsURL,
			final UUserLog log) {
		try {
			Log.d("begin submit user info to euserver:"+log.getOpType());

			Map<String, String> params = new HashMap<String, String>();
			params.put("userID", log.getUserID() + "");
			params.put("appID", log.getAppID() + "");
			params.put("channelID", log.getChannelID() + "");
			params.put("serverID", log.getServerID());
			params.put("serverName", log.getServerName());
			params.put("roleID", log.getRoleID());
			params.put("roleName", log.getRoleName());
			params.put("roleLevel", log.getRoleLevel());
			params.put("deviceID", log.getDeviceID());
			params.put("opType", log.getOpType()+"");
			// roleCareer is optional. When it is empty it is left out of the map and so also out
			// of the signature.
			if(!TextUtils.isEmpty(log.getRoleCareer())){
				params.put("roleCareer", log.getRoleCareer());
			}
			
			// The sign is computed before it is added, so it covers every other parameter but not
			// itself. A parameter put in after this line would be unsigned.
			String sign = EncryptUtils.md5Sign( params);
			params.put("sign", sign);

			String url = analyticsURL + "/addUserLog";

			String result = EUHttpUtils.httpGet(url, params);
			Log.d("The sign is " + sign + " The result is " + result);

			// A null or blank reply is ignored. A state other than 1 is only logged and never
			// retried.
			if (result != null && result.trim().length() > 0) {
				JSONObject jsonObj = new JSONObject(result);
				int state = jsonObj.getInt("state");

				if (state != 1) {
					Log.d("submit user info failed. the state is " + state);
				} else {
					Log.d("submit user info success");
				}
			}
		} catch (Exception e) {
			Log.e("submit user info failed.\n" + e.getMessage());
		}
	}

	/**
	 * 提交设备信息
	 * 
	 * @param hasCrash
	 *            是否发生了崩溃
	 */
	public void submitDeviceInfo(
			final String analyticsURL,
			final UDevice device, boolean hasCrash,Context context) {
		try {
			Log.d("begin submit device info to euserver");

			Map<String, String> params = new HashMap<String, String>();
			params.put("appID", device.getAppID() + "");
			params.put("deviceID", device.getDeviceID());
			params.put("mac", device.getMac());
			params.put("deviceType", device.getDeviceType());
			params.put("deviceOS", device.getDeviceOS() + "");
			// Each "×" in the screen size becomes "#", so "1080×1920" would be sent as
			// "1080#1920".
			String dpi = device.getDeviceDpi().replace("×", "#");
			params.put("deviceDpi", dpi);
			params.put("osVersion", device.getOsVersion());
			params.put("channelID", device.getChannelID() + "");
			// A null sub-channel is sent as "0".
			params.put("subChannelID",
					(device.getSubChannelID() == null) ? "0" : device
							.getSubChannelID()
							+ "");

			String sign = EncryptUtils.md5Sign(params);
			params.put("sign", sign);

			String url = analyticsURL + "/addDevice";
			// Unlike the user-log request, this overload also receives the context and the app and
			// channel IDs.
			String result = EUHttpUtils.httpGet(url, params, context,device.getAppID(),
					device.getChannelID(), device.getSubChannelID());
			Log.d("The sign is " + sign + " The result is " + result);

			// For a crash report the request is still sent, but the reply is not read, so no sid
			// is saved.
			if (hasCrash) {
				return;
			}

			if (result != null && result.trim().length() > 0) {
				JSONObject jsonObj = new JSONObject(result);
				int state = jsonObj.getInt("state");

				if (state == 1) {
					// On success the reply's data.sid is saved using EUSDK's context, not the
					// context passed in.
					String sid = jsonObj.getJSONObject("data").optString("sid");
					GUtils.saveSid(sid,EUSDK.getInstance().getContext());
				}
			}
		} catch (Exception e) {
			Log.e("submit device info failed.\n" + e.getMessage());
		}
	}

	/**
	 * 收集设备信息
	 * 
	 */
	public UDevice collectDeviceInfo(final Context context,Integer appId,Integer channelid,Integer subChannelid) {
		try {
			UDevice device = new UDevice();
			device.setAppID(appId);
			device.setChannelID(channelid);
			device.setSubChannelID(subChannelid);
			device.setDeviceID(GUtils.getDeviceID(context));
			device.setMac(GUtils.getMacAddress(context));
			device.setDeviceType(Build.DEVICE+"_"+Build.MODEL);
			// The OS code is fixed at 1 for every device collected here.
			device.setDeviceOS(1);
			device.setOsVersion(Build.VERSION.RELEASE);
			device.setDeviceDpi(GUtils.getScreenDpi(context));
			return device;
		} catch (Exception e) {
			e.printStackTrace();
			// On any collection error an empty UDevice is returned instead of null.
			return new UDevice();
		}
	}
}
