/*
 * Starts QuickApplication by hand the way Android would, with meta-data naming proxy listeners and
 * a game listener, and checks a shared log of what each listener heard. In the main process each
 * listener is built in declared order and then told of attach, create, configuration change and
 * terminate in that order, with createAll only for the full listener. In a process named with a
 * :crash suffix only the full listener's subprocess hooks run, and the default crash handler is
 * left in place. A third test feeds an uncaught exception to the installed handler and follows the
 * crash service through to its device report.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.service.SubmitCrashService;
import com.eu.sdk.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStartTest extends SdkTestBase {
    /**
     * Static so every Recorder, whichever class the app builds by name, writes to one log;
     * startApp clears it.
     */
    static final List<String> heard = new ArrayList<>();

    public static class Recorder implements IApplicationListener {
        public Recorder() { hear("new"); }
        /**
         * Each entry is the runtime simple class name plus the event; for example, a Proxy's
         * create is logged as "Proxy create".
         */
        void hear(String event) { heard.add(getClass().getSimpleName() + " " + event); }
        public void onProxyCreate() { hear("create"); }
        public void onProxyAttachBaseContext(Context base) { hear("attach"); }
        public void onProxyConfigurationChanged(Configuration config) { hear("config"); }
        public void onProxyTerminate() { hear("terminate"); }
    }

    /**
     * Only this class implements IFullApplicationListener, so only it should hear createAll and
     * subAttach.
     */
    public static class Proxy extends Recorder implements IFullApplicationListener {
        public void onProxyCreateAll() { hear("createAll"); }
        public void onSubProgressAppAttachBaseContext() { hear("subAttach"); }
    }

    public static class Other extends Recorder {
    }

    public static class Game extends Recorder {
    }

    /** A fresh QuickApplication driven as Android drives it, with the listeners in its meta-data. */
    private QuickApplication startApp() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        Bundle metaData = shadowOf(base.getPackageManager())
                .getInternalMutablePackageInfo(base.getPackageName()).applicationInfo.metaData;
        // Both the leading-dot name and the full name must resolve to classes, and the order given
        // here is the order the test expects in heard.
        metaData.putString("EU_APPLICATION_PROXY_NAME", ".AppStartTest$Proxy,com.eu.sdk.AppStartTest$Other");
        metaData.putString("EU_Game_Application", "com.eu.sdk.AppStartTest$Game");
        // This comes after the meta-data edit and before construction, because the constructors
        // already log "new". Each run then starts from a fresh SDK and an empty log.
        resetSdk();
        heard.clear();
        QuickApplication app = new QuickApplication();
        // attachBaseContext runs before onCreate, as it does in Android.
        app.attachBaseContext(base);
        app.onCreate();
        return app;
    }

    @Test
    public void applicationStartLoadsTheConfigAndTellsEachListenerInOrder() throws Exception {
        QuickApplication app = startApp();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();

        // The expected log holds the three constructions first, then each event for Proxy, Other
        // and Game in turn, with createAll kept only for Proxy. For example, "Game new" is
        // followed by "Proxy attach", "Other attach", "Game attach".
        List<String> expected = new ArrayList<>(List.of("Proxy new", "Other new", "Game new"));
        for (String event : new String[] {"attach", "create", "createAll", "config", "terminate"}) {
            for (String name : new String[] {"Proxy", "Other", "Game"}) {
                if (!event.equals("createAll") || name.equals("Proxy")) {
                    expected.add(name + " " + event);
                }
            }
        }
        assertEquals(expected, heard);
        EUSDK sdk = EUSDK.getInstance();
        assertSame(app, sdk.getApplication());
        // These values come from the config loaded at start: plugin type 1 must be supported and
        // type 4 must not.
        assertEquals(1001, sdk.getAppID());
        assertEquals("eu_stub_app_key", sdk.getAppKey());
        assertTrue(PluginFactory.getInstance().isSupportPlugin(1));
        assertFalse(PluginFactory.getInstance().isSupportPlugin(4));
        assertEquals("com.fjwl.x5yx.MainActivity", sdk.getMetaData().getString("MAIN_ACTIVITY"));
    }

    @Test
    public void inAnotherProcessOnlyTheSubProcessCallsRun() throws Exception {
        // Robolectric's bound application data holds the process name. Renaming it makes the app
        // believe it runs in another process, and the finally block restores the main name so
        // later tests are unaffected.
        Object bound = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mBoundApplication");
        ReflectionHelpers.setField(bound, "processName", "com.alteto.chuanqi:crash");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            startApp();
        } finally {
            ReflectionHelpers.setField(bound, "processName", "com.alteto.chuanqi");
        }
        // subAttach comes before createAll, and no attach, create or Other and Game events appear.
        assertEquals(List.of("Proxy new", "Other new", "Game new", "Proxy subAttach", "Proxy createAll"), heard);
        // In this process the SDK must not replace the default crash handler.
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void uncaughtExceptionStartsTheCrashServiceWhichReportsTheDevice() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // Installed before startApp so the handler the SDK installs sits in front of it; the crash
        // must then arrive here unchanged.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            startApp();
            startServer();
            RuntimeException crash = new RuntimeException("boom");
            // The installed handler is called directly instead of throwing, so the test thread
            // survives.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SubmitCrashService.class.getName(), intent.getComponent().getClassName());
        // The crash service is given the server's /user base and the app, channel and subchannel
        // ids 1001, 1 and 0.
        assertEquals(EUSDK.getInstance().getEUServerURL() + "/user", intent.getStringExtra("url"));
        assertEquals(1001, intent.getIntExtra("appId", -1));
        assertEquals(1, intent.getIntExtra("channelId", -1));
        assertEquals(0, intent.getIntExtra("subChannelId", -1));

        ServiceController<SubmitCrashService> service =
                Robolectric.buildService(SubmitCrashService.class, intent).create().startCommand(0, 1);
        waitUntil("the device report", () -> !server.received("/user/addDevice").isEmpty());
        // Copied into a mutable map so sign can be removed and the remaining fields re-signed with
        // md5Sign for comparison.
        Map<String, String> device = new HashMap<>(server.received("/user/addDevice").get(0));
        assertEquals("1001", device.get("appID"));
        assertEquals("1", device.get("channelID"));
        assertEquals("0", device.get("subChannelID"));
        assertEquals("1", device.get("deviceOS"));
        // deviceDpi must be two runs of digits joined by #.
        assertTrue(device.get("deviceDpi").matches("\\d+#\\d+"));
        String sign = device.remove("sign");
        assertEquals(EncryptUtils.md5Sign(device), sign);
        // The service stays up after reporting and stops itself only once the main looper has
        // advanced two seconds.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
