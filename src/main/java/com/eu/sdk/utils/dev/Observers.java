/*
 * Hub through which the SDK tells outside code about some of its own events. Init start and end go
 * to a list of listeners in the order they were added, and null entries are skipped.
 * Plugin-download-shown and init-permission events each go to one optional observer: a later
 * setter call replaces the earlier one, and nothing happens while none is set. Outside code
 * registers on the shared instance from getInstance, and the SDK side raises events through the
 * on... methods.
 */
package com.eu.sdk.utils.dev;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 提供给游戏或其他项目观察者
 * 通过注册,可以监听SDK一些行为
 */
public class Observers {
    /**
     * Duplicates are kept, so a listener added twice is called twice per event. removeListener
     * drops only the first matching entry.
     */
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private DownloadPluginObservers  downloadPluginObservers;
    private RequestPermissionObservers requestPermissionObservers;

    private Observers() {
    }

    public static Observers getInstance() {
        return mInstance;
    }

    /**
     * Built when the class is initialized, so getInstance never returns null, even though the
     * field is declared below it.
     */
    private static final Observers mInstance = new Observers();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }


    public void onDoInitStart(Activity activity) {
        // A listener that adds or removes listeners inside this callback makes the for-each
        // iterator throw ConcurrentModificationException, so registration changes must happen
        // outside the callbacks.
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onDoInitStart(activity);
            }
        }
    }

    public void onDoInitEnd(Activity activity) {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onDoInitEnd(activity);
            }
        }
    }

    public  interface Listener {

        /**
         * 初始化开始时回调
         *
         * @param activity 当前activity
         */
        public void onDoInitStart(Activity activity);


        /**
         * 初始化结束时回调
         *
         * @param activity 当前activity
         */

        public  void onDoInitEnd(Activity activity);


    }

    /**
     * Only one observer is held. Passing null turns the plugin-shown notification off, since
     * onDownloadPluginShowed then does nothing.
     */
    public void setDownloadPluginObservers(DownloadPluginObservers downloadPluginObservers) {
        this.downloadPluginObservers = downloadPluginObservers;

    }

    public void onDownloadPluginShowed() {
        if (downloadPluginObservers != null) {
            downloadPluginObservers.onDownloadPluginShowed();
        }
    }

    public interface DownloadPluginObservers {

        void onDownloadPluginShowed();
    }

    public void setRequestPermissionObservers(RequestPermissionObservers requestPermissionObservers) {
        this.requestPermissionObservers = requestPermissionObservers;
    }

    /**
     * Same single-slot rule as the plugin observer: with no observer set, the event is dropped
     * silently.
     */
    public void onInitPermissionsCallBack() {
        if (requestPermissionObservers != null) {
            requestPermissionObservers.onInitPermissionsCallBack();
        }
    }

    public interface RequestPermissionObservers {

        void onInitPermissionsCallBack();
    }


}
