package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welvilia.qmxtg.wxapi.WXEntryActivity;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.cache.H5Cache;
import com.pelraria.busniess.polling.BasePollingTask;
import com.pelraria.busniess.polling.QueuePollingManager;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {
    private static AppServer server;
    private ActivityController<AppActivity> game;

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).updateAccount(null, null);
        H5Cache.setCachedUrl(null);
        Cocos2dxLuaJavaBridge.CALLS.clear();
        // the ad loaders drop a request within 500 ms of their last one (0 at first), counted on Robolectric's clock
        // that starts near 0: start an hour on, as a phone's clock is
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @After
    public void closeGame() {
        // the game claims AppActivity.mThis only while no other instance holds it
        if (game != null) {
            game.pause().stop().destroy();
        }
    }

    /** The platform WebView inside the page's X5 WebView. */
    private static WebView web(Activity page) {
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    /** Plays page script: JSToNative.postMessage(meta); returns the bridge's answer. */
    private static String call(Activity page, String meta) throws Exception {
        Object bridge = shadowOf(web(page)).getJavascriptInterface("JSToNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        String answer = (String) post.invoke(bridge, meta);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    private static String js(Activity page) {
        return shadowOf(web(page)).getLastEvaluatedJavascript();
    }

    private static NoTitleH5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoTitleH5Activity.class).putExtra("url", url);
        return Robolectric.buildActivity(NoTitleH5Activity.class, intent).setup().get();
    }

    /** A logged-in account as a login leaves it (invite code SH01). */
    private static void logIn(String loginToken) {
        AccountInfo account = new AccountInfo(new HashMap<>(), true, 1);
        account.setLoginToken(loginToken);
        account.setInviteCode("SH01");
        account.setOnLine(true);
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).updateAccount(account, null);
    }

    /** WeChat answers through the opensdk's channel to the app's WXEntryActivity. */
    private static WXEntryActivity weChatAnswers(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, TestServer.weChatSends(resp, "WXEntryActivity")).setup().get();
    }

    /** What Lua got for the function id (answers reach Lua 100 ms after the call). */
    private static String lua(int funcId) {
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Cocos2dxLuaJavaBridge.CALLS.stream().anyMatch(c -> c.functionId == funcId);
        });
        return Cocos2dxLuaJavaBridge.CALLS.stream().filter(c -> c.functionId == funcId).findFirst().get().value;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pelraria.business.R.id.msg)).getText().toString();
    }

    /** J36: the login screen's agreement link opens the H5 host with the bridge; close button ends it. */
    @Test
    public void agreementPageHostsBridge() throws Exception {
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        login.findViewById(R.id.pq).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        NoTitleH5Activity page = Robolectric.buildActivity(NoTitleH5Activity.class, intent).setup().get();
        assertEquals(ApiUrls.serviceAgreementUrl, shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("javascript:ajaxRefreshByMobile()", js(page));
        assertTrue(call(page, "{\"method\":\"setVisibilityToClose\",\"callback\":\"c\",\"params\":{\"visibility\":true}}")
                .contains("\"code\":1"));
        View close = ((ViewGroup) web(page).getParent().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.isFinishing());
    }

    /** J37: a visitor is sent to login; the page hands over its login; invite code read and copied. */
    @Test
    public void accountCalls() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/invite.html");
        call(page, "{\"method\":\"goToViewLogin\",\"params\":{}}");
        assertEquals(LoginPigActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        String info = "{\"code\":\"0\",\"data\":{\"login_token\":\"lt_h5\",\"invite_code\":\"AB12\","
                + "\"userinfo\":{\"accid\":\"77\",\"info\":[{\"usertype\":\"1\",\"nickname\":\"小猪\"}]}}}";
        call(page, "{\"method\":\"setUserInfoAsync\",\"callback\":\"done\",\"params\":{\"type\":1,\"userinfos\":"
                + JSONObject.quote(info) + "}}");
        assertTrue(AccountManager.getInstance(page).isLoggedIn());
        call(page, "{\"method\":\"getInviteCode\",\"callback\":\"gotCode\"}");
        assertEquals("javascript:gotCode('AB12')", js(page));
        call(page, "{\"method\":\"copyInviteCode\",\"callback\":\"c\"}");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.cv), toast());
        call(page, "{\"method\":\"inviteCodeSuccess\",\"callback\":\"c\"}");
        assertTrue(AccountManager.getInstance(page).hasBoundInviteCode());
        TestServer.install("com.tencent.mm");
        call(page, "{\"method\":\"bindWechatWithAuthorizationInfo\",\"callback\":\"wx\"}");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-h5";
        weChatAnswers(auth);
        TestServer.waitFor(() -> js(page).startsWith("javascript:wx("));
        assertTrue(js(page), js(page).contains("\"nick\":\"微信用户"));
    }

    /** J38: a page's request goes through the app's network stack to the server; the answer comes back as script. */
    @Test
    public void nativeRequestProxiesServer() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        call(page, "{\"method\":\"nativeRequest_v2\",\"callback\":\"onData\",\"params\":{\"url\":\"" + server.baseUrl()
                + "/my_pages/index\",\"method\":\"post\",\"encrypt\":true,\"needDecrypt\":true,\"data\":{\"page\":\"2\"}}}");
        TestServer.waitFor(() -> js(page).startsWith("javascript:onData("));
        assertEquals("2", server.last("/my_pages/index").param("page"));
        assertTrue(js(page), js(page).contains("wallet"));
    }

    /** J39: a reward video for the page's scene; the result reaches the page as runnable script. Banner shown and hidden. */
    @Test
    public void adsForPage() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        call(page, "{\"method\":\"excitationVideo\",\"callback\":\"onVideo\",\"params\":{\"type\":\"rewardvideostart\"}}");
        // The first commit's literals around the result are blank, so the page gets the name and the result as they are.
        TestServer.waitFor(() -> js(page).startsWith("onVideo"));
        assertEquals("onVideo{\"code\":0}", js(page));
        call(page, "{\"method\":\"showBanner\",\"callback\":\"b\",\"params\":{\"position\":\"pophome\"}}");
        TestServer.waitFor(() -> page.findViewById(R.id.je) != null);
        call(page, "{\"method\":\"hideBanner\",\"callback\":\"b\",\"params\":{}}");
        assertNull(page.findViewById(R.id.je));
    }

    /** J40: the page's invite share: link from the server, QR poster in the share sheet, sent to WeChat; the page hears the end. */
    @Test
    public void inviteShareFromPage() throws Exception {
        logIn("lt_share");
        TestServer.install("com.tencent.mm");
        NoTitleH5Activity page = open(server.baseUrl() + "/invite.html");
        call(page, "{\"method\":\"inviteFriend\",\"callback\":\"shared\",\"params\":{\"f\":\"120\",\"q\":\"yq_test\"}}");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        String share = new String(Base64.decode(server.last("/invite/randomhost2/jsonrandomhost_s").param("longattr"), Base64.DEFAULT));
        assertEquals("u=SH01&f=120&q=yq_test&type=pig&package=" + page.getPackageName(), share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView posters = sheet.findViewById(R.id.k2);
        assertEquals(1, posters.getAdapter().getItemCount());
        sheet.findViewById(R.id.qr).performClick();
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(weChatAnswers(sent).isFinishing());
        assertEquals("javascript:shared()", js(page));
        // a picture share whose content is not base64 is dropped without taking the app down
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            call(page, "{\"method\":\"sharePigPicture\",\"callback\":\"p\",\"params\":{\"content\":\"not base64!\"}}");
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** J38 Cocos hand-back: the game opens a page; the page's startContest and its closing reach the Lua function. */
    @Test
    public void pageAnswersGame() throws Exception {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.openUrl(7, "{\"url\":\"" + server.baseUrl() + "/contest.html\",\"showNavBar\":true}");
        ActivityController<NoTitleH5Activity> page = Robolectric.buildActivity(NoTitleH5Activity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup();
        call(page.get(), "{\"method\":\"startContest\",\"callback\":\"s\"}");
        assertEquals("{\"callback\": \"startContest\"}", lua(7));
        Cocos2dxLuaJavaBridge.CALLS.clear();
        page.pause().stop().destroy();
        assertEquals("{\"callback\": \"close\"}", lua(7));
        assertTrue(Cocos2dxLuaJavaBridge.RELEASED.contains(7));
    }

    /** J40 from the game: Lua's showShare builds the invite poster; closing the sheet answers Lua. */
    @Test
    public void gameShareAnswersLua() throws Exception {
        String meta = "{\"method\":\"showShare\",\"params\":{\"type\":1,\"rank\":3,\"hongbaoquan\":\"8.8\"}}";
        // a visitor's share is refused at once: Lua hears why and the loading dialog goes
        game = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.postMessage(meta, 8);
        assertTrue(lua(8), lua(8).contains("请先登录"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        logIn("lt_share");
        // an avatar whose host does not answer: the poster is drawn with the app's icon instead
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        LoginInfo avatar = new LoginInfo();
        avatar.setNickname("小猪");
        avatar.setFigureurl("http://localhost:" + closedPort + "/avatar.png");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccountInfo().getAccountMap().put(1, avatar);
        AppActivity.postMessage(meta, 9);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        String share = new String(Base64.decode(server.last("/invite/randomhost2/jsonrandomhost_s").param("longattr"), Base64.DEFAULT));
        assertEquals("from=101&inviteCode=SH01&qid=yq_qmxtg&type=xtg", share);
        ShadowDialog.getLatestDialog().findViewById(R.id.fv).performClick();
        assertEquals(new JSONObject(meta).toString(), lua(9));
    }

    /** The bridge protocol: unknown or malformed calls answer code 2; an async call without "callback" is not run. */
    @Test
    public void bridgeProtocolRules() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        assertTrue(call(page, "{\"method\":\"noSuchMethod\",\"callback\":\"c\"}").contains("\"code\":2"));
        assertTrue(call(page, "not json").contains("\"code\":2"));
        assertTrue(call(page, "{\"method\":\"getInviteCode\"}").contains("\"code\":2"));
        assertEquals("javascript:ajaxRefreshByMobile()", js(page));
        assertTrue(call(page, "{\"method\":\"vibrator\",\"callback\":\"buzz\"}").contains("\"code\":1"));
        assertEquals("javascript:buzz()", js(page));
    }

    /** Page cache by key, and new pages: full screen without the nav bar, a repeat of the same url within 500 ms ignored. */
    @Test
    public void cacheAndNewPages() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        call(page, "{\"method\":\"setCache\",\"callback\":\"c\",\"key\":\"level\",\"value\":\"12\"}");
        call(page, "{\"method\":\"getCache\",\"callback\":\"got\",\"key\":\"level\"}");
        assertEquals("javascript:got({\"key\":\"level\",\"value\":\"12\"})", js(page));
        call(page, "{\"method\":\"removeCache\",\"callback\":\"c\",\"key\":\"level\"}");
        call(page, "{\"method\":\"getCache\",\"callback\":\"got\",\"key\":\"level\"}");
        assertEquals("javascript:got({\"key\":\"level\",\"value\":\"\"})", js(page));
        String open = "{\"method\":\"ToNewWebPage\",\"callback\":\"c\",\"params\":{\"url\":\"" + server.baseUrl()
                + "/work.html\",\"showNavBar\":false}}";
        call(page, open);
        call(page, open);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNull(shadowOf(page).getNextStartedActivity());
        NoTitleH5Activity second = Robolectric.buildActivity(NoTitleH5Activity.class, next).setup().get();
        assertEquals(server.baseUrl() + "/work.html", shadowOf(web(second)).getLastLoadedUrl());
        assertEquals(View.GONE, ((ViewGroup) web(second).getParent().getParent()).getChildAt(1).getVisibility());
    }

    /** Back walks the page's history first, then closes the page. */
    @Test
    public void backGoesThroughPageHistory() {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        shadowOf(web(page)).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web(page)).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A page asking for polling data during a poll round gets it when the round's AppEvent 24 comes. */
    @Test
    public void pollingDataWaitsForRound() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        Method round = BasePollingTask.class.getDeclaredMethod("requestConfig");
        round.setAccessible(true);
        round.invoke(QueuePollingManager.getInstance());
        call(page, "{\"method\":\"getPollingData\",\"callback\":\"onPoll\"}");
        TestServer.waitFor(() -> js(page).startsWith("javascript:onPoll("));
        assertTrue(js(page), js(page).contains("polling_interval"));
    }

    /** A reward video for a scene the app has no slot for: toast, no video. */
    @Test
    public void unknownVideoSceneToast() throws Exception {
        NoTitleH5Activity page = open(server.baseUrl() + "/index.html");
        call(page, "{\"method\":\"excitationVideo\",\"callback\":\"onVideo\",\"params\":{\"type\":\"rewardvideoxyz\"}}");
        assertEquals("广告位不支持", toast());
    }

    /** A share whose invite link the server refuses (login expired): the loading closes and Lua gets the failure. */
    @Test
    public void gameShareFailureAnswersLua() {
        logIn("lt_expired");
        server.expireLogin("lt_expired");
        game = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.postMessage("{\"method\":\"showShare\",\"params\":{\"type\":2}}", 11);
        assertEquals("{\"code\": -1,\"message\": \"未知错误\",\"data\": {}}", lua(11));
        // the share's loading (the anti-addiction prompt may come up beside it)
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(loading.isShowing());
    }
}
