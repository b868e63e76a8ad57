/*
 * Forwards web-page requests to the browser plugin returned by PluginFactory.initPlugin(7). init
 * must run first; until it has, or if it produced null, isSupport returns false and both
 * openBrowserPage overloads only log through isPluginInited and do nothing else.
 */
package com.eu.sdk.plugin;

import android.util.Log;

import com.eu.sdk.IBrowserPage;
import com.eu.sdk.base.PluginFactory;

public class EUBrowser {
    private static EUBrowser instance;
    private IBrowserPage iBrowserPage;

    private EUBrowser() {
    }

    public static EUBrowser getInstance() {
        if (instance == null) {
            instance = new EUBrowser();
        }
        return instance;
    }

    /**
     * 初始化浏览器插件
     */
    public void init() {
        this.iBrowserPage = (IBrowserPage) PluginFactory.getInstance().initPlugin(7);
    }

    /**
     * 判断是否支持当前方法
     */
    public boolean isSupport(String methodName) {
        if (isPluginInited()) {
            // The plugin decides which methods it supports; an unloaded plugin supports none.
            return iBrowserPage.isSupportMethod(methodName);
        } else {
            return false;
        }
    }

    /**
     * 打开网页
     *
     * @param url            网页地址
     * @param hasClose       webview是否有关闭按钮
     * @param hasTransparent 网页是否透明
     */
    public void openBrowserPage(String url, boolean hasClose, boolean hasTransparent, String extraData) {
        if (isPluginInited()) {
            iBrowserPage.openBrowserPage(url, hasClose, hasTransparent, extraData);
        }
    }

    /**
     * 打开网页,增加landscape参数，指定网页是横屏还是竖屏
     */
    public void openBrowserPage(String url, boolean hasClose, boolean hasTransparent, boolean landscape, String extraData) {
        // Same as the other overload, but also passes landscape so the plugin can choose the page
        // orientation.
        if (isPluginInited()) {
            iBrowserPage.openBrowserPage(url, hasClose, hasTransparent, landscape, extraData);
        }
    }

    private boolean isPluginInited() {
        if (iBrowserPage == null) {
            Log.e("EUSDK", "The browser plugin is not inited or inited failed.");
            return false;
        } else {
            return true;
        }
    }
}
