package com.eu.sdk.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eu.sdk.EUSDK;

/**
 * Shows the extra "url" in a WebView built in code, with JavaScript on and links kept inside. The
 * extras "hasClose" (a "关闭" button that finishes), "hasTransparent" (transparent window and page
 * background) and "hasLandscape" shape the screen. The page gets the bridge "EUBridge":
 * getExternalData() returns the extra "externalData", reportResult(code, msg) hands the result to
 * EUSDK.onResult on the main thread and finishes (56/57 end the activation step).
 */
public class EUCommonWebActivity extends Activity {

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("hasLandscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(intent.getStringExtra("externalData")), "EUBridge");
        if (intent.getBooleanExtra("hasTransparent", false)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (intent.getBooleanExtra("hasClose", false)) {
            TextView close = new TextView(this);
            close.setText("关闭");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.parseColor("#99000000"));
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            close.setPadding(pad, pad / 2, pad, pad / 2);
            close.setOnClickListener(v -> finish());
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Called by the page from a background thread, hence the hop to the main thread.
     */
    private class Bridge {
        private final String externalData;

        Bridge(String externalData) {
            this.externalData = externalData;
        }

        @JavascriptInterface
        public String getExternalData() {
            return externalData;
        }

        @JavascriptInterface
        public void reportResult(final int code, final String msg) {
            EUSDK.getInstance().runOnMainThread(() -> {
                EUSDK.getInstance().onResult(code, msg);
                finish();
            });
        }
    }
}
