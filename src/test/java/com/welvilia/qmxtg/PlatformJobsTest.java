/*
 * Robolectric tests drive the app's post-start jobs against the AppServer that TestServer.get()
 * returns: polling and caches on the splash and on return to the foreground, push commands,
 * install and wake-up attribution, the installed-package receiver, and each RequestSender call
 * family. Each test starts work through an activity controller, a static entry point or a
 * broadcast. It then blocks in TestServer.waitFor until the recorded Requests, ConfigPreferences
 * or callbacks show the effect, and asserts on params, bodies or broadcasts. Time is moved with
 * SystemClock.setCurrentTimeMillis and ShadowLooper idling, so throttle windows are crossed
 * without real waiting. The app.server property is saved before setup and put back after the
 * class; TestServer.reset() runs before every test.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.shadow.AdConfig;
import android.view.View;
import android.widget.TextView;

import com.my.sdk.stpush.business.STPushReceiver;
import com.my.sdk.stpush.open.STIntentService;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.ConfigStrings;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.env.AppLaunchState;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.network.RetrofitClients;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.polling.AdPollingManager;
import com.pelraria.busniess.polling.QueuePollingManager;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.busniess.welcome.init.AppInitializer;
import com.pelraria.busniess.welcome.util.PushServices;
import com.pelraria.busniess.welcome.util.ShareInstallHelper;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.common.view.activity.ShareInstallWakeUpActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.AppServer;
import stub.server.Request;

/**
 * J03-J07: post-start polling, push, install attribution, installed-app receiver, HTTP layer.
 * The polling package runs on Robolectric's clock (SystemClock.setCurrentTimeMillis moves it), and
 * the extra instrumented package gives this class a sandbox of its own: a fresh process for the
 * once-per-process start-up tasks, with its own server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelraria.busniess.polling")
public class PlatformJobsTest {
    /**
     * One day in milliseconds (24 × 3600 × 1000); the first two tests set the clock to whole days,
     * one and two, so their times sit apart from each other and from the epoch.
     */
    private static final long DAY = 86_400_000L;
    /**
     * The app.server property as it stood before this class touched the server, kept so
     * restoreServer can put it back; it stays null when the property was unset, and then nothing
     * is restored.
     */
    private static String sharedServer;

    @BeforeClass
    public static void server() {
        // Read before TestServer.get(), so the value saved is the one from outside this class.
        sharedServer = System.getProperty("app.server");
        TestServer.get();
    }

    @Before
    public void reset() {
        // Runs before every test; tests still take request counts before acting and compare them
        // after, rather than relying on totals.
        TestServer.reset();
    }

    @AfterClass
    public static void restoreServer() {
        // the other sandboxes keep talking to theirs
        if (sharedServer != null) {
            System.setProperty("app.server", sharedServer);
        }
    }

    /** Collects one HttpCallback answer. */
    static final class Answer implements HttpCallback {
        /**
         * Volatile because the callback's thread writes these fields while the test thread reads
         * them inside waitFor.
         */
        volatile String body;
        volatile String error;
        /**
         * Counts every callback, success or failure, so a test can prove exactly one answer
         * arrived.
         */
        final AtomicInteger calls = new AtomicInteger();

        @Override
        public void onSuccess(String result) {
            body = result;
            calls.incrementAndGet();
        }

        @Override
        public void onFailure(String msg) {
            // A null message is stored as empty text, so `error != null` still marks that a
            // failure arrived.
            error = msg == null ? "" : msg;
            calls.incrementAndGet();
        }
    }

    /**
     * One-entry map under key k; the tests tell requests apart by the value of k that the server
     * records or echoes.
     */
    private static Map<String, String> params(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("k", value);
        return map;
    }

    private static String path(String url) {
        return URI.create(url).getPath();
    }

    // J03: the splash starts the post-start tasks (polling timers); coming to the foreground fills the caches
    @Test
    public void splashStartsPollingAndForegroundFillsCaches() {
        AppServer server = TestServer.get();
        // Copy-on-write, so the thread that posts to the bus can add events while the test thread
        // reads the list.
        List<Integer> events = new CopyOnWriteArrayList<>();
        // Records the type of every AppEvent posted; the wait below looks for type 24.
        Observer bus = (o, arg) -> events.add(((AppEvent) arg).getType());
        AppEventBus.getInstance().addObserver(bus);
        SystemClock.setCurrentTimeMillis(DAY); // a day after the ad fix was last asked
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        try {
            // Ends only once event 24 has been seen and all four cached strings are non-empty: one
            // from AdConfig and three from ConfigPreferences.
            TestServer.waitFor(() -> events.contains(24)
                    && !AdConfig.getString("cash_strategy_poptgjs", "").isEmpty()
                    && !ConfigPreferences.getString("adv_fix_ext", "").isEmpty()
                    && !ConfigPreferences.getString("adv_position", "").isEmpty()
                    && !ConfigPreferences.getString("history_list_province", "").isEmpty());
        } finally {
            // The observer and the activity are released in finally, so a timed-out wait does not
            // leave them attached for later tests in this process.
            AppEventBus.getInstance().deleteObserver(bus);
            welcome.pause().stop().destroy();
        }
        // Switches from the polling answer are stored as booleans, and both must read true.
        assertTrue(ConfigPreferences.getBoolean("polling_yz_share_install", false));
        assertTrue(ConfigPreferences.getBoolean("polling_qmxtg_push_message", false));
        // The last polling request must carry os, apptypeid, version and appqid exactly as
        // AppCommonParams reports them.
        Request poll = server.last(path(ApiUrls.pollingConfigUrl));
        assertEquals(AppCommonParams.getOs(), poll.param("os"));
        assertEquals(AppCommonParams.getAppTypeId(), poll.param("apptypeid"));
        assertEquals(AppCommonParams.getAppVersion(), poll.param("version"));
        assertEquals(AppCommonParams.getAppQid(), poll.param("appqid"));
    }

    // J03 rules: polling every 300 s, ad fix every 5 s, location and region caches hourly
    @Test
    public void foregroundRequestsAreThrottledAsWritten() throws InterruptedException {
        AppServer server = TestServer.get();
        // Index order is used below: 0 is polling, 1 the ad fix, and 2 and 3 the hourly caches,
        // which must not be sent again in this test.
        String[] paths = {path(ApiUrls.pollingConfigUrl), path(ApiUrls.advFixDataUrl), path(ApiUrls.areaCodeDataUrl),
                path(ApiUrls.userSphereOfActivityUrl)};
        long now = 2 * DAY;
        SystemClock.setCurrentTimeMillis(now);
        // A plain Activity is enough to bring the app to the foreground and start the foreground
        // requests.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // the ad fix is sent again at the same place only with the traffic source (srcplat) the start-up report stores
        TestServer.waitFor(() -> !ConfigPreferences.getString("adv_fix_ext", "").isEmpty()
                && !ConfigPreferences.getString("history_list_province", "").isEmpty() && ConfigPreferences.contains("vta_src_plat")
                && !QueuePollingManager.getInstance().requesting && !AdPollingManager.getInstance().requesting);
        // Baseline of ad data requests; one more is expected only together with the polling
        // request at the six-minute step.
        int adv = server.requests(path(ApiUrls.advDataUrl)).size();
        // Per-path baselines; each expected send bumps its slot, so the exact-count asserts catch
        // any extra request.
        int[] sent = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            sent[i] = server.requests(paths[i]).size();
        }
        // back at once: nothing is due; ten seconds later only the ad fix (5 s); six minutes later polling too
        long[] later = {0, 10_000L, 6 * 60_000L};
        for (long step : later) {
            // Each step is an offset from the same start time, not from the previous step: the
            // clock reads now, now + 10 s, then now + 360 s.
            SystemClock.setCurrentTimeMillis(now + step);
            // Leaving and returning runs the foreground checks again at the new clock time.
            screen.pause().stop().restart().resume();
            // Step 0 waits for nothing. Step 10 000 waits only for the ad fix, because 10 s passes
            // its 5 s gap but not polling's 300 s. Step 360 000 waits for both.
            if (step > 0) {
                TestServer.waitFor(() -> server.requests(paths[1]).size() > sent[1]);
                sent[1]++;
            }
            // Only the six-minute step (360 s, more than 300 s) crosses this threshold, so only
            // there are polling and ad data expected.
            if (step > 60_000L) {
                TestServer.waitFor(() -> server.requests(paths[0]).size() > sent[0] && server.requests(path(ApiUrls.advDataUrl)).size() > adv);
                sent[0]++;
            }
            // Gives any unexpected extra request time to reach the server before the exact counts
            // are compared.
            Thread.sleep(300);
            for (int i = 0; i < paths.length; i++) {
                // The message carries the step and the path, so a failure shows which send was
                // off.
                assertEquals(step + " " + paths[i], sent[i], server.requests(paths[i]).size());
            }
        }
        screen.pause().stop().destroy();
    }

    // J04: push starts when its switch is on, tags the install, binds the alias at login, unbinds at logout
    @Test
    public void pushTagsBindsAndUnbindsAlias() {
        Application app = RuntimeEnvironment.getApplication();
        // The push switch is turned on before initPush, which reads it to start push in this test.
        ConfigPreferences.putBoolean("polling_qmxtg_push_message", true);
        AppInitializer.pushInitialized = false; // this test's process
        AppInitializer.initPush();
        // Runs work that init posted to the main looper before the login happens.
        ShadowLooper.idleMainLooper();
        String phone = "13800138041";
        TestServer.logIn(phone);
        // Read after login; the alias bound and later unbound must be this accid.
        String accid = AccountManager.getInstance(app).getAccid();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        AccountManager.getInstance(app).logout();
        ShadowLooper.idleMainLooper();
        game.pause().stop().destroy();

        List<String> delivered = new ArrayList<>();
        Intent service;
        // Drains every service start that Robolectric recorded. Only PushServices starts are kept,
        // and each is run so its command result reaches the service's handler and its log.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (PushServices.class.getName().equals(service.getComponent().getClassName())) {
                // The payload is kept as its string form, which is what the expected strings below
                // are built to match.
                delivered.add(String.valueOf(service.getSerializableExtra(STIntentService.EXTRA_DATA)));
                Robolectric.buildService(PushServices.class, service).create().startCommand(0, 1);
            }
        }
        // Expected tag value: "v" plus ConfigStrings.getSecondary(), a comma, then the push tag.
        String tags = "SetTagsCmdMessage{code=0, value=v" + ConfigStrings.getSecondary() + "," + AppCommonParams.getPushTag() + "}";
        String bind = "BindAliasCmdMessage{code=0, value=" + accid + "}";
        String unbind = "UnBindAliasCmdMessage{code=0, value=" + accid + "}";
        // Order check: tags, then bind, then unbind. indexOf gives -1 for an absent entry, so a
        // missing tags, bind or unbind also makes this false.
        assertTrue(delivered.toString(), delivered.indexOf(tags) >= 0 && delivered.indexOf(tags) < delivered.indexOf(bind)
                && delivered.indexOf(bind) < delivered.indexOf(unbind));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushServices")) {
            // Passes only if PushServices logged the unbind result line.
            logged |= item.msg.equals("onReceiveCommandResult>>" + unbind);
        }
        assertTrue(logged);
        // the keep-alive: a work due 15 minutes and 10 s on sends the reconnect and queues the next
        for (int run = 1; run <= 2; run++) {
            // 10 s and then 15 min of main-looper time cover one keep-alive period; after run n,
            // exactly n reconnect broadcasts must exist.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
            // Copied to an effectively final local so the lambda can use it.
            int expected = run;
            TestServer.waitFor(() -> reconnects(app) == expected);
        }
    }

    /**
     * Counts recorded broadcasts that carry the reconnect action and are addressed to
     * STPushReceiver. The action is tested first, so getComponent is read only for reconnect
     * broadcasts.
     */
    private static int reconnects(Application app) {
        int count = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            count += "com.my.sdk.stpush.action.broadcast.socket.reconnect".equals(sent.getAction())
                    && STPushReceiver.class.getName().equals(sent.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    // J05: the wake-up link saves its params, logs in by the only mark and relaunches the app as a share
    @Test
    public void wakeUpLinkSavesParamsAndRelaunches() {
        AppServer server = TestServer.get();
        // The link carries invite_code, from and only_mark as query params; each is checked after
        // the relaunch.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qmxtg://open?invite_code=W8K2&from=wake&only_mark=mark41"));
        ShareInstallWakeUpActivity wake = Robolectric.buildActivity(ShareInstallWakeUpActivity.class, link).setup().get();
        // The wake-up screen finishes itself during setup and hands over to the welcome screen.
        assertTrue(wake.isFinishing());
        Intent relaunch = shadowOf(wake).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch intent must carry isShare set to true.
        assertTrue(relaunch.getBooleanExtra("isShare", false));
        // Runs posted work before the saved params are read.
        ShadowLooper.idleMainLooper();
        assertEquals("W8K2", AppCommonParams.getInviteCode());
        assertEquals("wake", AppCommonParams.getFrom());
        // The token login must send the only_mark taken from the link.
        TestServer.waitFor(() -> {
            Request login = server.last(path(ApiUrls.loginWithTokenUrl));
            return login != null && "mark41".equals(login.param("only_mark"));
        });
        // no account on this phone: the mark logs one in
        TestServer.waitFor(() -> {
            // Idles inside the condition, so main-looper steps of the login can run between
            // checks.
            ShadowLooper.idleMainLooper();
            return AccountManager.getInstance(wake).isLoggedIn();
        });
    }

    // J05 rules: first launch saves the install params and uploads the install log once
    @Test
    public void firstLaunchSavesInstallParamsAndLogsOnce() throws InterruptedException {
        AppServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String installLog = path(ApiUrls.installLogUrl);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Clipboard JSON is the attribution source: invite_code, from and only_mark must end up in
        // AppCommonParams, and installbatchid and qid in the install log.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "{\"invite_code\":\"Q7M3\",\"from\":\"poster\","
                + "\"installbatchid\":\"b41\",\"only_mark\":\"m41\",\"qid\":\"q41\"}"));
        int sent = server.requests(installLog).size();
        // The upload below is expected on a first open only.
        assertTrue(AppLaunchState.isFirstOpen());
        ShareInstallHelper.checkShareInstall(app);
        // The stored flag marks that the install log has gone out.
        TestServer.waitFor(() -> ConfigPreferences.getBoolean("share_install_log_upload", false));
        Request log = server.last(installLog);
        assertEquals("b41", log.param("installbatchid"));
        assertEquals("q41", log.param("qid"));
        assertEquals("Q7M3", AppCommonParams.getInviteCode());
        assertEquals("poster", AppCommonParams.getFrom());
        assertEquals("m41", AppCommonParams.getOnlyMark());
        // After being read, the clipboard is overwritten with empty text.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the next launches do not send it again
        AppLaunchState.setFirstOpen(false);
        // A second check, now not on a first open, must add no request; sent + 1 counts only the
        // first upload.
        ShareInstallHelper.checkShareInstall(app);
        Thread.sleep(300);
        assertEquals(sent + 1, server.requests(installLog).size());
    }

    // J06: PACKAGE_ADDED for the target app is logged once; other packages are ignored
    @Test
    public void installedTargetAppIsLoggedOnce() throws InterruptedException {
        AppServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String logPath = path(ApiUrls.activityLogUrl);
        // Baseline of log requests with event_name 1000305, taken before the broadcasts.
        int before = count(server, logPath, "1000305");
        // The unrelated package goes first and must add nothing; only the second package's install
        // is counted.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.jd.jrapp")));
        ShadowLooper.idleMainLooper();
        TestServer.waitFor(() -> count(server, logPath, "1000305") > before);
        // Waits a little longer so a duplicate log would show up in the exact count.
        Thread.sleep(300);
        assertEquals(before + 1, count(server, logPath, "1000305"));
    }

    /**
     * Counts recorded requests to path whose event_name equals event. equals is called on the
     * expected value, so a request without that param simply does not count.
     */
    private static int count(AppServer server, String path, String event) {
        int n = 0;
        for (Request r : server.requests(path)) {
            n += event.equals(r.param("event_name")) ? 1 : 0;
        }
        return n;
    }

    // J07: each RequestSender family reaches the server through the shared codec and gets its answer
    @Test
    public void requestFamiliesRoundTripThroughTheServer() throws Exception {
        AppServer server = TestServer.get();
        // The three PHP-encrypted variants share one URL, and the signed and plain calls share
        // another.
        String php = ApiUrls.getConfigUrl;
        String plain = ApiUrls.gamesConfigUrl;
        Answer form = new Answer(), enc = new Answer(), retry = new Answer(), noRetry = new Answer(),
                signed = new Answer(), rOSwHu = new Answer(), gzip = new Answer();
        RequestSender.postRequest(ApiUrls.userDataUrl, params("form"), form);
        RequestSender.postPhpEncrypted(php, params("php"), enc);
        RequestSender.postPhpEncryptedWithRetry(php, params("retry"), retry, 2);
        RequestSender.postPhpEncryptedNoRetry(php, params("noRetry"), noRetry);
        // The value k=1&v=?????? goes through the Java encrypt type and must come back unchanged,
        // including its & and =.
        RequestSender.sendRequestEncrypted("POST", plain, params("k=1&v=??????"), "encrypt_type_java", signed);
        RequestSender.postPlain(plain, params("plain"), rOSwHu);
        // The gzip body is a raw form string rather than a map, and its k is gzip.
        RequestSender.postGzip(server.baseUrl() + "/upload/j07", "k=gzip&n=7", gzip);
        TestServer.waitFor(() -> form.body != null && enc.body != null && retry.body != null && noRetry.body != null
                && signed.body != null && rOSwHu.body != null && gzip.body != null);
        // Encrypted answers are decoded with ParamCodec before their code is read; it must be 0.
        for (Answer a : new Answer[]{enc, retry, noRetry}) {
            assertEquals(0, new JSONObject(ParamCodec.decryptCode(a.body)).getInt("code"));
        }
        // The form answer's data must echo srcqid equal to the app's qid.
        assertEquals(AppCommonParams.getAppQid(), new JSONObject(form.body).getJSONObject("data").getString("srcqid"));
        assertEquals("k=1&v=??????", new JSONObject(signed.body).getJSONObject("data").getString("k"));
        assertEquals("plain", new JSONObject(rOSwHu.body).getJSONObject("data").getString("k"));
        List<String> seen = new ArrayList<>();
        // Builds codec:k pairs over every recorded request, so each call family is matched to the
        // codec the server decoded it with.
        for (Request r : server.requests()) {
            seen.add(r.codec + ":" + r.param("k"));
        }
        // containsAll ignores order and extra requests. rOSwHu is the codec expected for both the
        // signed and the plain call.
        assertTrue(seen.toString(), seen.containsAll(List.of("form:form", "params:php", "params:retry", "params:noRetry",
                "rOSwHu:k=1&v=??????", "rOSwHu:plain", "gzip:gzip")));
    }

    // J07 rules: a failing server ends in the error callback, once, after the retries asked for
    @Test
    public void failingServerRetriesThenReportsTheError() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        // Port 0 takes a free port. Each accepted socket is closed at once, so every HTTP attempt
        // fails after connecting.
        try (ServerSocket broken = new ServerSocket(0)) {
            // The accept loop counts connections and swallows each IOException, including the one
            // thrown when the socket closes, then tests isClosed again.
            Thread t = new Thread(() -> {
                while (!broken.isClosed()) {
                    try (Socket s = broken.accept()) {
                        connections.incrementAndGet();
                    } catch (IOException ignored) {
                    }
                }
            });
            // Daemon, so the loop cannot keep the JVM alive after the test.
            t.setDaemon(true);
            t.start();
            String url = "http://127.0.0.1:" + broken.getLocalPort() + "/config/get_config";
            Answer once = new Answer();
            RequestSender.postPhpEncrypted(url, params("once"), once);
            TestServer.waitFor(() -> once.error != null);
            // Connections that a single call makes, which can be more than one if the client
            // retries on its own; used as the unit below.
            int perCall = connections.get();
            Answer thrice = new Answer();
            RequestSender.postPhpEncryptedWithRetry(url, params("thrice"), thrice, 2);
            TestServer.waitFor(() -> thrice.error != null);
            Thread.sleep(300);
            // Two retries mean three attempts, so the second call must add 3 × perCall
            // connections; e.g. perCall 1 gives 3 new ones.
            assertEquals(3 * perCall, connections.get() - perCall);
            // Each call reports exactly once, and the retried call never reports a success.
            assertEquals(1, once.calls.get());
            assertEquals(1, thrice.calls.get());
            assertNull(thrice.body);
        }
    }

    // J07: seven taps on the login screen's hidden spot let the proxy client follow the system proxy
    @Test
    public void sevenTapsOnLoginScreenAllowTheProxy() {
        List<URI> asked = Collections.synchronizedList(new ArrayList<>());
        ProxySelector system = ProxySelector.getDefault();
        // Replaces the JVM-wide selector so proxy lookups are recorded; it answers NO_PROXY, so
        // requests still connect directly.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equals(uri.getScheme())) {
                    asked.add(uri); // OkHttp's route choice ("socket://" URIs come from plain sockets)
                }
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            RetrofitClients.initProxyClient(); // as at process start: "AllowProxy" not set
            Answer before = new Answer();
            RequestSender.postPhpEncryptedNoRetry(ApiUrls.getConfigUrl, params("direct"), before);
            TestServer.waitFor(() -> before.body != null);
            // Before the switch, the client consulted the selector for no http URI.
            assertTrue(asked.isEmpty());

            LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
            View spot = login.findViewById(R.id.s2);
            // Six taps must show no toast; the seventh shows it and stores AllowProxy as true.
            for (int i = 0; i < 6; i++) {
                spot.performClick();
                ShadowLooper.idleMainLooper();
            }
            assertNull(ShadowToast.getLatestToast());
            spot.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("已关闭防代理模式", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText());
            assertTrue(ConfigPreferences.getBoolean("AllowProxy", false));

            Answer after = new Answer();
            // The client is not rebuilt between the two requests, so the stored flag alone must
            // make this one consult the selector.
            RequestSender.postPhpEncryptedNoRetry(ApiUrls.getConfigUrl, params("proxy"), after);
            TestServer.waitFor(() -> after.body != null);
            assertFalse(asked.isEmpty());
        } finally {
            // Restores the JVM selector and rebuilds the client for the tests that follow.
            ProxySelector.setDefault(system);
            RetrofitClients.initProxyClient();
        }
    }
}
