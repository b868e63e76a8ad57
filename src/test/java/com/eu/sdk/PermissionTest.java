/*
 * Checks that init waits for the permission step when EU_NeedApplyChannelPermission is "true", and
 * goes on whether READ_PHONE_STATE is granted or denied. Init is expected to start
 * EUPermissionActivity. The test builds that activity from the captured intent, checks what it
 * requested, and answers it. It then expects "init 1", a finishing activity, and one login switch
 * query.
 */
package com.eu.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.eu.sdk.permission.EUPermissionActivity;
import com.eu.sdk.platform.EUPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PermissionTest extends SdkTestBase {

    @Test
    public void grantedPermissionLetsInitGoOn() throws Exception {
        answerPermissionStep(PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void deniedPermissionLetsInitGoOn() throws Exception {
        answerPermissionStep(PackageManager.PERMISSION_DENIED);
    }

    /**
     * answer is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    private void answerPermissionStep(int answer) throws Exception {
        startGame();
        // Android defines READ_PHONE_STATE as dangerous; Robolectric's package manager knows only a few
        // platform permissions, so it is told this one as the platform would have it.
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = Manifest.permission.READ_PHONE_STATE;
        phoneState.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(game.getPackageManager()).addPermissionInfo(phoneState);
        setParam("EU_NeedApplyChannelPermission", "true");
        EUPlatform.getInstance().init(game, listener);
        // getNextStartedActivity removes the intent it returns, so the first intent found is kept
        // in a one-element array that the lambda can write to.
        Intent[] started = new Intent[1];
        waitUntil("EUPermissionActivity started", () -> {
            started[0] = started[0] != null ? started[0] : shadowOf(game).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(EUPermissionActivity.class.getName(), started[0].getComponent().getClassName());
        EUPermissionActivity asking = Robolectric.buildActivity(EUPermissionActivity.class, started[0]).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Until the request is answered, init must not have queried the login switch.
        idle();
        assertEquals(0, server.received("/sys/queryServerLoginSwitch").size());

        if (answer == PackageManager.PERMISSION_GRANTED) {
            // For a grant, the shadow also records the permission as held, so later permission
            // checks agree with the answer.
            shadowOf(asking).grantPermissions(request.requestedPermissions);
        }
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {answer});
        await("init 1");
        assertTrue(asking.isFinishing());
        assertEquals(1, server.received("/sys/queryServerLoginSwitch").size());
    }
}
