/*
 * Extends UToken with the toCpUid that parseAuthResult reads from a successful login reply, and
 * renders the token as JSON text.
 */
package com.eu.sdk.verify;

import org.json.JSONObject;

public class InternalUToken extends UToken {

	private String toCpUid;

	public InternalUToken() {}
	public InternalUToken(String toCpUid, String userID, String sdkUserID, String username, String sdkUsername, 
			String token, String extension, String timestamp,String domain,int activateSwitch,String noticeUrl) {
		// The ten shared fields go to UToken; only toCpUid is stored here.
		super(userID, sdkUserID, username, sdkUsername, token, extension, timestamp,domain,activateSwitch,noticeUrl);
		this.toCpUid = toCpUid;
	}
	public String getToCpUid() {
		return toCpUid;
	}
	public void setToCpUid(String toCpUid) {
		this.toCpUid = toCpUid;
	}
	@Override
	public String toString() {
		// The JSON leaves out toCpUid, domain, activateSwitch and noticeUrl. Keys whose getter
		// returns null are also absent, because JSONObject.put with a null value removes the key.
		JSONObject json = new JSONObject();
		try {
			json.put("suc", isSuc());
			json.put("userID", getUserID());
			json.put("sdkUserID", getSdkUserID());
			json.put("username", getUsername());
			json.put("sdkUsername", getSdkUsername());
			json.put("token", getToken());
			json.put("extension", getExtension());
			json.put("timestamp", getTimestamp());

		} catch (Exception e) {
			// A failing put leaves a partial object, which is still returned.
			e.printStackTrace();
		} 
		return json.toString();
	}
}
