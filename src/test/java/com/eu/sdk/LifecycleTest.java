/*
 * Checks that EUSDK forwards each activity lifecycle call to a registered IActivityCallback, and
 * that registering the same callback twice does not make it hear calls twice. A dynamic proxy
 * stands for the callback and records the name of each method it receives. The test calls every
 * EUSDK lifecycle method in a fixed order and compares the recorded names. It then reads EUSDK's
 * private activityCallbacks list by reflection.
 */
package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eu.sdk.base.IActivityCallback;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class LifecycleTest extends SdkTestBase {

    @Test
    public void aCallbackRegisteredTwiceHearsEachLifecycleCallOnce() throws Exception {
        startGame();
        List<String> heard = new ArrayList<>();
        IActivityCallback callback = (IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IActivityCallback.class}, (self, method, args) -> {
                    // equals is answered by identity and is not recorded, so the SDK can check for
                    // duplicates without adding names to the list.
                    if (method.getName().equals("equals")) {
                        return self == args[0];
                    }
                    // hashCode is recorded and answers 0; every other call returns null, which
                    // fits void methods. Any hashCode call during the lifecycle calls would
                    // therefore show up in the list and fail the comparison.
                    heard.add(method.getName());
                    return method.getName().equals("hashCode") ? 0 : null;
                });
        EUSDK sdk = EUSDK.getInstance();
        sdk.setActivityCallback(callback);
        sdk.setActivityCallback(callback);
        // Names recorded while the callback was being registered are dropped, so only the
        // lifecycle calls are compared.
        heard.clear();

        sdk.attachBaseContext(game, game.getBaseContext());
        sdk.onCreate();
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 2, null);
        sdk.onRequestPermissionResult(3, new String[0], new int[0]);
        sdk.onBackPressed();
        sdk.onWindowFocusChanged(true);
        sdk.onSaveInstanceState(new Bundle());
        sdk.onConfigurationChanged(new Configuration());
        sdk.onDestroy();
        assertEquals(List.of("attachBaseContext", "onCreate", "onStart", "onRestart", "onResume", "onPause",
                "onStop", "onNewIntent", "onActivityResult", "onRequestPermissionResult", "onBackPressed",
                "onWindowFocusChanged", "onSaveInstanceState", "onConfigurationChanged", "onDestroy"), heard);

        Field field = EUSDK.class.getDeclaredField("activityCallbacks");
        field.setAccessible(true);
        List<?> callbacks = (List<?>) field.get(sdk);
        // There are two entries: at index 0 a class whose name starts with "InitController$", and
        // the test's proxy once, even though it was registered twice.
        assertEquals(2, callbacks.size());
        assertTrue(callbacks.get(0).getClass().getName().startsWith(InitController.class.getName() + "$"));
    }
}
