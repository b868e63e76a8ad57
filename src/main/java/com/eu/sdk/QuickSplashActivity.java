/*
 * Quick splash screen with a white background. When the splash ends, it opens the game's main
 * activity, found by class name through reflection, and finishes itself.
 */
package com.eu.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class QuickSplashActivity extends QuickSdkSplashActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSplashStop() {
        // 闪屏页结束，跳转游戏入口activity
        try {
            // If that class cannot be found, the error is printed and the splash activity is
            // neither replaced nor finished.
            Class<?> clazz = Class.forName("com.fjwl.x5yx.MainActivity");
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
