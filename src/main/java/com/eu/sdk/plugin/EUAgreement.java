/*
 * Holds the agreement plugin returned by PluginFactory.initPlugin(8) and hands its single yes/no
 * answer to every waiting callback. showDialog queues a callback and shows the plugin dialog, or
 * answers true at once when no plugin loaded. addCallback queues, replays a stored answer, or
 * answers true when the factory does not support the plugin. Answers go out through
 * sendResult2Listeners, which also stores them for later callers, and init must run before
 * showDialog for a dialog to appear.
 */
package com.eu.sdk.plugin;

import android.util.Log;

import com.eu.sdk.IAgreement;
import com.eu.sdk.base.PluginFactory;

import java.util.ArrayList;

public class EUAgreement {
    private static EUAgreement instance;
    private ArrayList<IAgreement.Callback> mCallbacks = new ArrayList<>();
    private IAgreement agreementPlugin;
    /**
     * Null until sendResult2Listeners first runs; after that, addCallback answers new callbacks
     * with this value instead of queuing them.
     */
    private Boolean agreementResult;

    private EUAgreement() {
    }

    public static EUAgreement getInstance() {
        if (instance == null) {
            instance = new EUAgreement();
        }
        return instance;
    }

    /**
     * 初始化隐私插件
     */
    public void init() {
        Log.e("EUAgreement", "init()");
        agreementPlugin = (IAgreement) PluginFactory.getInstance().initPlugin(8);
    }

    /**
     * 展示隐私框,如果插件已初始化则展示，否则直接回调true
     */
    public void showDialog(IAgreement.Callback callback) {
        mCallbacks.add(callback);
        if (isInited()) {
            agreementPlugin.showDialog(agreed -> sendResult2Listeners(mCallbacks, agreed));
        } else {
            // Without a loaded plugin, every queued callback, including ones queued earlier by
            // addCallback, is answered true and true is stored as the result.
            sendResult2Listeners(mCallbacks, true);
        }
    }

    public boolean isInited() {
        if (null == agreementPlugin) {
            Log.e("EUSDK", "The policy plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }


    public void addCallback(IAgreement.Callback callback) {
        if (isSupportThisPlugin()) {
            // While there is no answer, the callback only waits in the list and fires when a later
            // showDialog produces a result.
            if (null == agreementResult) {
                mCallbacks.add(callback);
            } else {
                callback.onResult(agreementResult);
            }
        } else {
            callback.onResult(true);
        }
    }

    public boolean isSupportThisPlugin() {
        boolean supportPlugin = PluginFactory.getInstance().isSupportPlugin(8);
        Log.e("EUAgreement", "isSupportThisPlugin():" + supportPlugin);
        return supportPlugin;
    }

    private void sendResult2Listeners(ArrayList<IAgreement.Callback> callbacks, boolean agreed) {
        agreementResult = agreed;
        // Cleared before notifying so each queued callback fires only once, and a callback that
        // calls showDialog again queues onto the emptied list.
        ArrayList<IAgreement.Callback> queued = new ArrayList<>(callbacks);
        callbacks.clear();
        for (IAgreement.Callback callback : queued) {
            if (callback != null) {
                callback.onResult(agreed);
            }
        }
    }
}
