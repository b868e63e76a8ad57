/*
 * Runs a single Robolectric test that plays the example end to end. It starts the server stub on
 * the port taken from the SDK's server URL and launches the package's launcher activity. It then
 * advances the main looper in 100 ms steps of simulated time until that activity starts another
 * one. The started activity is run until it finishes, and any showing dialog has its exit label
 * clicked. Both waits share one wall-clock deadline, and the stub is stopped in finally however
 * the run ends.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eu.sdk.EUSDK;
import com.eu.stub.EuServerStub;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example game in Robolectric the way Android would: the server stand-in starts, the
 * manifest's launcher activity opens under QuickApplication, the intent it starts is followed into
 * the game's MainActivity, and the main looper is driven until the game finishes. When the SDK's
 * exit dialog shows, its exit button is pressed, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /**
     * The deadline is fixed once before the first loop, so time spent waiting on the launcher
     * activity is taken from the game's share.
     */
    private static final long TIME_LIMIT_MS = 60_000;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EuServerStub server = EuServerStub.start(
                "--port=" + URI.create(EUSDK.getInstance().getEUServerURL()).getPort());
        try {
            System.out.println("[android] application " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = start(launch);
            Intent next = null;
            long end = System.currentTimeMillis() + TIME_LIMIT_MS;
            // idleFor moves the looper's clock forward 100 ms, so delayed posts from the launcher
            // activity run without real waiting; the loop stops at the first recorded activity
            // start.
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("[android] splash finished: " + splash.isFinishing());
            Activity game = start(next);
            while (!game.isFinishing() && System.currentTimeMillis() < end) {
                // idle runs only tasks already due, without moving the clock; the 20 ms sleep
                // below gives real background threads time between passes.
                shadowOf(Looper.getMainLooper()).idle();
                // getLatestDialog keeps returning the last dialog shown, so a dialog that is still
                // showing is searched again on every pass.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // The label must equal "退出" exactly; a dialog without such a view is left
                    // alone.
                    TextView exit = find(dialog.getWindow().getDecorView(), "退出");
                    if (exit != null) {
                        System.out.println("[player] presses the exit dialog's exit button");
                        exit.performClick();
                    }
                }
                Thread.sleep(20);
            }
            System.out.println(game.isFinishing() ? "[android] the game finished: session over"
                    : "[android] time limit reached before the game finished");
        } finally {
            server.stop();
        }
    }

    /**
     * The class is loaded from the intent's component name, so the intent must be explicit; setup
     * takes the activity through create, start, resume and visible before it is returned.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("[android] starts " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search in child order that returns the first match or null; contentEquals
     * compares text content, so styled text with the same characters also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
