package com.welvilia.qmxtg;

import static org.junit.Assert.*;

import android.app.Application;

import com.pelraria.BaseApplication;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppHolder;
import com.pelraria.business.ConfigStrings;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.promotion.TrafficSourceReporter;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    // J01: the manifest's Application runs the init chain; the traffic source is reported and stored once
    @Test
    public void processStartRunsTheInitChain() throws InterruptedException {
        AppServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, AppHolder.getApplication());
        assertEquals(app.getString(R.string.bk), ConfigStrings.getSecondary());
        // The keys are written only after the server answers on another thread, so waitFor pumps
        // the main looper until both exist, failing after 10 s.
        TestServer.waitFor(() -> ConfigPreferences.contains("vta_src_qid") && ConfigPreferences.contains("vta_src_plat"));
        assertEquals(AppCommonParams.getAppQid(), AppCommonParams.getSrcQid());
        String path = URI.create(ApiUrls.userDataUrl).getPath();
        // Counts the requests to the user-data path so far, so the next report can be checked
        // against this baseline.
        int sent = server.requests(path).size();
        new TrafficSourceReporter().report();
        // Gives a report that would go out on another thread time to reach the server before the
        // count is compared.
        Thread.sleep(300);
        assertEquals(sent, server.requests(path).size());
    }
}
