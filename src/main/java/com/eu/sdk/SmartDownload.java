/*
 * Routes APK download requests to the ApkDownloadSDK singleton. Each of the three overloads passes
 * its arguments on unchanged and adds only the context held by EUSDK.
 */
package com.eu.sdk;

import android.app.Activity;

public class SmartDownload implements IDownload {


	/**
	 * The activity passed in is not kept; downloads use EUSDK's context instead.
	 */
	public SmartDownload(Activity context){
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Every method name is reported as supported.
		return true;
	}

	@Override
	public void download(
	                     String url,
	                     boolean showConfirm,
	                     boolean force) {

		ApkDownloadSDK.getInstance().download(EUSDK.getInstance().getContext(), url, showConfirm, force);
	}

	@Override
	public void download(
	                     String url,
	                     String title,
	                     String content,
	                     String version,
	                     boolean showConfirm,
	                     boolean force) {

		ApkDownloadSDK.getInstance().download(EUSDK.getInstance().getContext(), url, title, content, version, showConfirm, force);
	}

	@Override
	public void download(
	                     String url,
	                     String title,
	                     String content,
	                     String version,
	                     String size,
	                     boolean showConfirm,
	                     boolean force) {

		ApkDownloadSDK.getInstance().download(EUSDK.getInstance().getContext(), url, title, content, version, size, showConfirm, force);
	}

}
