/*
 * Checks the exit flow. With the user plugin, exitSDK shows a new EuExitDialog: its back button
 * only closes it, and its exit button ends with the SDK's exit event instead of the game's
 * listener. Without that plugin, the game's own exit runs once and no dialog appears.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.eu.sdk.platform.EUExitListener;
import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.view.EuExitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class ExitTest extends SdkTestBase {

    /**
     * Logs "game exit" so the game's listener can be told apart from the SDK's own "exit" event.
     */
    private final EUExitListener gameExit = () -> events.add("game exit");

    /** Asks to exit and returns the EuExitDialog that shows (a new one each time). */
    private Dialog exitDialog() {
        // The dialog shown before the call is kept so the wait skips earlier dialogs and only
        // accepts a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        EUPlatform.getInstance().exitSDK(gameExit);
        waitUntil("the exit dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof EuExitDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }


    @Test
    public void exitDialogBackOnlyClosesItAndExitReachesOnExit() {
        initGame();
        Dialog dialog = exitDialog();
        find(dialog.getWindow().getDecorView(), "返回").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(events.contains("exit"));

        dialog = exitDialog();
        find(dialog.getWindow().getDecorView(), "退出").performClick();
        assertFalse(dialog.isShowing());
        await("exit");
        assertFalse(events.contains("game exit"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aChannelWithoutExitCallsTheGamesOwnExit() throws Exception {
        initGameWithoutUserPlugin();

        EUPlatform.getInstance().exitSDK(gameExit);
        await("game exit");
        assertNull(ShadowDialog.getLatestDialog());
        // Exactly one event mentions exit, so the SDK reports no exit of its own alongside the
        // game's.
        assertEquals(1, events.stream().filter(e -> e.contains("exit")).count());
    }
}
