/*
 * Fetches an update APK over HTTP on a new thread and writes it to update.apk, then hands it to
 * the installer. The file goes in the external files directory, or the internal one when that is
 * unavailable. The shorter download overloads pass nulls to the eight-argument one. That method
 * either goes straight to update or first shows a dialog built from the optional title, content,
 * version and size. Session status returns as an explicit broadcast to one receiver, registered on
 * the application context at the first install from Android 7 on and not unregistered in this
 * class.
 */
package com.eu.sdk;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.eu.sdk.log.Log;
import com.eu.sdk.utils.dev.Observers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update APK into the app's own storage and hands it to the system installer: an
 * ACTION_VIEW file:// intent below Android 7, a PackageInstaller session from Android 7 on (no
 * FileProvider needed). A not-forced update sends Observers.onDownloadPluginShowed() once the user
 * has answered (or at once without a dialog); a forced one never does.
 */
public class ApkDownloadSDK {
    /** Broadcast the installer session reports its status to (explicit to this package). */
    public static final String ACTION_INSTALL_STATUS = "com.eu.sdk.action.INSTALL_STATUS";
    /**
     * Used only by the pre-Android 7 ACTION_VIEW path.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private static ApkDownloadSDK instance;
    /**
     * Guarded by registerStatusReceiver's lock and set before registering, so a later install in
     * the same process reuses the first receiver.
     */
    private boolean statusReceiverRegistered;

    private ApkDownloadSDK() {
    }

    public static ApkDownloadSDK getInstance() {
        if (instance == null) {
            instance = new ApkDownloadSDK();
        }
        return instance;
    }

    public void download(Context ctx, String url, boolean showConfirm, boolean force) {
        // Title, content, version and size all pass as null, so a confirm dialog gets the default
        // title and an empty message.
        download(ctx, url, null, null, null, null, showConfirm, force);
    }

    public void download(Context ctx, String url, String title, String content, String version,
                         boolean showConfirm, boolean force) {
        download(ctx, url, title, content, version, null, showConfirm, force);
    }

    /**
     * With showConfirm a dialog asks first (must be called on the main thread): "更新" starts the
     * download, "稍后" (only when not forced) skips it.
     */
    public void download(final Context ctx, final String url, String title, String content, String version,
                         String size, boolean showConfirm, final boolean force) {
        if (!showConfirm) {
            update(ctx, url, force);
            return;
        }
        // For example, content "Fixes", version "2.1" and no size give "Fixes\n版本：2.1"; with empty
        // content the message begins with the newline.
        StringBuilder msg = new StringBuilder(TextUtils.isEmpty(content) ? "" : content);
        if (!TextUtils.isEmpty(version)) {
            msg.append("\n版本：").append(version);
        }
        if (!TextUtils.isEmpty(size)) {
            msg.append("\n大小：").append(size);
        }
        // Not cancelable, so only its buttons close it; a forced update has only "更新", which
        // leaves no way to decline.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(TextUtils.isEmpty(title) ? "发现新版本" : title)
                .setMessage(msg.toString())
                .setCancelable(false)
                .setPositiveButton("更新", (dialog, which) -> update(ctx, url, force));
        if (!force) {
            builder.setNegativeButton("稍后", (dialog, which) -> Observers.getInstance().onDownloadPluginShowed());
        }
        builder.show();
    }

    private void update(final Context ctx, final String url, boolean force) {
        // The download and install run off the calling thread; any exception is only logged, and
        // the game gets no callback for it.
        new Thread(() -> {
            try {
                install(ctx, fetch(ctx, url));
            } catch (Exception e) {
                Log.e("EUSDK", "update download failed.", e);
            }
        }).start();
        // The observer is told as soon as the thread starts, not when the download or install
        // ends.
        if (!force) {
            Observers.getInstance().onDownloadPluginShowed();
        }
    }

    private static File fetch(Context ctx, String url) throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable; the fixed file name
        // overwrites any earlier download.
        File dir = ctx.getExternalFilesDir(null);
        File apk = new File(dir == null ? ctx.getFilesDir() : dir, "update.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both streams close before disconnect runs in finally; a failed connection or read throws
        // out to update's catch.
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
            copy(in, out);
        } finally {
            conn.disconnect();
        }
        Log.d("EUSDK", "update downloaded: " + apk + " (" + apk.length() + " bytes)");
        return apk;
    }

    private void install(Context ctx, File apk) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), APK_MIME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(intent);
            return;
        }
        // The application context is used so the receiver is not tied to the Context (which may be
        // an activity) that started the update.
        registerStatusReceiver(ctx.getApplicationContext());
        PackageInstaller installer = ctx.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                copy(in, out);
                session.fsync(out);
            }
            // setPackage makes the broadcast explicit, so it reaches the receiver even though the
            // receiver is not exported on API 33 and up.
            Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(ctx.getPackageName());
            // Using the session ID as the request code keeps each session's PendingIntent
            // separate, and FLAG_MUTABLE lets the installer add its status extras.
            PendingIntent pending = PendingIntent.getBroadcast(ctx, sessionId, status,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // commit returns at once; the outcome arrives later through the broadcast, and the
            // session is closed when the try block exits.
            session.commit(pending.getIntentSender());
        }
    }

    /**
     * The installer answers STATUS_PENDING_USER_ACTION with the confirmation screen to start; any
     * other status is only logged.
     */
    private synchronized void registerStatusReceiver(Context app) {
        if (statusReceiverRegistered) {
            return;
        }
        statusReceiverRegistered = true;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing status reads as STATUS_FAILURE, so such a broadcast is only logged.
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                Log.d("EUSDK", "install status " + status);
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && confirm != null) {
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU) and stops other apps from delivering
        // this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, and each pass writes exactly the n bytes read, so
        // short reads are handled.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
