package com.fjwl.x5yx;

import android.app.Activity;

import com.eu.sdk.EUSDK;

/**
 * Test stand-in for the game's main activity (the manifest's MAIN_ACTIVITY): the tests drive
 * EUPlatform themselves; this activity only forwards what the permission step listens to.
 */
public class MainActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        EUSDK.getInstance().onResume();
    }
}
