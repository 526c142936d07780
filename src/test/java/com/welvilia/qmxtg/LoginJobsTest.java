/*
 * Robolectric tests for the login jobs: SMS login with countdown, captcha and re-registration,
 * one-key carrier login, WeChat and QQ login, token login from a web page, the splash coin bonus,
 * binding in the personal centre and on the login screen, nickname editing, and logout from the
 * game. Every test shares one stub server and records each AppEvent type the app posts in events,
 * so assertions can check codes such as 2 after a login, 12 after a binding and 6 after a logout.
 * setUp clears the account, registers the observer and moves the clock a day further for each
 * test; each tap then adds one more second, so debounced taps are always accepted.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.personalcenter.ModifyNickNameActivity;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.AuthActivity;
import com.welvilia.qmxtg.wxapi.WXEntryActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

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
public class LoginJobsTest {
    private static AppServer server;
    /**
     * Counts the tests run so far in this JVM; setUp uses it to push the clock a further day for
     * each test.
     */
    private static int tests;
    /**
     * A thread-safe list, so the observer can add events while the test thread reads them in
     * waitFor.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    /**
     * Every notification is cast to AppEvent, so an observed object of any other type would throw
     * here.
     */
    private final Observer observer = (o, e) -> events.add(((AppEvent) e).getType());
    private Application app;

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void setUp() {
        // Fetched per test because Robolectric gives each test a fresh application.
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).updateAccount(null, null);
        // Added in setUp and removed in tearDown; the bus is a singleton, so an observer left
        // registered would keep filling an earlier test's list.
        AppEventBus.getInstance().addObserver(observer);
        TestServer.reset();
        // taps are debounced against a static time stamp that outlives a test: start later than any test before
        ShadowSystemClock.advanceBy(Duration.ofDays(++tests));
    }

    @After
    public void tearDown() {
        AppEventBus.getInstance().deleteObserver(observer);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pelraria.business.R.id.msg)).getText().toString();
    }

    /** A tap a second after the last (taps are debounced), then the main looper runs. */
    private static void click(View view) {
        // Advancing a second before every tap keeps consecutive taps from being swallowed by the
        // debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** J08: phone button -> LoginDialog -> code with countdown -> login -> account saved, AppEvent 2, toast, closes. */
    @Test
    public void smsLogin() {
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        // R.id.ga is the phone-login button; it opens the SMS login dialog.
        click(login.findViewById(R.id.ga));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.dn);
        TextView getCode = dialog.findViewById(R.id.p7);
        // Ten digits are refused locally with the invalid-number toast, before any request is
        // sent.
        phone.setText("1380013800");
        click(getCode);
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13800138001");
        click(getCode);
        TestServer.waitFor(() -> !getCode.isEnabled());
        // The countdown label shows 59s once the first second has ticked after the code was sent.
        assertEquals("59s", getCode.getText().toString());
        // Running 60 seconds of the main looper ends the countdown and restores the button's
        // enabled state and its R.string.dq label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.dq), getCode.getText().toString());
        click(dialog.findViewById(R.id.bf));
        assertEquals("请输入验证码", toast());
        ((EditText) dialog.findViewById(R.id.dl)).setText(server.smsCode("13800138001"));
        click(dialog.findViewById(R.id.bf));
        TestServer.waitFor(login::isFinishing);
        assertEquals("13800138001", AccountManager.getInstance(app).getPhoneNumber());
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
        assertTrue(events.contains(2));
        assertEquals("恭喜获得50红包券", toast());
        assertFalse(dialog.isShowing());
        // After a login the app starts AppActivity as well as finishing the login screen.
        assertEquals(AppActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** J08 errors: three wrong codes -> "20" -> captcha, passed -> login with its token; cancelled account -> "96" -> confirm -> retry. */
    @Test
    public void smsLoginCaptchaAndReRegister() {
        String number = "13800138002";
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.ga));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dn)).setText(number);
        TextView getCode = dialog.findViewById(R.id.p7);
        click(getCode);
        TestServer.waitFor(() -> !getCode.isEnabled());
        EditText code = dialog.findViewById(R.id.dl);
        for (int i = 0; i < 2; i++) {
            // The toast text repeats on both attempts, so the wait uses the shown count rather
            // than the text.
            int shown = ShadowToast.shownToastCount();
            code.setText("wrong");
            click(dialog.findViewById(R.id.bf));
            TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("验证码错误", toast());
        }
        code.setText("wrong");
        click(dialog.findViewById(R.id.bf));
        // The third wrong code brings up the captcha and clears the code field, which is the
        // signal waited on here.
        TestServer.waitFor(() -> code.length() == 0);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        // The captcha's view sits two levels below the content frame; tapping its first child
        // passes the captcha and closes the dialog.
        ViewGroup captchaView = (ViewGroup) ((ViewGroup) ((ViewGroup) captcha.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        click(captchaView.getChildAt(0));
        assertFalse(captcha.isShowing());
        code.setText(server.smsCode(number));
        click(dialog.findViewById(R.id.bf));
        TestServer.waitFor(login::isFinishing);
        // param with a default of empty treats a missing rid like an empty one, so only a real
        // captcha token passes.
        assertFalse(server.last("/login/main_login/loginwithmessage").param("rid", "").isEmpty());

        AccountManager.getInstance(app).updateAccount(null, null);
        // Logged out locally, then the server cancels the number, so the next login with it is
        // answered with the re-register case.
        server.cancelAccount(number);
        login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.ga));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dn)).setText(number);
        TextView again = dialog.findViewById(R.id.p7);
        click(again);
        TestServer.waitFor(() -> !again.isEnabled());
        ((EditText) dialog.findViewById(R.id.dl)).setText(server.smsCode(number));
        click(dialog.findViewById(R.id.bf));
        // The confirm dialog is recognised by its text_left button, which is then used to agree to
        // re-register.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(com.pelraria.business.R.id.text_left) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注销，确定重新注册吗？", ((TextView) confirm.findViewById(com.pelraria.business.R.id.text_title)).getText().toString());
        click(confirm.findViewById(com.pelraria.business.R.id.text_left));
        TestServer.waitFor(login::isFinishing);
        // The retried login carries re_register_confirm=1 after the user agrees.
        assertEquals("1", server.last("/login/main_login/loginwithmessage").param("re_register_confirm"));
        assertEquals("恭喜获得50红包券", toast());
    }

    /** The carrier's auth page (stand-in) for this phone's SIM: taps its login button. */
    private static void carrierAuth(String simNumber) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Sets the SIM operator and line number on the shadow TelephonyManager, which the one-key
        // page reads its number from.
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setLine1Number(simNumber);
    }

    /** J09: one-key button -> carrier auth -> loginByOperator -> account with the SIM's number; logged in without a phone -> one-key bind -> AppEvent 12. */
    @Test
    public void oneKeyLoginAndBind() {
        carrierAuth("13900000091");
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.gc));
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The page masks the SIM number's middle four digits; child 1 shows it and child 2 is the
        // login button.
        assertEquals("139****0091", ((TextView) page.getChildAt(1)).getText().toString());
        click(page.getChildAt(2));
        TestServer.waitFor(login::isFinishing);
        assertEquals("13900000091", AccountManager.getInstance(app).getPhoneNumber());
        assertTrue(events.contains(2));
        assertEquals("恭喜获得50红包券", toast());

        // No login infos and so no bound phone, which makes the one-key flow bind the SIM's number
        // to this account instead of logging in with it.
        AccountInfo visitor = new AccountInfo(new HashMap<>(), true, 2);
        visitor.setLoginToken("lt-w5-onekey-bind");
        visitor.setOnLine(true);
        AccountManager.getInstance(app).updateAccount(visitor, null);
        carrierAuth("13900000092");
        login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.gc));
        page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(page.getChildAt(2));
        TestServer.waitFor(login::isFinishing);
        assertTrue(events.contains(12));
        assertEquals("13900000092", AccountManager.getInstance(app).getPhoneNumber());
        assertEquals("登陆成功", toast());
    }

    /** WeChat answers an auth request: SendAuth.Resp through the opensdk's channel to the app's WXEntryActivity. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // state "login" marks the answer as belonging to the login request.
        resp.state = "login";
        // Building and setting up the entry activity delivers resp to the app as WeChat's answer
        // would.
        Robolectric.buildActivity(WXEntryActivity.class, TestServer.weChatSends(resp, "WXEntryActivity")).setup();
    }

    /** J10: WeChat not installed -> toast and the phone dialog; WeChat's auth answer -> user info -> login; QQ the same way (not installed -> toast). */
    @Test
    public void weChatAndQqLogin() throws Exception {
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.g_));
        // With WeChat not installed the app shows the R.string.gi toast and falls back to the
        // phone dialog, whose R.id.dn field is found next.
        assertEquals(login.getString(R.string.gi), toast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dn));
        TestServer.install("com.tencent.mm");
        click(login.findViewById(R.id.g_));
        weChatAnswers("wx-code-w5");
        TestServer.waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.fe), toast());
        // The account's login type is 2 after WeChat and 3 after QQ, and the nickname comes from
        // each one's user info.
        assertEquals(2, AccountManager.getInstance(app).getLoginType());
        assertTrue(AccountManager.getInstance(app).getNickname().startsWith("微信用户"));

        AccountManager.getInstance(app).updateAccount(null, null);
        login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.gb));
        assertEquals(login.getString(R.string.gh), toast());
        TestServer.install("com.tencent.mobileqq");
        // Clearing earlier started activities makes the next one returned the intent the QQ button
        // starts.
        shadowOf(app).clearNextStartedActivities();
        click(login.findViewById(R.id.gb));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The result goes back to AuthActivity's own for-result start, carrying the openid, token
        // and profile extras the app reads.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("openid", "qq-w5").putExtra("access_token", "qq-token").putExtra("expires_in", "7776000")
                        .putExtra("nickname", "QQ玩家").putExtra("gender", "男"));
        TestServer.waitFor(login::isFinishing);
        assertEquals(3, AccountManager.getInstance(app).getLoginType());
        assertEquals("QQ玩家", AccountManager.getInstance(app).getNickname());
    }

    /** A saved login (as a login leaves it) with the token the server knows it by; phone nickname when given. */
    private void savedLogin(String token, String phoneNickname) {
        // Keyed by platform, so key 1 matches getLoginInfo(1) in editNickname; with a null
        // nickname the map stays empty and no platform is bound.
        HashMap<Integer, LoginInfo> infos = new HashMap<>();
        if (phoneNickname != null) {
            LoginInfo phone = new LoginInfo();
            phone.setPlatform(1);
            phone.setNickname(phoneNickname);
            infos.put(1, phone);
        }
        AccountInfo account = new AccountInfo(infos, true, 1);
        account.setLoginToken(token);
        account.setOnLine(true);
        AccountManager.getInstance(app).updateAccount(account, null);
    }

    /** J11: the page asks a logged-in user to log in -> token login -> AppEvent 3, account refreshed; the login has expired -> logout. */
    @Test
    public void tokenLoginAgain() throws Exception {
        savedLogin("lt-w5-relogin", null);
        // The page loaded is the stub server's invite.html, so the H5 activity gets its JavaScript
        // bridge.
        Intent intent = new Intent(app, NoTitleH5Activity.class).putExtra("url", server.baseUrl() + "/invite.html");
        ActivityController<NoTitleH5Activity> controller = Robolectric.buildActivity(NoTitleH5Activity.class, intent).setup();
        NoTitleH5Activity page = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView sits three levels below the content frame; JSToNative is the interface name
        // the page calls into.
        Object bridge = shadowOf((WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getJavascriptInterface("JSToNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets reflection call postMessage even when the bridge class is not public.
        post.setAccessible(true);
        post.invoke(bridge, "{\"method\":\"goToViewLogin\",\"params\":{}}");
        // Event 3 marks the token login; the server record shows it used the saved token.
        TestServer.waitFor(() -> events.contains(3));
        assertEquals("lt-w5-relogin", server.last("/login/main_login/loginwithtoken").param("lt"));
        assertFalse(AccountManager.getInstance(app).getInviteCode().isEmpty());
        assertEquals(1, AccountManager.getInstance(app).getLoginType());

        server.expireLogin("lt-w5-relogin");
        // The same request after the server expires the token ends in event 6 and an emptied
        // account.
        post.invoke(bridge, "{\"method\":\"goToViewLogin\",\"params\":{}}");
        TestServer.waitFor(() -> events.contains(6));
        assertFalse(AccountManager.getInstance(app).hasAccount());
        // This controller is not tracked anywhere else, so the test destroys it itself.
        controller.destroy();
    }

    /** J12: login not required (manifest switch) -> the splash loads the bonus and stores it; its coin reward opens the login screen with the banner. */
    @Test
    public void loginCoinBonus() {
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The manifest flag is turned off in the shadow package info and restored in finally, so a
        // failing assertion cannot leave it off.
        meta.putBoolean("LOGIN_REQUIRED", false);
        try {
            // Granting these permissions up front lets the splash run without asking for them.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Zeroing the stored bonus first means the wait below only ends on a value the splash
            // just loaded.
            ConfigPreferences.putInt("LoginCoinsConfig", 0);
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            TestServer.waitFor(() -> ConfigPreferences.getInt("LoginCoinsConfig", 0) > 0);
            assertEquals(50, ConfigPreferences.getInt("LoginCoinsConfig", 0));
            // A second splash, with the bonus now stored, starts the login screen for a result
            // with the reward intent.
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent reward = shadowOf(welcome).getNextStartedActivityForResult().intent;
            LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class, reward).setup().get();
            TextView coins = login.findViewById(R.id.op);
            assertEquals(View.VISIBLE, coins.getVisibility());
            assertTrue(coins.getText().toString().contains("50"));
            // With the coin banner showing, the R.id.in view is hidden.
            assertEquals(View.GONE, login.findViewById(R.id.in).getVisibility());
        } finally {
            meta.putBoolean("LOGIN_REQUIRED", true);
        }
    }

    /** J13: rows from the account; bind WeChat; WeChat as the only binding -> bind the phone (one-key unavailable -> SMS) -> AppEvent 12; then unbind WeChat after the confirm. */
    @Test
    public void personalCentre() throws Exception {
        savedLogin("lt-w5-centre", null);
        PersonalCenterActivity.start(app, true);
        // start() launches through the application, so its started intent is what the controller
        // is built from.
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PersonalCenterActivity centre = controller.get();
        TextView phoneRow = centre.findViewById(R.id.ol);
        TextView weChatRow = centre.findViewById(R.id.on);
        String unbound = centre.getString(R.string.e1);
        String bound = centre.getString(R.string.c7);
        assertEquals(unbound, phoneRow.getText().toString());
        assertEquals(unbound, weChatRow.getText().toString());
        assertEquals(unbound, ((TextView) centre.findViewById(R.id.om)).getText().toString());

        TestServer.install("com.tencent.mm");
        // Tapping R.id.kp while WeChat is unbound starts the WeChat binding.
        click(centre.findViewById(R.id.kp));
        weChatAnswers("wx-code-centre");
        TestServer.waitFor(() -> bound.equals(weChatRow.getText().toString()));
        assertEquals(centre.getString(R.string.c6), toast());

        // With WeChat as the only binding, the same tap asks for a phone to be bound first.
        click(centre.findViewById(R.id.kp));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定手机号", ((TextView) offer.findViewById(com.pelraria.business.R.id.tv_content_title_subtitle)).getText().toString());
        // No SIM is set in this test, so one-key binding is unavailable and rl_clear leads to the
        // SMS dialog.
        click(offer.findViewById(com.pelraria.business.R.id.rl_clear));
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.dn)).setText("13800138005");
        click(sms.findViewById(R.id.p7));
        TestServer.waitFor(() -> !sms.findViewById(R.id.p7).isEnabled());
        ((EditText) sms.findViewById(R.id.dl)).setText(server.smsCode("13800138005"));
        click(sms.findViewById(R.id.bf));
        TestServer.waitFor(() -> events.contains(12));
        assertEquals(bound, phoneRow.getText().toString());
        assertEquals("13800138005", AccountManager.getInstance(app).getPhoneNumber());

        // The third tap offers to unbind WeChat; rl_clear on the confirm dialog goes ahead.
        click(centre.findViewById(R.id.kp));
        click(ShadowDialog.getLatestDialog().findViewById(com.pelraria.business.R.id.rl_clear));
        TestServer.waitFor(() -> unbound.equals(weChatRow.getText().toString()));
        assertEquals("微信" + centre.getString(R.string.jo), toast());
        // The unionid the app sends back is the one the stub server issued for this code: "uo"
        // followed by the hex of the code string's hashCode.
        assertEquals("uo" + Integer.toHexString("wx-code-centre".hashCode()), server.last("/login/account_api/unbind_other").param("unionid"));
        assertNull(AccountManager.getInstance(app).getLoginInfo(2));
        controller.destroy();
    }

    /** J14: edit nickname (started by intent): an empty name is refused; save -> server -> account, AppEvent 15, toast, closes. */
    @Test
    public void editNickname() {
        savedLogin("lt-w5-nick", "旧昵称");
        ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.dw);
        assertEquals("旧昵称", name.getText().toString());
        // R.id.fu empties the name field, so the save that follows meets the empty-name refusal.
        click(edit.findViewById(R.id.fu));
        click(edit.findViewById(R.id.i_));
        assertEquals(edit.getString(R.string.gg), toast());
        name.setText("新昵称");
        click(edit.findViewById(R.id.i_));
        TestServer.waitFor(edit::isFinishing);
        // The new name reaches the server, is stored under platform 1 and is announced as event
        // 15.
        assertEquals("新昵称", server.last("/login/account_api/update_base_info").param("nickname"));
        assertEquals("新昵称", AccountManager.getInstance(app).getLoginInfo(1).getNickname());
        assertTrue(events.contains(15));
        assertEquals(edit.getString(R.string.g4), toast());
    }

    /** J15: in the game the login has expired -> toast, token login fails -> AppEvent 6 -> push unbound, account cleared, login screen. */
    @Test
    public void logoutInGame() {
        // Turning push polling on ensures the logout has a push alias to unbind.
        ConfigPreferences.putBoolean("polling_qmxtg_push_message", true);
        savedLogin("lt-w5-game", "玩家");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        server.expireLogin("lt-w5-game");
        // Clearing started services first leaves only those started by the logout to scan.
        shadowOf(app).clearStartedServices();
        // A static call into the game, answered through its live instance, fetches user info with
        // the expired token.
        AppActivity.userInfo(1);
        TestServer.waitFor(() -> {
            // Each poll runs 100 ms of the main looper so the app's handlers progress between
            // checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return game.isFinishing();
        });
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(events.contains(6));
        assertFalse(AccountManager.getInstance(app).hasAccount());
        assertEquals(LoginPigActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        boolean unbound = false;
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            // Any started service whose EXTRA_DATA is an UnBindAliasCmdMessage counts as the push
            // unbind.
            unbound |= service.getSerializableExtra(STIntentService.EXTRA_DATA) instanceof UnBindAliasCmdMessage;
        }
        assertTrue(unbound);
        controller.destroy();
    }

    /** J08 / J10 rule: on the login screen a logged-in user's new phone or WeChat is bound to the account, not logged in with. */
    @Test
    public void loggedInUserBindsOnLoginScreen() throws Exception {
        savedLogin("lt-w5-bind", null);
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.ga));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dn)).setText("13800138006");
        click(dialog.findViewById(R.id.p7));
        TestServer.waitFor(() -> !dialog.findViewById(R.id.p7).isEnabled());
        // A logged-in user's SMS request is sent with type "bind" rather than as a login.
        assertEquals("bind", server.last("/login/send_sms/sendmessage").param("type"));
        ((EditText) dialog.findViewById(R.id.dl)).setText(server.smsCode("13800138006"));
        click(dialog.findViewById(R.id.bf));
        TestServer.waitFor(login::isFinishing);
        assertEquals("lt-w5-bind", server.last("/login/account_api/bind_mobile").param("lt"));
        assertTrue(events.contains(12));
        // Binding keeps the existing token, so the user stays on the same account.
        assertEquals("lt-w5-bind", AccountManager.getInstance(app).getLoginToken());

        TestServer.install("com.tencent.mm");
        login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(login.findViewById(R.id.g_));
        weChatAnswers("wx-code-bind");
        TestServer.waitFor(login::isFinishing);
        assertEquals("lt-w5-bind", server.last("/login/account_api/bind_other").param("lt"));
        assertNotNull(AccountManager.getInstance(app).getLoginInfo(2));
        // Binding WeChat afterwards keeps the phone bound just before.
        assertEquals("13800138006", AccountManager.getInstance(app).getPhoneNumber());
    }
}
