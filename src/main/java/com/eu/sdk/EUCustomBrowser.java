/*
 * Opens a web page by putting a URL, display flags and external data into Intent extras and
 * starting EUCommonWebActivity, using the keys "url", "hasClose", "hasTransparent", "hasLandscape"
 * and "externalData".
 */
package com.eu.sdk;

import android.app.Activity;
import android.content.Intent;

import com.eu.sdk.browser.EUCommonWebActivity;

public class EUCustomBrowser implements IBrowserPage {

    /**
     * The passed activity is not stored; both open methods take their context from the EUSDK
     * singleton instead.
     */
    public EUCustomBrowser(Activity activity){
    }

    @Override
    public void openBrowserPage(String url, boolean has_close, boolean has_transparent, String external_data) {
        Intent intent = new Intent(EUSDK.getInstance().getContext(), EUCommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasClose", has_close);
        intent.putExtra("hasTransparent", has_transparent);
        intent.putExtra("externalData", external_data);
        EUSDK.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openBrowserPage(String url, boolean has_close, boolean has_transparent, boolean has_landscape, String external_data) {
        Intent intent = new Intent(EUSDK.getInstance().getContext(), EUCommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasClose", has_close);
        intent.putExtra("hasTransparent", has_transparent);
        // Only this overload sets "hasLandscape"; the other one leaves that extra absent from its
        // intent.
        intent.putExtra("hasLandscape", has_landscape);
        intent.putExtra("externalData", external_data);
        EUSDK.getInstance().getContext().startActivity(intent);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Every method name is reported as supported, including null or empty ones.
        return true;
    }
}
