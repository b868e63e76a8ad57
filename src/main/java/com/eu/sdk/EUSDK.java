/*
 * Central singleton that holds the SDK's configuration, derives server endpoints from it, and
 * relays application, activity and result events to registered listeners and callbacks. During
 * application attach, initApplicationListeners loads plugin info, the SDK params (developInfo) and
 * the meta-data bundle, then builds the application listener list by reflection. Startup on an
 * activity then runs as a chain: init shows the agreement dialog, on agreement starts UpdateTask,
 * and a download-plugin observer leads to initPermissions. That step leads to LoginSwitchTask
 * polling, and finally to doInit on the main thread, which initializes the plugins and forwards
 * onCreate. Login results go through AuthTask to onAuthResult, which records sdkUserID and
 * tokenData before notifying the CP listener and then the channel listener.
 */
package com.eu.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.eu.sdk.analytics.UDAgent;
import com.eu.sdk.base.IActivityCallback;
import com.eu.sdk.base.IEUSDKListener;
import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.log.Log;
import com.eu.sdk.permission.EUAutoPermission;
import com.eu.sdk.permission.EUPermissionActivity;
import com.eu.sdk.plugin.EUAgreement;
import com.eu.sdk.plugin.EUAnalytics;
import com.eu.sdk.plugin.EUBrowser;
import com.eu.sdk.plugin.EUDownload;
import com.eu.sdk.plugin.EUPay;
import com.eu.sdk.plugin.EUPush;
import com.eu.sdk.plugin.EUShare;
import com.eu.sdk.plugin.EUUser;
import com.eu.sdk.utils.EuTimerUtil;
import com.eu.sdk.utils.StringUtils;
import com.eu.sdk.utils.dev.Observers;
import com.eu.sdk.verify.EUProxy;
import com.eu.sdk.verify.InternalUToken;
import com.eu.sdk.verify.UToken;
import com.eu.sdk.verify.UpdateEntity;
import com.eu.sdk.view.CheatWaitingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EUSDK {
    /**
     * Prefix added to proxy class names from meta-data that start with a dot, so ".Foo" resolves
     * to "com.eu.sdk.Foo".
     */
    private final static String DEFAULT_PKG_NAME = "com.eu.sdk";
    /**
     * Meta-data key whose string value is a comma-separated list of IApplicationListener class
     * names.
     */
    private final static String APP_PROXY_NAME = "EU_APPLICATION_PROXY_NAME";
    /**
     * Meta-data key naming one more listener class, which is appended after the proxy list.
     */
    private final static String APP_GAME_NAME = "EU_Game_Application";
    /**
     * Meta-data boolean key read only by isEnableCustomerServiceInfo.
     */
    private final static String CUSTOMER_SERVICE_INFO = "EU_Customer_Service_Info";

    /**
     * Created lazily by getInstance under a class-level lock.
     */
    private static EUSDK instance = null;

    /**
     * Most result dispatchers notify the CP listener first and then the channel listener; onExit
     * reaches only the CP listener.
     */
    private IEUSDKListener channelIEUSDKListener, cpIEUSDKListener;

    /**
     * Written only in onAuthResult on a successful token, so it stays null until the first
     * successful auth and keeps its old value after a failed one.
     */
    private String sdkUserID = null;

    /**
     * Holds the InternalUToken itself, not the UToken copy that the listeners receive.
     */
    private UToken tokenData = null;

    /**
     * Filled by initApplicationListeners; until then it is null, which is why every config getter
     * checks for null and falls back to a default.
     */
    private SDKParams developInfo;

    /**
     * Also filled by initApplicationListeners; hasNeedApplyChannelPermission reads it without a
     * null check, so it presumes the application attach step has run.
     */
    private Bundle metaData;

    /**
     * Current activity, replaced by init, setContext, attachBaseContext and onMainActivityCreated;
     * dialogs, the permission activity and doInit all use whichever activity is stored at the
     * moment they run.
     */
    private Activity context;

    private Application application;

    /**
     * Records the choice from the agreement dialog; it is written only inside init's callback.
     */
    private boolean mAgreed;

    private String version = "1.4.3";

    /**
     * Bound to the main looper in the constructor, so runOnMainThread can post from any thread.
     */
    private Handler mainThreadHandler;

    /**
     * Filled by setActivityCallback without duplicates; each activity lifecycle method below
     * forwards to these in registration order.
     */
    private List<IActivityCallback> activityCallbacks;

    /**
     * Rebuilt from scratch on every initApplicationListeners call.
     */
    private List<IApplicationListener> applicationListeners;

    /**
     * Token from the most recent AuthTask; onResult codes 56 and 57 finish a pending activation
     * using it.
     */
    private InternalUToken mToken;

    public String getVersion() {
        return version;
    }

    public static EUSDK getInstance() {
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (EUSDK.class) {
                if (instance == null) {
                    instance = new EUSDK();
                }
            }
        }
        return instance;
    }

    public EUSDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        activityCallbacks = new ArrayList<IActivityCallback>(1);
        applicationListeners = new ArrayList<IApplicationListener>(2);
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public int getSubChannel() {
        // Defaults to 0 when the params are not loaded or the key is absent; getCurrChannel and
        // getAppID follow the same rule.
        int subChannel = 0;
        if (developInfo != null && developInfo.contains("EU_Sub_Channel"))
            subChannel = developInfo.getInt("EU_Sub_Channel");
        return subChannel;
    }

    public boolean hasNeedApplyChannelPermission() {
        // A true meta-data flag wins outright; a false or missing one falls through to the SDK
        // params, so meta-data false with params true still returns true.
        boolean tag = metaData.getBoolean("EU_NeedApplyChannelPermission");
        if(tag){
            return true;
        }
        if (developInfo != null && developInfo.contains("EU_NeedApplyChannelPermission")) {
            return developInfo.getBoolean("EU_NeedApplyChannelPermission");
        }
        return false;
    }

    public int getCurrChannel() {
        int currChannel = 0;
        if (developInfo != null && developInfo.contains("EU_Channel"))
            currChannel = developInfo.getInt("EU_Channel");
        return currChannel;
    }

    public int getAppID() {
        int appID = 0;
        if (developInfo != null && developInfo.contains("EU_APPID"))
            appID = developInfo.getInt("EU_APPID");
        return appID;
    }

    public String getAppKey() {
        // Missing keys give an empty string rather than null, and the same holds for the private
        // key getter.
        String appKey = "";
        if (developInfo != null && developInfo.contains("EU_APPKEY"))
            appKey = developInfo.getString("EU_APPKEY");
        return appKey;
    }

    public String getPayPrivateKey() {
        String payPrivateKey = "";
        if (developInfo != null && developInfo.contains("EU_PAY_PRIVATEKEY"))
            payPrivateKey = developInfo.getString("EU_PAY_PRIVATEKEY");
        return payPrivateKey;
    }

    public boolean isSingleGame() {
        boolean isSingleGame = false;
        if (developInfo != null && developInfo.contains("EU_SINGLE_GAME"))
            isSingleGame = developInfo.getBoolean("EU_SINGLE_GAME");
        return isSingleGame;
    }

    public boolean isAuth() {
        // True whenever an auth URL resolves, either from the explicit key or derived from the
        // server URL; onLoginResult and onSwitchAccount use this to decide whether to start
        // AuthTask.
        return getAuthURL() != null;
    }

    public boolean isGetOrder() {
        return getOrderURL() != null;
    }

    public String getOrderURL() {
        if (developInfo == null) return null;

        // An explicit EU_ORDER_URL takes precedence; otherwise the path is appended to the base,
        // so a base "srv/" becomes "srv/pay/getOrderID". The other URL getters with override keys
        // use the same two-step rule.
        if (developInfo.contains("EU_ORDER_URL")) {
            return developInfo.getString("EU_ORDER_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/pay/getOrderID";
    }

    public String getLoginSwitchUrl() {
        if (developInfo == null) return null;

        if (developInfo.contains("EU_LOGIN_SWITCH_URL")) {
            return developInfo.getString("EU_LOGIN_SWITCH_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/sys/queryServerLoginSwitch";
    }

    public String getAuthURL() {
        if (developInfo == null) return null;

        if (developInfo.contains("EU_AUTH_URL")) {
            return developInfo.getString("EU_AUTH_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/user/getToken";
    }

    public String getAdInfoUrl() {
        if (developInfo == null) return null;

        if (developInfo.contains("AD_INFO_URL")) {
            return developInfo.getString("AD_INFO_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/channel/ad/queryChannelAdConf";
    }

    public String getUpdateURL() {
        if (developInfo == null) return null;
        if (developInfo.contains("EU_UPDATE_URL")) {
            return developInfo.getString("EU_UPDATE_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/user/gameUpgrade/getGameUpgradeDetail";
    }

    public String getAnalyticsURL() {
        if (developInfo == null) return null;
        if (developInfo.contains("EU_ANALYTICS_URL")) {
            return developInfo.getString("EU_ANALYTICS_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/user";
    }

    public String getPayCompleteURL() {
        // Unlike the getters above, there is no override key here: the URL comes only from the
        // server base URL, and the same is true of getPayCheckURL.
        if (developInfo == null) return null;
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/pay/complete";
    }

    public String getPayCheckURL() {
        if (developInfo == null) return null;
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/pay/check";
    }

    public String getOfficialHolidayURL() {
        if (developInfo == null) return null;

        if (developInfo.contains("Holiday_URL")) {
            return developInfo.getString("Holiday_URL");
        }
        String baseUrl = getEUServerURL();
        if (baseUrl == null) return null;
        else
            return baseUrl + "/user/getOfficialHoliday";
    }

    public String getEUServerURL() {
        if (developInfo == null) return null;
        // Every derived endpoint returns null when this key is missing, so a missing base URL
        // disables auth and order lookup through isAuth and isGetOrder.
        if (!developInfo.contains("EUSERVER_URL")) return null;
        String baseUrl = developInfo.getString("EUSERVER_URL");
        // A blank or whitespace-only value counts as unset.
        if (baseUrl == null || baseUrl.trim().length() == 0) return null;
        // Strips every trailing slash so appended paths do not double it: "srv//" becomes "srv"
        // and then "srv/user/getToken".
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    public boolean isUseEUAnalytics() {
        if (developInfo == null) return false;
        if (!developInfo.contains("EU_ANALYTICS")) return false;
        // The flag is stored as a string and only a case-insensitive "true" enables it: "TRUE"
        // counts, while "1" or "yes" do not. The statistic and splash flags use the same test.
        String flag = developInfo.getString("EU_ANALYTICS");
        return "true".equalsIgnoreCase(flag);
    }

    public boolean isUseEUStatistic() {
        if (developInfo == null) return false;
        if (!developInfo.contains("EU_STATISTIC")) return false;
        String flag = developInfo.getString("EU_STATISTIC");
        return "true".equalsIgnoreCase(flag);
    }

    public boolean isSDKShowSplash() {
        if (developInfo == null) return false;
        if (!developInfo.contains("EU_SDK_SHOW_SPLASH")) return false;
        String flag = developInfo.getString("EU_SDK_SHOW_SPLASH");
        return "true".equalsIgnoreCase(flag);
    }

    public String getSDKVersionCode() {
        // Both version getters return an empty string rather than null when the params or the key
        // are missing.
        if (developInfo == null) return "";
        if (!developInfo.contains("EU_SDK_VERSION_CODE")) return "";
        return developInfo.getString("EU_SDK_VERSION_CODE");
    }

    public String getSDKVersionName() {
        if (developInfo == null) return "";
        if (!developInfo.contains("EU_SDK_VERSION_NAME")) return "";
        return developInfo.getString("EU_SDK_VERSION_NAME");
    }

    /**
     * 注册CP的监听器
     */
    public void setcpSDKListener(IEUSDKListener im) {
        cpIEUSDKListener = im;
    }

    public void setChannelSDKListener(IEUSDKListener il) {
        channelIEUSDKListener = il;
    }

    public IEUSDKListener getCpIEUSDKListener() {
        return cpIEUSDKListener;
    }

    public IEUSDKListener getChannelIEUSDKListener() {
        return channelIEUSDKListener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        // Null callbacks are ignored, and a callback already present (by equals) is not added
        // twice, so it receives each lifecycle event once.
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return application;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public UToken getUToken() {
        return tokenData;
    }

    public void onAppCreate(Application application) {
        // Listeners were built during attach; this only stores the application again and calls
        // onProxyCreate on each one in list order.
        this.application = application;
        for (IApplicationListener lis : this.applicationListeners) {
            if (lis != null)
                lis.onProxyCreate();
        }
    }

    public void onAppCreateAll(Application application) {
        for (IApplicationListener lis : this.applicationListeners) {
            // Only listeners that also implement IFullApplicationListener receive this second
            // create notification.
            if (lis != null && lis instanceof IFullApplicationListener) {
                ((IFullApplicationListener) lis).onProxyCreateAll();
            }
        }
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        this.application = app;
        try {
            // MultiDex is installed before the reflective listener loading below, so classes
            // placed in secondary dex files can be resolved.
            MultiDex.install(base);
            // Logging starts here only when the agreement plugin is not supported; otherwise
            // doInit starts it after the user agrees.
            if(!EUAgreement.getInstance().isSupportThisPlugin()) {
                Log.init(base);
            }
        } catch (Exception e) {
            // A failure here is printed and swallowed, so listener setup still runs.
            e.printStackTrace();
        }
        initApplicationListeners(app, base);
        for (IApplicationListener lis : this.applicationListeners) {
            if (lis != null)
                lis.onProxyAttachBaseContext(base);
        }
    }

    public void onSubProgressAppAttachBaseContext(Application application) {
        this.application = application;
        // In a sub-process the application itself serves as the base context, and only full
        // listeners are notified.
        initApplicationListeners(application, application);
        for (IApplicationListener lis : this.applicationListeners) {
            if (lis != null && lis instanceof IFullApplicationListener) {
                ((IFullApplicationListener) lis).onSubProgressAppAttachBaseContext();
            }
        }
    }

    public void initApplicationListeners(Application app, Context base) {
        // Clearing first keeps repeated attach calls from leaving duplicate listeners.
        this.applicationListeners.clear();
        try {
            // Plugin info is loaded before the params and meta-data are read from the factory,
            // because those reads come from what it loaded.
            PluginFactory.getInstance().loadPluginInfo(base);
            this.developInfo = PluginFactory.getInstance().getSDKParams(base);
            this.metaData = PluginFactory.getInstance().getMetaData(base);
            if (metaData.containsKey(APP_PROXY_NAME)) {
                // Example: a value "A,,.B" yields the entries "A", "" and ".B"; the empty entry is
                // skipped, and ".B" is expanded to "com.eu.sdk.B".
                String[] proxyApps = metaData.getString(APP_PROXY_NAME).split(",");
                for (String proxy : proxyApps) {
                    if (!TextUtils.isEmpty(proxy)) {
                        Log.d("EUSDK", "add a new application listener:" + proxy);
                        IApplicationListener listener = newApplicationInstance(app, proxy);
                        if (listener != null)
                            this.applicationListeners.add(listener);
                    }
                }
            }
            if (metaData.containsKey(APP_GAME_NAME)) {
                String gameAppName = metaData.getString(APP_GAME_NAME);
                // The game listener goes last, so it receives each application event after the
                // proxy listeners.
                IApplicationListener listener = newApplicationInstance(app, gameAppName);
                if (listener != null) {
                    Log.e("EUSDK", "add a game application listener:" + gameAppName);
                    this.applicationListeners.add(listener);
                }
            }
        } catch (Exception e) {
            // The whole block shares one try, so an exception stops the remaining steps, and any
            // listeners added before it stay in the list.
            e.printStackTrace();
        }

    }

    public boolean isEnableCustomerServiceInfo() {
        boolean enabled = false;
        // False unless meta-data is loaded and contains the key.
        if(metaData!=null&&metaData.containsKey(CUSTOMER_SERVICE_INFO)){
            enabled = metaData.getBoolean(CUSTOMER_SERVICE_INFO);
        }
        return enabled;
    }

    public void onAppConfigurationChanged(Application application,
                                          Configuration newConfig) {
        for (IApplicationListener lis : this.applicationListeners) {
            if (lis != null)
                lis.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener lis : this.applicationListeners) {
            if (lis != null)
                lis.onProxyTerminate();
        }
        // Logging is torn down only after every listener has been notified.
        Log.destory();
    }

    private IApplicationListener newApplicationInstance(Application app, String proxyAppName) {
        // A blank name gives null, which callers treat as "no listener".
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) return null;
        String className = proxyAppName;
        if (proxyAppName.startsWith(".")) {
            className = DEFAULT_PKG_NAME + proxyAppName;
        }
        try {
            // The class needs a public no-argument constructor; lookup or instantiation errors are
            // printed and turn into a null return.
            Class<?> clazz = Class.forName(className);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void init(final Activity context) {
        // The activity is stored first because the agreement callback and the later steps read it
        // through getContext.
        this.context = context;
        EUBrowser.getInstance().init();
        EUDownload.getInstance().init();

        //显示协议
        EUAgreement.getInstance().init();
        // The callback receives the user's choice; a refusal is reported as code 2 through
        // onResult, and no further startup step runs.
        EUAgreement.getInstance().showDialog((agree) -> {
            mAgreed = agree;

            if (!agree) {
                //不同意协议
                getInstance().onResult(2, "init failed");
                return;
            }
            //同意协议，设置下载完成监听，初始化第三方
            Observers.getInstance().setDownloadPluginObservers(() -> {
                initPermissions(getContext());
            });
            //开启更新任务
            startUpdateTask();
        });
    }

    //第三方应用需要申请权限
    private void initPermissions(final Activity context) {
        // Without the channel-permission flag, startup goes straight to the login-switch query.
        if (!hasNeedApplyChannelPermission()) {
            startGetLoginSwitchTask();
            return;
        }
        // The observer is registered before the permission activity starts, so the login-switch
        // query runs once the permission flow reports back.
        Observers.getInstance().setRequestPermissionObservers(() -> {
            startGetLoginSwitchTask();
        });
        final Intent intent = new Intent(context, EUPermissionActivity.class);
        context.startActivity(intent);
    }


    public void doInit(Activity context) {
        Log.e("EUSDK", "doInit");
        // Each step runs in order inside one try: an exception stops the rest, including onCreate
        // forwarding and onDoInitEnd.
        try {
            Observers.getInstance().onDoInitStart(context);
            // This is the complement of the check in onAppAttachBaseContext, so logging is started
            // once on one of the two paths.
            if(EUAgreement.getInstance().isSupportThisPlugin()) {
                Log.init(context);
            }
            // The analytics URL may be null when neither the explicit key nor a server base URL is
            // configured.
            UDAgent.getInstance().init(context, getInstance().getAnalyticsURL());
            EUPush.getInstance().init();
            EUUser.getInstance().init();
            EUPay.getInstance().init();
            EUShare.getInstance().init();
            EUAnalytics.getInstance().init();
            // Only activity callbacks registered by this point receive onCreate.
            getInstance().onCreate();
            Observers.getInstance().onDoInitEnd(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=========================================EUSDK扩展以及回调==========================================================
    //=========================================EUSDK扩展以及回调==========================================================
    //=========================================EUSDK扩展以及回调==========================================================

    /**
     * 将一段任务增加到主线程中运行
     */
    public void runOnMainThread(Runnable runnable) {
        // The constructor sets the handler, so the activity fallback is used only if it is null; a
        // posted runnable runs later even when the caller is already on the main thread.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }


    /**
     * 设置Activity
     */
    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }


    /**
     * 给CP或者第三方回调onResult
     */
    public void onResult(int code, String msg) {
        Log.d("EUSDK", "onResult in EUSDK. code:" + code + ";msg:" + msg);
        // Codes 56 and 57 are handled here and never reach the listeners; they end the activation
        // flow that AuthTask opened by completing the stored token.
        if (code == 56) {
            //激活账号成功
            onAuthResult(mToken);
            return;
        }
        if (code == 57) {
            //激活账号失败
            mToken.setSuc(false);
            mToken.setMsg("激活失败");
            onAuthResult(mToken);
            return;
        }

        // For single games the result is also passed to EUSDKSingle on the main thread, while the
        // CP and channel listeners below are called synchronously on the calling thread.
        if (getInstance().isSingleGame()) {
            runOnMainThread(() -> EUSDKSingle.getInstance().handleResult(code, msg));
        }

        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onResult(code, msg);
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onResult(code, msg);
        }
    }

    public void onExit() {
        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onExit();
        }
    }

    //登陆成功的时候
    public void onLoginResult(String result) {
        // Listeners get the raw login result first; if auth is configured, the same string is then
        // sent to the server by AuthTask, and its outcome arrives later through onAuthResult.
        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onLoginResult(result);
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onLoginResult(result);
        }

        if (isAuth()) {
            startAuthTask(result);
        }
    }

    public void onSwitchAccount() {
        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onSwitchAccount();
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onSwitchAccount();
        }
    }

    public void onSwitchAccount(String accesstoken) {
        // Same flow as onLoginResult: listeners first, then server auth with the new access token
        // when an auth URL exists.
        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onSwitchAccount(accesstoken);
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onSwitchAccount(accesstoken);
        }

        if (isAuth()) {
            startAuthTask(accesstoken);
        }
    }

    public void onLogout() {
        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onLogout();
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onLogout();
        }
    }

    private void onAuthResult(InternalUToken uToken) {
        // Listeners receive a UToken built from the internal token, with the message copied over
        // explicitly.
        UToken token = new UToken(uToken);
        token.setMsg(uToken.getMsg());
        // Only success updates the stored user ID and token; a failure leaves the previous values
        // in place.
        if (token.isSuc()) {
            this.sdkUserID = token.getSdkUserID();
            this.tokenData = uToken;
        }

        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onAuthResult(token);
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onAuthResult(token);
        }
    }

    public void onProductQueryResult(List<ProductQueryResult> result) {
        if (cpIEUSDKListener != null) {
            cpIEUSDKListener.onProductQueryResult(result);
        }

        if (channelIEUSDKListener != null) {
            channelIEUSDKListener.onProductQueryResult(result);
        }
    }


    public void onPayResult(PayParams order) {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to every registered callback; the other activity lifecycle methods below follow
        // the same pattern.
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onBackPressed();
                }
            }
        }
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onCreate();
                }
            }
        }
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onWindowFocusChanged(hasFocus);
                }
            }
        }
    }


    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onSaveInstanceState(outState);
                }
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }
    }


    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onPause();
                }
            }
        }

    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onResume();
                }
            }
        }
        //添加权限对resume的控制
        EUAutoPermission.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onNewIntent(intent);
                }
            }
        }
    }

    public void onStop() {
        // The dwell-time timer stops before the callbacks run; onRestart starts it again.
        EuTimerUtil.getInstance().stopTimer();
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onStop();
                }
            }
        }
    }

    public void onDestroy() {
        // The timer also stops on destroy, and single-game sessions stop their automatic task
        // afterwards.
        EuTimerUtil.getInstance().stopTimer();
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onDestroy();
                }
            }
        }

        //单机销毁
        if (getInstance().isSingleGame()) {
            EUSDKSingle.getInstance().stopAutoTask();
        }
    }

    //用于统计停留时长
    public void onRestart() {
        // Counterpart to onStop, so the timer runs again when the activity comes back.
        EuTimerUtil.getInstance().startTimer();
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onRestart();
                }
            }
        }
    }

    public void attachBaseContext(Activity activity, Context newBase) {
        // The context is replaced before forwarding, so callbacks reading it during
        // attachBaseContext see the new activity.
        context = activity;
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.attachBaseContext(newBase);
                }
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        Log.d("EUSDK", "onRequestPermissionResult,requestCode:" + requestCode);
        // The auto-permission helper handles the results first, using the current activity, before
        // they are forwarded to the callbacks.
        EUAutoPermission.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                if (callback != null) {
                    callback.onRequestPermissionResult(requestCode,
                            permissions, grantResults);
                }
            }
        }
    }


    //======================================异步任务============================================
    //======================================异步任务============================================
    //======================================异步任务============================================

    //开启获取到AccessToken 后，同步的认证的任务
    @android.annotation.SuppressLint("NewApi")
    private void startAuthTask(String result) {
        // A new task is created on each call because an AsyncTask instance can execute only once.
        AuthTask authTask = new AuthTask();
        // On API levels from HONEYCOMB up, plain execute runs tasks one after another, so the
        // thread pool executor is chosen to let this task run in parallel with the others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
        } else {
            authTask.execute(result);
        }
    }

    //查看更新版本信息
    @android.annotation.SuppressLint("NewApi")
    private void startUpdateTask() {
        UpdateTask updateTask = new UpdateTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            updateTask.execute();
        }
    }

    //监测后台是否开启登录限制
    @android.annotation.SuppressLint("NewApi")
    final void startGetLoginSwitchTask() {
        // Called again from the Timer thread while login stays closed, so every poll gets a fresh
        // task.
        LoginSwitchTask loginSwitchTask = new LoginSwitchTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loginSwitchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loginSwitchTask.execute();
        }
    }

    //======================================异步任务end============================================
    //======================================异步任务end============================================
    //======================================异步任务end============================================

    /**
     * 检查更新任务
     */
    @android.annotation.SuppressLint("NewApi")
    class UpdateTask extends AsyncTask<Void, Void, UpdateEntity> {

        @Override
        protected UpdateEntity doInBackground(Void... arg0) {
            // The update check runs off the main thread, and onPostExecute handles the result on
            // the main thread.
            return EUProxy.checkUpdate();
        }

        @Override
        protected void onPostExecute(UpdateEntity updateEntity) {
            super.onPostExecute(updateEntity);
            // A failed check (null) and "no update needed" are treated alike: the download-plugin
            // step is reported as finished to Observers.
            if (updateEntity == null || !updateEntity.isNeedUpdate()) {
                //无更新或更新失败，直接返回ok，执行代码
                Observers.getInstance().onDownloadPluginShowed();
                return;
            }
            // Otherwise the download plugin receives the entity's details along with the
            // force-update flag.
            EUDownload.getInstance().download(updateEntity.getDownloadAddress(), updateEntity.getTitle(),
                    updateEntity.getVersionExplain(), updateEntity.getVersionName(),
                    updateEntity.getPackSize(), true, updateEntity.isForceUpdate());
        }
    }

    @android.annotation.SuppressLint("NewApi")
    class AuthTask extends AsyncTask<String, Void, InternalUToken> {

        @Override
        protected InternalUToken doInBackground(String... args) {
            // Only the first argument is used, namely the login result or access token passed by
            // startAuthTask.
            String result = args[0];
            Log.d("EUSDK", "begin to auth...");
            return EUProxy.auth(result);
        }

        @Override
        protected void onPostExecute(InternalUToken token) {
            // Stored before branching so that onResult codes 56 and 57 can finish a deferred
            // activation with this token.
            EUSDK.this.mToken = token;
            if (token.isSuc()) {
                //激活界面
                if (token.getActivateSwitch() == 1) {
                    // Without a domain there is no page to open, so the token is turned into a
                    // failure and reported at once.
                    if (TextUtils.isEmpty(token.getDomain())) {
                        token.setSuc(false);
                        onAuthResult(token);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid", token.getUserID());
                            jsonObject.put("isActivateCode", true);
                            EUBrowser.getInstance().openBrowserPage(token.getDomain(), false, true, jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the payload cannot be built, the auth is likewise reported as
                            // failed right away.
                            token.setSuc(false);
                            onAuthResult(token);
                        }
                    }
                } else {
                    // The notice page opens only for a valid URL, and the auth result is reported
                    // whether or not it opens.
                    if (StringUtils.isValidUrl(token.getNoticeUrl())) {
                        //打开公告页面
                        EUBrowser.getInstance().openBrowserPage(token.getNoticeUrl(), false, true, "");
                    }
                    onAuthResult(token);
                }
            } else {
                // On failure the server message, when present, is shown as a toast on the current
                // activity before the failed token is reported.
                if (!TextUtils.isEmpty(token.getMsg())) {
                    Toast.makeText(getInstance().getContext(), token.getMsg(), Toast.LENGTH_SHORT).show();
                }
                onAuthResult(token);
            }
        }

    }

    /**
     * 查询是否允许登录；登录关闭时每30秒重新查询一次，开启后执行初始化
     */
    @android.annotation.SuppressLint("NewApi")
    class LoginSwitchTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return EUProxy.queryServerLoginSwitch();
        }

        @Override
        protected void onPostExecute(final Boolean switchState) {
            //是否允许登陆
            if (switchState) {
                //如果登陆关闭，则30秒后再次查询
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer cancels itself inside run, so its thread ends after this one
                        // retry; each retry then creates its own timer.
                        timer.cancel();
                        EUSDK.this.startGetLoginSwitchTask();
                    }
                };
                timer.schedule(task, 30000);
                showWaitingDialog();
            } else {
                // The dialog is dismissed and dropped, so a later closed result builds a new one.
                if (mWaitingDialog != null) {
                    mWaitingDialog.dismiss();
                    mWaitingDialog = null;
                }
                //如果登陆开启，则进行初始化，初始化并且调用Oncreate
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Init runs on the main thread with the activity stored at that moment,
                        // not the one stored when the query started.
                        EUSDK.this.doInit(EUSDK.this.context);
                    }
                });
            }
        }
    }

    /**
     * Created lazily on the first closed result and shared across polls, so repeated retries do
     * not stack dialogs.
     */
    CheatWaitingDialog mWaitingDialog;

    final void showWaitingDialog() {
        if (mWaitingDialog == null) {
            // The dialog is bound to the activity current at creation and is not rebuilt if the
            // context changes later.
            mWaitingDialog = new CheatWaitingDialog(context);
        }
        // An already visible dialog is left as is, so each 30-second poll does not show it again.
        if (mWaitingDialog.isShowing()) return;
        mWaitingDialog.show();
    }


    public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only records the activity as the current context; the saved state is not used.
        getInstance().setContext(activity);
    }
}
