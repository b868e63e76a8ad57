/*
 * Drives login and the in-app web page against the local test server. A game started with
 * --activation logs in and opens EUCommonWebActivity on /activate with the uid. The code the page
 * sends through EUBridge.reportResult then settles the login callback: 56 ends it with code 4 and
 * the uid, and 57 ends it with code 5 and a message. The other tests check the notice page and the
 * close button, transparency and landscape flags of openBrowserPage.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eu.sdk.browser.EUCommonWebActivity;
import com.eu.sdk.platform.EUPlatform;
import com.eu.sdk.plugin.EUBrowser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

public class ActivationTest extends SdkTestBase {

    @Test
    public void activationReport56EndsLoginWith4() throws Exception {
        Activity page = loginToActivationPage();
        report(page, 56);
        await("login 4 100001");
        // A 56 report also finishes the activation page itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void activationReport57EndsLoginWith5() throws Exception {
        report(loginToActivationPage(), 57);
        await("login 5 激活失败");
    }

    @Test
    public void noticePageOpensAndLoginSucceeds() {
        initGame("--notice");
        // With --notice the login succeeds at once, and a notice page is started as well.
        assertEquals("login 4 100001", login());
        assertEquals(base() + "/notice", nextWebPage().getStringExtra("url"));
    }

    @Test
    public void webPageShowsCloseTransparentAndLandscapeOnlyWhenAsked() {
        initGame();
        // With all three flags true the page is landscape, transparent and has a close button; the
        // second call with all false must have none of these.
        EUBrowser.getInstance().openBrowserPage(base() + "/notice", true, true, true, "");
        Activity page = Robolectric.buildActivity(EUCommonWebActivity.class, nextWebPage()).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(Color.TRANSPARENT, windowColor(page));
        find(page.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(page.isFinishing());

        EUBrowser.getInstance().openBrowserPage(base() + "/notice", false, false, false, "");
        page = Robolectric.buildActivity(EUCommonWebActivity.class, nextWebPage()).setup().get();
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertNotEquals(Color.TRANSPARENT, windowColor(page));
        assertNull(find(page.getWindow().getDecorView(), "关闭"));
    }

    /**
     * Checks the started intent and its externalData while no login event exists yet, because the
     * callback waits for the page's report. Returns the page built from that intent.
     */
    private Activity loginToActivationPage() throws Exception {
        initGame("--activation");
        EUPlatform.getInstance().login(game);
        Intent intent = nextWebPage();
        assertEquals(base() + "/activate", intent.getStringExtra("url"));
        JSONObject data = new JSONObject(intent.getStringExtra("externalData"));
        assertEquals("100001", data.getString("uid"));
        assertTrue(data.getBoolean("isActivateCode"));
        assertFalse(events.stream().anyMatch(e -> e.startsWith("login")));
        return Robolectric.buildActivity(EUCommonWebActivity.class, intent).setup().get();
    }

    private void report(Activity page, int code) throws Exception {
        ViewGroup content = page.findViewById(android.R.id.content);
        // The WebView is taken as the first child of the content view's first child, so this
        // depends on how the page nests its views.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("EUBridge");
        // reportResult is found by reflection and made accessible, so the test calls the bridge
        // directly without loading any page script.
        Method reportResult = bridge.getClass().getDeclaredMethod("reportResult", int.class, String.class);
        reportResult.setAccessible(true);
        reportResult.invoke(bridge, code, "from page");
    }

    private Intent nextWebPage() {
        Intent[] started = new Intent[1];
        waitUntil("EUCommonWebActivity started", () -> {
            // getNextStartedActivity removes the intent it returns, so the first one found is kept
            // and never polled again.
            started[0] = started[0] != null ? started[0] : shadowOf(game).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(EUCommonWebActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private String base() {
        return "http://localhost:" + server.port();
    }

    /**
     * Answers -1 when the background is not a plain color, which can never equal TRANSPARENT (0).
     */
    private static int windowColor(Activity page) {
        Drawable background = page.getWindow().getDecorView().getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : -1;
    }

}
