/*
 * Holds the server's answer to the update check. parseUpdateResult fills it through the
 * six-argument constructor on success and uses the empty constructor on any failure. In that case
 * needUpdate and forceUpdate are false and the strings are null, except the title, which keeps its
 * default "发现新版本" unless the seven-argument constructor or setTitle replaces it. channelID,
 * masterName and effectiveTime are set only through their setters.
 */
package com.eu.sdk.verify;

public class UpdateEntity {
	private String channelID; // 渠道ID
	private String masterName; // 母包命名
	/**
	 * Taken from the reply with optBoolean, so it is false when the key is missing.
	 */
	private boolean needUpdate; // 是否需要升级
	private boolean forceUpdate; // 是否需要强制升级
	private String downloadAddress; // 下载地址
	private String effectiveTime; // 生效时间
	private String versionExplain; // 版本说明
	private String versionName; // 版本号
	private String packSize; // 包大小

	// 标题
	private String title = "发现新版本";

	/**
	 * Used for every failed or empty update reply, so an entity from this constructor reports no
	 * update.
	 */
	public UpdateEntity() {
	}

	/**
	 * The title keeps its default here. The size parameter comes last and is stored as packSize.
	 */
	public UpdateEntity(String versionName, String versionExplain,
						boolean needUpdate, boolean forceUpdate, String downloadAddress, String size) {
		this.versionName = versionName;
		this.versionExplain = versionExplain;
		this.needUpdate = needUpdate;
		this.forceUpdate = forceUpdate;
		this.downloadAddress = downloadAddress;
		this.packSize = size;
	}

	// 带标题字段
	public UpdateEntity(String versionName, String versionExplain,
						boolean needUpdate, boolean forceUpdate, String downloadAddress, String title, String size) {
		// In this constructor title comes before size, and both are Strings, so swapping the two
		// arguments still compiles and stores each value in the other field.
		this.versionName = versionName;
		this.versionExplain = versionExplain;
		this.needUpdate = needUpdate;
		this.forceUpdate = forceUpdate;
		this.downloadAddress = downloadAddress;
		this.title = title;
		this.packSize = size;
	}

	public String getPackSize() {
		return packSize;
	}

	public void setPackSize(String packSize) {
		this.packSize = packSize;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionExplain() {
		return versionExplain;
	}

	public void setVersionExplain(String versionExplain) {
		this.versionExplain = versionExplain;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getDownloadAddress() {
		return downloadAddress;
	}

	public void setDownloadAddress(String downloadAddress) {
		this.downloadAddress = downloadAddress;
	}

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
