package com.eu.sdk.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks for the manifest's ungranted dangerous permissions through EUAutoPermission, which also
 * finishes this activity once the step is over.
 */
public class EUPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EUAutoPermission.getInstance().requestPermissions(this);
    }

    /**
     * Catches the return from the system settings, where the user may have granted them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EUAutoPermission.getInstance().onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EUAutoPermission.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
