package com.welvilia.qmxtg;

import static org.junit.Assert.*;

import android.app.Application;

import com.pelraria.BaseApplication;
import com.pelraria.business.AppHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void processStartRunsTheInitChain() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, AppHolder.getApplication());
    }
}
