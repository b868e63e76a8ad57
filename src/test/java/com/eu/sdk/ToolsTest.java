package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.LocaleList;

import com.eu.sdk.utils.Arrays;
import com.eu.sdk.utils.EncryptUtils;
import com.eu.sdk.utils.LanguageUtils;
import com.eu.sdk.utils.MHash;
import com.eu.sdk.utils.dev.Observers;
import com.fjwl.x5yx.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ToolsTest extends SdkTestBase {

    @Test
    public void hash64IsZeroForNothingAndSeesEveryByteUpToTheLength() {
        assertEquals(0, MHash.hash64(null));
        assertEquals(0, MHash.hash64(""));
        byte[] data = "0123456789abcdefXYZ".getBytes(StandardCharsets.UTF_8);
        assertEquals(MHash.hash64("0123456789"), MHash.hash64(data, 10));
        for (int len = 1; len <= 16; len++) {
            byte[] other = data.clone();
            other[len - 1] ^= 1;
            assertNotEquals("length " + len, MHash.hash64(data, len), MHash.hash64(other, len));
            other = data.clone();
            other[len] ^= 1;
            assertEquals("length " + len, MHash.hash64(data, len), MHash.hash64(other, len));
        }
    }

    @Test
    public void arraysContainFindsEqualElementsOnly() {
        assertFalse(Arrays.contain(null, "a"));
        assertFalse(Arrays.contain(new String[0], "a"));
        assertTrue(Arrays.contain(new String[] {"login", "exit"}, new String("exit")));
        assertFalse(Arrays.contain(new String[] {"login", "exit"}, "logout"));
    }

    @Test
    public void languageTagsAreTheDefaultLocaleList() {
        LocaleList before = LocaleList.getDefault();
        try {
            LocaleList.setDefault(new LocaleList(Locale.FRANCE, Locale.JAPAN));
            assertEquals("fr-FR,ja-JP", LanguageUtils.getLanguageTags(RuntimeEnvironment.getApplication()));
        } finally {
            LocaleList.setDefault(before);
        }
    }

    @Test
    public void activityMgrKeepsTheLastUsedActivityAndKnowsTheMainOne() {
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(main, ActivityMgr.INST.getLastActivity());
        other.pause().resume();
        assertSame(other.get(), ActivityMgr.INST.getLastActivity());
        other.pause().stop().destroy();
        assertSame(main, ActivityMgr.INST.getLastActivity());
        assertTrue(ActivityMgr.INST.isMainAct(main));
        assertFalse(ActivityMgr.INST.isMainAct(other.get()));
        assertFalse(ActivityMgr.INST.isMainAct(null));
    }

    @Test
    public void observersHearInitAndOneSlotObserversReplaceEachOther() {
        List<String> heard = new ArrayList<>();
        Observers.Listener listener = new Observers.Listener() {
            public void onDoInitStart(Activity activity) { heard.add("start " + (activity == game)); }
            public void onDoInitEnd(Activity activity) { heard.add("end " + (activity == game)); }
        };
        Observers.getInstance().addListener(null);
        Observers.getInstance().addListener(listener);
        try {
            initGame();
            assertEquals(List.of("start true", "end true"), heard);
        } finally {
            Observers.getInstance().removeListener(listener);
            Observers.getInstance().removeListener(null);
        }
        Observers.getInstance().setDownloadPluginObservers(() -> heard.add("download 1"));
        Observers.getInstance().setDownloadPluginObservers(() -> heard.add("download 2"));
        Observers.getInstance().setRequestPermissionObservers(() -> heard.add("permission 1"));
        Observers.getInstance().setRequestPermissionObservers(() -> heard.add("permission 2"));
        Observers.getInstance().onDownloadPluginShowed();
        Observers.getInstance().onInitPermissionsCallBack();
        assertEquals(List.of("start true", "end true", "download 2", "permission 2"), heard);
    }

    @Test
    public void md5SignSortsTheKeysTakesNullAsEmptyAndAppendsTheAppKey() throws Exception {
        setParam("EU_APPKEY", "k9");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("c", null);
        params.put("a", "x y");
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("a=x y&b=2&c=k9".getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, EncryptUtils.md5Sign(params));
        assertEquals(expected, EncryptUtils.md5Sign(new HashMap<>(Map.of("c", "", "a", "x y", "b", "2"))));
    }
}
