/*
 * Methods that mirror Activity lifecycle, result and permission callbacks one for one. None has a
 * default body, so an implementer must supply all fifteen.
 */
package com.eu.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Hears the game activity's lifecycle, which the game forwards to EUSDK.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    /**
     * Takes no Bundle, unlike Activity.onCreate, so saved state isn't passed along this way.
     */
    void onCreate();

    void onWindowFocusChanged(boolean hasFocus);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();

    void attachBaseContext(Context newBase);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Spelled onRequestPermissionResult, not Activity's onRequestPermissionsResult, so an
     * implementer must match this exact name.
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
