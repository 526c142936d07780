/*
 * Robolectric tests that drive the anti-addiction, app-update and WeChat pay-result flows against
 * one stub server shared by every test in the class. Each test opens screens through open(), waits
 * on server records, dialogs or toasts with TestServer.waitFor, and advances the main looper to
 * run the app's timers. setUp finishes activities left open by earlier tests, clears the account
 * and empties FileProvider's static root cache. tearDown resets the published release and destroys
 * every screen open() recorded, so each test starts logged out with no release on offer and no
 * live game instance.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.indulge.request.IdentityVerifier;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.busniess.xxl.activity.UserCenterActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvilia.qmxtg.pay.callback.PayResultReporter;
import com.welvilia.qmxtg.wxapi.WXPayEntryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

/** J47 anti-addiction, J48 update, J49 WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class IndulgeUpdatePayTest {
    /**
     * Identity numbers the tests treat as a minor's and an adult's; both pass the app's own check,
     * because a bind request follows when they are entered.
     */
    private static final String MINOR_ID = "110101201501011233";
    private static final String ADULT_ID = "110101199003071233";
    /**
     * Update-check path on the stub server; its recorded requests are counted to tell when the
     * game has asked for a release.
     */
    private static final String UPDATE = "/androidupdate/android";
    /**
     * Static and shared by every test, so state one test publishes on it must be reset in
     * tearDown.
     */
    private static AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that open() built, in opening order, so tearDown can take each one through
     * its remaining lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        // screens other tests left open go, and their dialogs with them
        for (Activity a; (a = ActivityHelper.getTopActivity()) != null; ) {
            ActivityHelper.finishActivity(a);
        }
        // Clearing the account makes each test start logged out; tests that need a login call
        // logIn afterwards.
        AccountManager.getInstance(app).updateAccount(null, null);
        // FileProvider keeps the roots it found, and each test has other app directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is needed both to reach it and to clear
        // it; clearing makes the next content URI be built from this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // The server outlives the test, so the release published here would otherwise be offered
        // to the next test that enters the game.
        server.publishUpdate(null, false);
        // the game answers static calls through the first live instance
        for (ActivityController<?> screen : screens) {
            // Destroying every recorded screen leaves no earlier instance to answer the game's
            // static calls in a later test.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start and resume and makes the activity visible, so its views and
        // dialogs can be found straight after.
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A new account, logged in as a login leaves it. */
    private void logIn() {
        AccountInfo account = new AccountInfo(new HashMap<>(), true, 1);
        // System.nanoTime makes each token unique, which lets realNameIdentityAndPlayTimeLimit
        // count only the server records carrying this login's lt.
        account.setLoginToken("w11-" + System.nanoTime());
        account.setOnLine(true);
        AccountManager.getInstance(app).updateAccount(account, null);
    }

    private static void click(View view) {
        view.performClick();
        // Running the main looper after the tap lets posted handlers, toasts and dialogs appear
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Fails with a NullPointerException when no toast has been shown yet, which is why some
        // callers check getLatestToast() first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pelraria.business.R.id.msg)).getText().toString();
    }

    /** The latest showing anti-addiction dialog with this title, or null. */
    private static Dialog tips(String title) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs without a tv_title view are skipped so text() never dereferences null; since
            // the loop keeps overwriting found, the last matching dialog in show order wins.
            if (d.isShowing() && d.findViewById(R.id.tv_title) != null && title.equals(text(d, R.id.tv_title))) {
                found = d;
            }
        }
        return found;
    }

    private static void play(Duration time) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due,
        // which is what drives the game's per-minute play timer.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void enterIdentity(Dialog identity, String name, String id) {
        ((EditText) identity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) identity.findViewById(R.id.edit_identifyCode)).setText(id);
        click(identity.findViewById(R.id.btn_sure));
    }

    /** J47: entering the game unverified -> real-name prompt -> identity entry (checked, then verified) -> a minor's 90 minutes -> limit dialog -> confirming logs out. */
    @Test
    public void realNameIdentityAndPlayTimeLimit() {
        logIn();
        AppActivity game = open(AppActivity.class);
        // Entering the game while logged in but unverified brings up the real-name prompt once the
        // app has heard from the server.
        TestServer.waitFor(() -> tips("实名认证") != null);
        Dialog realName = tips("实名认证");
        click(realName.findViewById(R.id.btn_sure));
        Dialog identity = ShadowDialog.getLatestDialog();
        // Submitting the empty identity form is refused locally with the toast asking for a real
        // name.
        click(identity.findViewById(R.id.btn_sure));
        assertEquals("请输入真实姓名", toast());
        // Counting bind_identity requests before the rejected ID lets the assertion after it show
        // that the refusal happened without any request to the server.
        int binds = server.requests("/anti_indulgence/bind_identity").size();
        enterIdentity(identity, "张小明", "110101201501011234");
        assertEquals("验证失败，请输入有效身份证信息", toast());
        assertEquals(binds, server.requests("/anti_indulgence/bind_identity").size());
        enterIdentity(identity, "张小明", MINOR_ID);
        // The identity dialog closes only after the server answers the bind request for the valid
        // minor ID.
        TestServer.waitFor(() -> !identity.isShowing());
        assertEquals("身份验证通过", toast());
        assertFalse(realName.isShowing());

        // a minute of play at a time until the limit stops it, at 90 minutes
        TestServer.waitFor(() -> {
            play(Duration.ofMinutes(1));
            return tips("防沉迷提示") != null;
        });
        String token = AccountManager.getInstance(app).getLoginToken();
        // One record_time request per minute of play under this token, so the 90-minute limit
        // means exactly 90 of them.
        TestServer.waitFor(() -> server.requests("/anti_indulgence/record_time").stream().filter(r -> token.equals(r.param("lt"))).count() == 90);
        assertEquals("90", server.last("/anti_indulgence/record_time").param("online_time"));
        Dialog limit = tips("防沉迷提示");
        assertTrue(text(limit, R.id.iv_content).contains("您的在线时长已经达到1.5小时"));
        // Confirming the limit dialog logs out, starts the login screen and finishes the game,
        // which the next three assertions check.
        click(limit.findViewById(R.id.btn_sure));
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertEquals(LoginPigActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /** An adult verified in the user centre plays on; a minor at the limit is stopped on entering and again a minute after closing it. */
    @Test
    public void limitHoldsForMinorsOnly() {
        logIn();
        UserCenterActivity uc = open(UserCenterActivity.class);
        // R.id.k2 is the user centre's settings list; row 0 is the identity row whose label
        // changes to the adult label after verification.
        RecyclerView settings = uc.findViewById(R.id.k2);
        click(row(settings, 0));
        enterIdentity(ShadowDialog.getLatestDialog(), "王大明", ADULT_ID);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null && "身份验证通过".equals(toast()));
        assertEquals("成年人用户", ((TextView) row(settings, 0).findViewById(R.id.q1)).getText().toString());
        open(AppActivity.class);
        String adult = AccountManager.getInstance(app).getLoginToken();
        // Waiting for the index request carrying this adult's token makes sure the game has loaded
        // this account's status before play time starts.
        TestServer.waitFor(() -> adult.equals(server.last("/anti_indulgence/index").param("lt")));
        // 91 minutes is one past a minor's limit, so the absence of both dialogs shows the limit
        // is not applied to an adult.
        play(Duration.ofMinutes(91));
        assertNull(tips("实名认证"));
        assertNull(tips("防沉迷提示"));

        logIn();
        // One-element flags written from the callbacks; an array is used because lambdas and
        // anonymous classes may only capture effectively final locals.
        boolean[] done = {false, false};
        new IdentityVerifier().verify("李小红", MINOR_ID, new IdentityVerifier.VerifyCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        TestServer.waitFor(() -> done[0]);
        HashMap<String, String> played = new HashMap<>();
        played.put("online_time", "90");
        // Reporting 90 minutes straight to the server puts this new minor at the limit before the
        // game is entered.
        RequestSender.postRequest(ApiUrls.antiIndulgenceRecordTimeUrl, played, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                done[1] = true;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        TestServer.waitFor(() -> done[1]);
        AppActivity game = open(AppActivity.class);
        TestServer.waitFor(() -> tips("防沉迷提示") != null);
        // Closing with iv_close, unlike btn_sure, leaves the user logged in.
        click(tips("防沉迷提示").findViewById(R.id.iv_close));
        assertNull(tips("防沉迷提示"));
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
        play(Duration.ofMinutes(1));
        Dialog again = tips("防沉迷提示");
        assertNotNull(again);
        // the page goes with the dialog up; entering the game again meets the limit again
        game.finish();
        open(AppActivity.class);
        // The second condition needs a dialog other than the one saved in again, so a fresh limit
        // dialog must have been shown on the new entry.
        TestServer.waitFor(() -> tips("防沉迷提示") != null && tips("防沉迷提示") != again);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // Laying the list out on a fixed 1080 by 5000 area makes it bind view holders;
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the height must
        // reach the highest row asked for (6 in noReleaseAndForcedRelease).
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J48: a published release -> upgrade dialog on entering the game -> download -> install dialog -> the system installer. */
    @Test
    public void releaseIsOfferedDownloadedAndInstalled() {
        server.publishUpdate("9.9.9", false);
        AppActivity game = open(AppActivity.class);
        // R.id.bq is only looked up to mark the upgrade dialog; waiting on it skips any other
        // dialog shown first.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bq) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("v9.9.9", text(offer, R.id.ss));
        click(offer.findViewById(R.id.bv));
        assertFalse(offer.isShowing());
        assertEquals("正在下载新版本", toast());
        // R.id.g2 marks the install dialog, which appears only once the download has finished.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.g2) != null);
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("v9.9.9", text(install, R.id.ss));
        click(install.findViewById(R.id.bv));
        Intent installer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // the installer reads the package through the app's FileProvider (file:// may not leave the app)
        assertEquals("content", installer.getData().getScheme());
        // The downloaded package lives in the app's external files under apk/update.apk; a
        // non-zero length shows the download was written.
        assertTrue(new File(game.getExternalFilesDir("apk"), "update.apk").length() > 0);
    }

    /** A release of the installed version: no dialog on entering, "latest" on asking; a forced release can't be backed out of; the target app installed closes the install dialog. */
    @Test
    public void noReleaseAndForcedRelease() {
        server.publishUpdate("1.1.3.3", false);
        int checks = server.requests(UPDATE).size();
        open(AppActivity.class);
        TestServer.waitFor(() -> server.requests(UPDATE).size() > checks);
        assertEquals("1.1.3.3", server.last(UPDATE).param("ver"));
        // Running the looper lets the app handle the update answer, so the loop below would catch
        // an upgrade dialog if one were shown.
        ShadowLooper.idleMainLooper();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(d.findViewById(R.id.bq));
        }
        // Entering the game with no newer release stays silent; the latest-version toast is only
        // for an explicit check.
        assertFalse(ShadowToast.getLatestToast() != null && "已是最新版本".equals(toast()));
        UserCenterActivity uc = open(UserCenterActivity.class);
        assertEquals("1.1.3.3", ((TextView) row(uc.findViewById(R.id.k2), 6).findViewById(R.id.q1)).getText().toString());
        // Row 6 shows the installed version, and tapping it asks for a release explicitly.
        click(row(uc.findViewById(R.id.k2), 6));
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null && "已是最新版本".equals(toast()));

        server.publishUpdate("9.9.10", true);
        open(AppActivity.class);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sp) != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced release's dialog ignores the back key; R.id.sp is its download button.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        click(forced.findViewById(R.id.sp));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.g2) != null);
        Dialog install = ShadowDialog.getLatestDialog();
        // A package-added broadcast for the package name in the URI closes the install dialog;
        // idling the looper delivers it before the assertion.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.jd.jrapp")));
        ShadowLooper.idleMainLooper();
        assertFalse(install.isShowing());
    }

    /** WeChat sends its answer through the opensdk's channel to the app's pay entry. */
    private WXPayEntryActivity weChatAnswers(BaseResp resp) throws Exception {
        // Marking the WeChat package installed lets the opensdk accept the answer; weChatSends
        // builds the intent that carries resp to the named entry activity.
        TestServer.install("com.tencent.mm");
        return Robolectric.buildActivity(WXPayEntryActivity.class, TestServer.weChatSends(resp, "WXPayEntryActivity")).setup().get();
    }

    /** Records the pay results and whether each came on the main thread. */
    private static List<String> payResults() {
        // Each entry is "paid" or the error code, followed by whether the listener ran on the main
        // looper, e.g. "paid true".
        List<String> results = new ArrayList<>();
        // The reporter is a singleton, so this replaces any listener an earlier test left on it.
        PayResultReporter.getInstance().setListener(new PayResultReporter.PayResultListener() {
            @Override
            public void onPaySuccess() {
                results.add("paid " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onPayError(int errCode) {
                results.add(errCode + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        return results;
    }

    /** J49: WeChat's answer that the order is paid -> PayResultReporter success on the main thread; the entry closes. */
    @Test
    public void weChatPaidAnswerIsReported() throws Exception {
        List<String> results = payResults();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = "wx-prepay-49";
        WXPayEntryActivity entry = weChatAnswers(paid);
        // Idling delivers a result the entry posted to the main looper before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("paid true"), results);
        assertTrue(entry.isFinishing());
    }

    /** A cancelled payment is an error with WeChat's code; an answer that is no pay answer reports nothing. */
    @Test
    public void weChatCancelAndOtherAnswers() throws Exception {
        List<String> results = payResults();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The entry finishes on a cancel just as it does on success.
        assertTrue(weChatAnswers(cancelled).isFinishing());
        ShadowLooper.idleMainLooper();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // A SendAuth answer sent to the pay entry is not a PayResp, so nothing is added; the final
        // list holds only the cancel.
        weChatAnswers(auth);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(BaseResp.ErrCode.ERR_USER_CANCEL + " true"), results);
    }
}
