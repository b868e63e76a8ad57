/*
 * Routes account actions to a user plugin from PluginFactory, through one shared instance. init
 * must be called first; when the factory yields no plugin it falls back to SimpleDefaultUser, so
 * after init userPlugin is non-null and the null guards matter only before init. Role data arrives
 * either as JSON or as UserExtraData, and both paths meet in submitExtraData(UserExtraData). That
 * method feeds analytics and the pay order check before the plugin sees the data.
 */
package com.eu.sdk.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.eu.sdk.EUSDK;
import com.eu.sdk.IUser;
import com.eu.sdk.UserExtraData;
import com.eu.sdk.analytics.UDAgent;
import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.impl.SimpleDefaultUser;

import org.json.JSONException;
import org.json.JSONObject;

public class EUUser {
	private static EUUser instance;
	private IUser userPlugin;

	private EUUser() {

	}

	public void init() {
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		if (userPlugin == null) {
			userPlugin = new SimpleDefaultUser();
		}
	}

	public static EUUser getInstance() {
		if (instance == null) {
			instance = new EUUser();
		}
		return instance;
	}

	/**
	 * For logout and switchLogin, an unsupported answer is not just false: it first calls EUSDK's
	 * onLogout or onSwitchAccount, so the caller still sees the state change without a plugin
	 * method. Any other name is passed straight to the plugin, and the result is false before
	 * init.
	 */
	public boolean isSupport(String funcName) {
		if (userPlugin == null) {
			return false;
		}
		if (TextUtils.equals("logout",funcName)) {
			if (!userPlugin.isSupportMethod(funcName)) {
				EUSDK.getInstance().onLogout();
				return false;
			} else {
				return true;
			}
		} else if (TextUtils.equals("switchLogin", funcName)) {
			if (!userPlugin.isSupportMethod(funcName)) {
				EUSDK.getInstance().onSwitchAccount();
				return false;
			} else {
				return true;
			}
		} else {
			return userPlugin.isSupportMethod(funcName);
		}
	}
	
	public void login() {
		if (userPlugin == null) {
			return;
		}
		Log.d("EUSDK", "eusdk begin to call login...");
		userPlugin.login();
	}

	/**
	 * Passes customServer to the plugin's loginCustom instead of login; unlike login(), it writes
	 * no debug log.
	 */
	public void login(String customServer) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.loginCustom(customServer);
	}

	public void switchLogin() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.switchLogin();
	}

	public void showAccountCenter() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.showAccountCenter();
	}
	
	public void logout() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.logout();
	}

	public void logoff() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.logoff();
	}

	/**
	 * Empty numeric fields become 0; the two times are read as long, so millisecond timestamps
	 * fit. A value that is not a whole number is logged like text that is not JSON, and nothing is
	 * submitted.
	 */
	public void submitExtraData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// Every key is read as text, numeric ones included, so a JSON number 5 and the string
			// "5" both reach the parse calls below as "5".
			String dataType = obj.optString("dataType");

			String roleID = obj.optString("roleID");
			String roleName = obj.optString("roleName");
			String roleLevel = obj.optString("roleLevel");
			String serverID = obj.optString("serverID");
			String serverName = obj.optString("serverName");
			String moneyNum = obj.optString("moneyNum");
			String roleCreateTime = obj.optString("roleCreateTime");
			String roleLevelUpTime = obj.optString("roleLevelUpTime");
			String vip = obj.optString("vip");
			String roleGender = obj.optString("roleGender");
			String professionID = obj.optString("professionID");
			String professionName = obj.optString("professionName");
			String power = obj.optString("power");
			String partyID = obj.optString("partyID");
			String partyName = obj.optString("partyName");
			String partyMasterID = obj.optString("partyMasterID");
			String partyMasterName = obj.optString("partyMasterName");
			String roleCareer = obj.optString("roleCareer");
			String expands = obj.optString("expands");

			UserExtraData data = new UserExtraData();
			// Example: "dataType":"3" gives dataType 3, which the typed overload answers with a
			// failed-order check, while a missing dataType gives 0.
			data.setDataType(TextUtils.isEmpty(dataType) ? 0 : Integer.parseInt(dataType));
			data.setMoneyNum(TextUtils.isEmpty(moneyNum) ? 0 : Integer.parseInt(moneyNum));
			data.setRoleCareer(roleCareer);
			data.setServerID(TextUtils.isEmpty(serverID) ? 0 : Integer.parseInt(serverID));
			data.setRoleCreateTime(TextUtils.isEmpty(roleCreateTime) ? 0 : Long.parseLong(roleCreateTime));
			data.setRoleID(roleID);
			data.setRoleName(roleName);
			data.setRoleLevel(roleLevel);
			data.setRoleLevelUpTime(TextUtils.isEmpty(roleLevelUpTime) ? 0 : Long.parseLong(roleLevelUpTime));
			data.setServerName(serverName);
			data.setVip(vip);
			data.setRoleGender(TextUtils.isEmpty(roleGender) ? 0 : Integer.parseInt(roleGender));
			data.setProfessionID(professionID);
			data.setProfessionName(professionName);
			data.setPower(power);
			data.setPartyID(partyID);
			data.setPartyName(partyName);
			data.setPartyMasterID(partyMasterID);
			data.setPartyMasterName(partyMasterName);
			data.setExpands(expands);
			
			// Hands off to the typed overload, which does nothing before init.
			submitExtraData(data);
		} catch (JSONException | NumberFormatException e) {
			com.eu.sdk.log.Log.e(e.getMessage());
		}
	}
	
	public void submitExtraData(UserExtraData data) {
		if (userPlugin == null) {
			return;
		}

		// The analytics upload comes before the plugin call and only runs when EUSDK reports EU
		// analytics in use.
		if (EUSDK.getInstance().isUseEUAnalytics()) {
			UDAgent.getInstance().submitUserInfo(EUSDK.getInstance().getContext(), data);
		}

		// Data type 3 also makes EUPay check failed orders before the plugin receives the data.
		if(data.getDataType() == 3) {
			EUPay.getInstance().checkFailedOrders();
		}

		userPlugin.submitExtraData(data);
	}


	public void exit() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.exit();
	}

	public void postGiftCode(String gift) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.postGiftCode(gift);
	}

	public void queryProducts() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.queryProducts();
	}

	public void queryAntiAddiction() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.queryAntiAddiction();
	}

	public void updateGame() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.updateGame();
	}
}
