package com.eu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eu.sdk.platform.EUPlatform;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initReachesOnInitResultAndRunsTheChannelInit() {
        initGame();
        assertEquals(1, server.received("/user/addDevice").size());
    }
}
