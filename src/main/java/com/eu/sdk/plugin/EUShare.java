/*
 * Forwards share requests to a share plugin obtained from PluginFactory, through one lazily
 * created shared instance. init must run before share or isSupport: until sharePlugin is non-null,
 * both calls log an error and then do nothing or return false. share turns a JSON string into
 * ShareParams with opt reads, so absent keys become 0, empty text or false rather than errors.
 */
package com.eu.sdk.plugin;

import com.eu.sdk.IShare;
import com.eu.sdk.ShareParams;
import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.log.Log;

import org.json.JSONObject;

public class EUShare {

	private static EUShare instance;
	private IShare sharePlugin;

	private EUShare() {

	}

	public static EUShare getInstance() {
		if (instance == null) {
			instance = new EUShare();
		}
		return instance;
	}

	public void init() {
		// When the factory returns null, the cast gives null, and isPluginInited reports that on
		// later calls.
		sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
	}

	public boolean isSupport(String funcName) {
		return isPluginInited() && sharePlugin.isSupportMethod(funcName);
	}
	
	public void share(String param) {
		if(isPluginInited()) {
			try{
				Log.d("分享参数："+param);
				// Text that is not valid JSON throws here, and the catch below only logs it, so
				// the plugin is not called.
				JSONObject obj = new JSONObject(param);
				
				ShareParams shareParams = new ShareParams();
				shareParams.setType(obj.optInt("type"));
				shareParams.setTitle(obj.optString("title"));
				shareParams.setTitleUrl(obj.optString("titleUrl"));
				shareParams.setSourceName(obj.optString("sourceName"));
				shareParams.setSourceUrl(obj.optString("sourceUrl"));
				shareParams.setContent(obj.optString("content"));
				shareParams.setImgUrl(obj.optString("imgUrl"));
				shareParams.setDialogMode(obj.optBoolean("dialogMode"));
				shareParams.setNotifyIcon(obj.optInt("notifyIcon"));
				shareParams.setNotifyIconText(obj.optString("notifyIconText"));
				shareParams.setComment(obj.optString("comment"));

				Log.d("分享参数解析完毕！");
				
				sharePlugin.share(shareParams);
			}catch (Exception e) {
				Log.e(e.getMessage());
			}
		}
	}

	private boolean isPluginInited() {
		if (sharePlugin == null) {
			android.util.Log.e("EUSDK", "The share plugin is not inited or inited failed.");
			return false;
		}
		return true;
	}
}
