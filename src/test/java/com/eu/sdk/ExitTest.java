package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eu.sdk.base.PluginFactory;
import com.eu.sdk.platform.EUExitListener;
import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.view.EuExitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

public class ExitTest extends SdkTestBase {

    private final EUExitListener gameExit = () -> events.add("game exit");

    /** Asks to exit and returns the EuExitDialog that shows (a new one each time). */
    private Dialog exitDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        EUPlatform.getInstance().exitSDK(gameExit);
        waitUntil("the exit dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof EuExitDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static TextView button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void exitDialogBackOnlyClosesItAndExitReachesOnExit() {
        initGame();
        Dialog dialog = exitDialog();
        button(dialog.getWindow().getDecorView(), "返回").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(events.contains("exit"));

        dialog = exitDialog();
        button(dialog.getWindow().getDecorView(), "退出").performClick();
        assertFalse(dialog.isShowing());
        await("exit");
        assertFalse(events.contains("game exit"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aChannelWithoutExitCallsTheGamesOwnExit() throws Exception {
        startGame();
        Field plugins = PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((Map<Integer, String>) plugins.get(PluginFactory.getInstance())).remove(1);
        EUPlatform.getInstance().init(game, listener);
        waitUntil("doInit", () -> !server.received("/user/addDevice").isEmpty());

        EUPlatform.getInstance().exitSDK(gameExit);
        await("game exit");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, events.stream().filter(e -> e.contains("exit")).count());
    }
}
