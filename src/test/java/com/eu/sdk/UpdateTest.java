package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.eu.sdk.platform.EUPlatform;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateTest extends SdkTestBase {

    private final List<String> installs = new CopyOnWriteArrayList<>();

    private AlertDialog startWithUpdate(String kind) {
        startGame("--update=" + kind);
        EUPlatform.getInstance().init(game, listener);
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses "更新" and waits until the installer session is committed. */
    private void acceptAndAwaitInstall(AlertDialog dialog) {
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller().registerSessionCallback(
                new PackageInstaller.SessionCallback() {
                    public void onCreated(int id) { }
                    public void onBadgingChanged(int id) { }
                    public void onActiveChanged(int id, boolean active) { }
                    public void onProgressChanged(int id, float progress) { }
                    public void onFinished(int id, boolean success) { installs.add("finished " + success); }
                }, new Handler(Looper.getMainLooper()));
        assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the install " + installs, () -> installs.contains("finished true"));
        assertEquals(1, server.received("/download/update.apk").size());
        assertEquals(2048, new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update.apk").length());
    }

    @Test
    public void optionalUpdateAsksAndLaterLetsInitGoOn() {
        AlertDialog dialog = startWithUpdate("optional");
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("Bug fixes and a new event.") && message.contains("1.0.1")
                && message.contains("2 KB"));
        assertEquals("稍后", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await("init 1");
        assertTrue(server.received("/download/update.apk").isEmpty());
    }

    @Test
    public void acceptedUpdateIsDownloadedAndInstalledAndInitGoesOn() {
        acceptAndAwaitInstall(startWithUpdate("optional"));
        await("init 1");
    }

    @Test
    public void forcedUpdateHasNoWayPast() {
        AlertDialog dialog = startWithUpdate("forced");
        assertNotEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        acceptAndAwaitInstall(dialog);
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second to pass", () -> System.currentTimeMillis() >= end);
        assertFalse(events.contains("init 1"));
        assertTrue(server.received("/sys/queryServerLoginSwitch").isEmpty());
    }
}
