/*
 * Adapts the SDK's generic user calls to QuickSDK. Login, logout and exit go straight to the
 * QuickSDK singleton. submitExtraData copies role data into a QuickSDK GameRoleInfo and reports it
 * only for role creation, game entry and level-up. The constructor registers QuickSDK with
 * InitController as the ready SDK.
 */
package com.eu.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.eu.sdk.utils.Arrays;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

public class QuickUser extends EUUserAdapter {

	/**
	 * These are the exact names isSupportMethod matches. Any other method name reports false.
	 */
	private String[] supportedMethods = {"login",
			"logout",
			"submitExtraData",
			"exit",
			
	};

	public QuickUser(Activity activity) {
		super();
		InitController.getInstance().setEusdkReady(QuickSDK.getInstance());
	}

	@Override
	public void login() {
		QuickSDK.getInstance().login();
	}

	@Override
	public void logout() {
		QuickSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		QuickSDK.getInstance().exit();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(String.valueOf(data.getServerID()));
		gameRoleInfo.setServerName(data.getServerName());
		gameRoleInfo.setGameRoleID(data.getRoleID());
		gameRoleInfo.setGameRoleName(data.getRoleName());
		// A null or empty VIP string is sent as "0", so the field is never blank.
		gameRoleInfo.setVipLevel(TextUtils.isEmpty(data.getVip())?"0":data.getVip());
		gameRoleInfo.setPartyName(data.getPartyName());
		gameRoleInfo.setPartyId(data.getPartyID());
		gameRoleInfo.setProfession(data.getProfessionName());
		gameRoleInfo.setProfessionId(data.getProfessionID());
		gameRoleInfo.setGameRolePower(data.getPower());
		// Gender 0 maps to the male label. Every other value, such as 1 or 2, maps to the female
		// label.
		gameRoleInfo.setGameRoleGender(data.getRoleGender()==0?"男":"女");
		gameRoleInfo.setGameBalance(String.valueOf(data.getMoneyNum()));
		gameRoleInfo.setGameUserLevel(data.getRoleLevel());
		gameRoleInfo.setRoleCreateTime(String.valueOf(data.getRoleCreateTime()));
		gameRoleInfo.setFriendlist("无");

		// 2: create role; 3: enter game; 4: level up
		if (data.getDataType()== 2) {
			// The flag is true only for a new role (type 2) and false for types 3 and 4. Any other
			// type, such as 5, is never reported to QuickSDK.
			User.getInstance().setGameRoleInfo(InitController.getInstance().getActivity(), gameRoleInfo, true);
		}else if (data.getDataType() == 3
				|| data.getDataType() == 4) {
			User.getInstance().setGameRoleInfo(InitController.getInstance().getActivity(), gameRoleInfo, false);
		}
		
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods,methodName);
	}

}
