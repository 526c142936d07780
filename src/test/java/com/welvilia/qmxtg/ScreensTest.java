/*
 * Robolectric tests open the user-centre, mail, feedback, address-edit and warm-splash screens,
 * tap their views by id and check the text shown, toasts, the next started activity and the
 * requests the shared AppServer recorded. Before each test, account() stores a logged-in phone
 * account and resets the server, so screens start logged in unless a test replaces the account.
 * The click, tap and row helpers turn a user action into a click followed by main-looper idling,
 * with row laying a list out first. Server counts are taken before an action and compared after
 * it.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.R;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.welcome.exposure.WarmSplashActivity;
import com.pelraria.busniess.xxl.activity.AdressEditActivity;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.busniess.xxl.activity.EmailActivity;
import com.pelraria.busniess.xxl.activity.EmailDetailActivity;
import com.pelraria.busniess.xxl.activity.FeedbackActivity;
import com.pelraria.busniess.xxl.activity.UserCenterActivity;
import com.pelraria.busniess.xxl.bean.AdressEditInfo;
import com.pelraria.common.prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.Collections;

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
import stub.server.Request;

/** J31-J35: user centre, mail, feedback, address, warm splash. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Shared server taken once for the class; tests read recorded requests from it.
     */
    private static AppServer server;

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void account() throws Exception {
        // Phone login with platform 1 under key 1; its nickname is what the user centre must show.
        LoginInfo phone = new LoginInfo();
        phone.setNickname("小猪");
        phone.setPlatform(1);
        // An account holding this single login, online and with a login token, replaces whatever
        // account was stored.
        AccountInfo info = new AccountInfo(Collections.singletonMap(1, phone), true, 1);
        info.setLoginToken("lt-screens");
        info.setOnLine(true);
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).updateAccount(info, null);
        TestServer.reset();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-arms its taps there). */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Text of the latest toast (the app's toasts carry their own message view). */
    private static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        TextView t = v.findViewById(R.id.msg);
        // Tries R.id.msg first and falls back to R.id.tv_msg.
        return (t != null ? t : (TextView) v.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Lays the list out and gives the row view at this adapter position. */
    private static View row(RecyclerView list, int position) {
        // Measure, then a fixed 1080×5000 layout, so that rows in that area get bound view
        // holders; findViewHolderForAdapterPosition gives null for an unbound position, and
        // itemView then throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Pops the next started-activity intent from this activity's shadow; each call consumes
        // one, so it is called once per expected start.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void userCenterShowsGameInfoAndClearsCacheAfterConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 1 MiB file (1024 × 1024 bytes) in the cache dir makes the clear-cache row read 1.00M
        // below.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk"))) {
            out.write(new byte[1024 * 1024]);
        }
        ActivityController<AppActivity> screen = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = screen.get();
        // The static call with 7 makes the game screen start the user centre; that intent is then
        // fed to a real UserCenterActivity.
        AppActivity.userCenter(7);
        ShadowLooper.idleMainLooper();
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class, next(game)).setup().get();
        TestServer.waitFor(() -> text(uc, R.id.pb).length() > 0 && uc.findViewById(R.id.a5).getVisibility() == View.VISIBLE);
        assertEquals("小猪", text(uc, R.id.pa));
        assertTrue(text(uc, R.id.ql).startsWith("最高关卡("));

        click(uc.findViewById(R.id.gr));
        RecyclerView settings = uc.findViewById(R.id.k2);
        // Row 1 is the clear-cache row, showing the 1 MiB file as 1.00M.
        View clear = row(settings, 1);
        assertEquals("1.00M", ((TextView) clear.findViewById(R.id.q1)).getText().toString());
        click(clear);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清除缓存？", ((TextView) confirm.findViewById(R.id.tv_content_title)).getText().toString());
        // Confirming clears the cache: the toast shows, the row reads 0.00M and the cache dir is
        // empty.
        click(confirm.findViewById(R.id.rl_clear));
        assertEquals("缓存已清除", toast());
        assertEquals("0.00M", ((TextView) row(settings, 1).findViewById(R.id.q1)).getText().toString());
        assertEquals(0, app.getCacheDir().listFiles().length);
        screen.pause().stop().destroy();
    }

    @Test
    public void userCenterSoundSwitchesPagesAndLogout() {
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // s9 switches game sound only: gameVolume becomes false and s9 unselected, while
        // backVolume keeps its default of true.
        click(uc.findViewById(R.id.s9));
        assertFalse(PrefsHelper.getBoolean(uc, "gameVolume", true));
        assertFalse(uc.findViewById(R.id.s9).isSelected());
        assertTrue(PrefsHelper.getBoolean(uc, "backVolume", true));

        RecyclerView settings = uc.findViewById(R.id.k2);
        // Settings rows by position: 4 opens the about page, and 2 the personal centre.
        click(row(settings, 4));
        assertEquals(ApiUrls.aboutUsPageUrl, next(uc).getStringExtra(NoTitleH5Activity.EXTRA_URL));
        click(uc.findViewById(R.id.ac));
        assertEquals(ApiUrls.fillInCodePageUrl, next(uc).getStringExtra(NoTitleH5Activity.EXTRA_URL));
        click(row(settings, 2));
        assertEquals(PersonalCenterActivity.class.getName(), next(uc).getComponent().getClassName());

        // kj and then the dialog's rl_clear log the user out, open login and finish the centre.
        click(uc.findViewById(R.id.kj));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_clear));
        assertTrue(AccountManager.getInstance(uc).isNotLoggedIn());
        assertEquals(LoginPigActivity.class.getName(), next(uc).getComponent().getClassName());
        assertTrue(uc.isFinishing());
    }

    @Test
    public void visitorIsSentToLoginWithTheCoinBonus() {
        // A null account makes the user a visitor.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).updateAccount(null, null);
        // The bonus of 50 must travel as the coins extra on both routes to login: kj and settings
        // row 2.
        ConfigPreferences.putInt("LoginCoinsConfig", 50);
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("立即登录", text(uc, R.id.na));
        click(uc.findViewById(R.id.kj));
        Intent login = next(uc);
        assertEquals(LoginPigActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(50, login.getIntExtra("coins", 0));
        click(row(uc.findViewById(R.id.k2), 2));
        assertEquals(50, next(uc).getIntExtra("coins", 0));
    }

    @Test
    public void mailListRefreshesAndOpensEachMail() throws Exception {
        EmailActivity mail = Robolectric.buildActivity(EmailActivity.class).setup().get();
        SwipeRefreshLayout swipe = mail.findViewById(R.id.no);
        RecyclerView list = mail.findViewById(R.id.la);
        // The first load ends when the refresh spinner stops, and six mails are expected.
        TestServer.waitFor(() -> !swipe.isRefreshing());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("每日签到", ((TextView) row(list, 0).findViewById(R.id.qg)).getText().toString());

        int before = server.requests("/email/list").size();
        // The refresh listener is a private field of SwipeRefreshLayout; reflection reads it to
        // fire a pull-to-refresh without a drag gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        // Set to refreshing first, as a real pull would be, so the wait below sees it turn off
        // when the reload ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        TestServer.waitFor(() -> !swipe.isRefreshing());
        assertEquals(before + 1, server.requests("/email/list").size());
        // A refresh asks for page 1 again.
        assertEquals("1", server.last("/email/list").param("page_num"));

        // Row 4 links to the server's invite page; row 0 opens the detail screen with that mail's
        // title and body.
        click(row(list, 4));
        assertEquals(server.baseUrl() + "/invite.html", next(mail).getStringExtra(NoTitleH5Activity.EXTRA_URL));
        click(row(list, 0));
        Intent detail = next(mail);
        assertEquals(EmailDetailActivity.class.getName(), detail.getComponent().getClassName());
        EmailDetailActivity shown = Robolectric.buildActivity(EmailDetailActivity.class, detail).setup().get();
        assertEquals("每日签到", text(shown, R.id.email_title));
        assertEquals("欢迎来到游戏，每日签到可领取金币", text(shown, R.id.email_content));
    }

    /** Taps the reason row at this data position (the header with the text field is row 0). */
    private static void tapReason(RecyclerView list, int reason) {
        // Data position 2, for example, is adapter row 3.
        click(row(list, reason + 1));
    }

    @Test
    public void feedbackSubmitsTheTappedReasonAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = feedback.findViewById(R.id.k3);
        // Reason 2 is expected on the wire as type "3," with a trailing comma.
        tapReason(list, 2);
        ((EditText) feedback.findViewById(R.id.du)).setText("看完广告没有奖励");
        click(feedback.findViewById(R.id.kz));
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        Request sent = server.last("/feedback_complaints/add");
        assertEquals("3,", sent.param("type"));
        assertEquals("看完广告没有奖励", sent.param("content"));
        assertEquals("提交成功", toast());
        // 1.5 s of looper time lets the delayed finish run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackRejectsMissingReasonOrText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = feedback.findViewById(R.id.k3);
        int before = server.requests("/feedback_complaints/add").size();
        ((EditText) feedback.findViewById(R.id.du)).setText("卡");
        // Tapping reason 0 twice leaves no reason chosen, so the first submit is refused for the
        // missing reason.
        tapReason(list, 0);
        tapReason(list, 0);
        click(feedback.findViewById(R.id.kz));
        assertEquals("请选择反馈原因", toast());
        tapReason(list, 0);
        ((EditText) feedback.findViewById(R.id.du)).setText("  ");
        click(feedback.findViewById(R.id.kz));
        assertEquals("请填写问题描述", toast());
        // Neither refused submit reached the server, and the screen stays open.
        assertEquals(before, server.requests("/feedback_complaints/add").size());
        assertFalse(feedback.isFinishing());
    }

    /**
     * Opens the edit screen with an AdressEditInfo extra of type 1; saved may be null, which gives
     * a form with no stored address.
     */
    private static AdressEditActivity address(AdressEditInfo.AddressBean saved) throws Exception {
        AdressEditInfo info = new AdressEditInfo();
        info.bean = saved;
        info.tips = "请填写真实的收货信息";
        info.type = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdressEditActivity.class).putExtra("info", info);
        return Robolectric.buildActivity(AdressEditActivity.class, intent).setup().get();
    }

    private static void tap(Activity a, int id) {
        // Advances main-looper time by 600 ms before each tap, so consecutive taps on this screen
        // are spaced apart.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        click(a.findViewById(id));
    }

    @Test
    public void addressEditLoadsPicksAreaAndSaves() throws Exception {
        AdressEditInfo.AddressBean saved = new AdressEditInfo.AddressBean();
        saved.id = 42;
        saved.real_name = "张三";
        saved.mobile = "13800138000";
        saved.region = "上海市 上海市 黄浦区";
        saved.address = "南京东路1号";
        AdressEditActivity edit = address(saved);
        assertEquals("张三", text(edit, R.id.ep));
        assertEquals("上海市 上海市 黄浦区", text(edit, R.id.rd));

        ((EditText) edit.findViewById(R.id.em)).setText("长安街2号");
        // The address text is edited first; the picker then replaces only the region.
        tap(edit, R.id.rd);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView areas = picker.findViewById(com.pelraria.walkmonkey.R.id.recyclerView);
        // The picker goes province, city, district; each level lists new rows, so the looper is
        // idled and the rows are searched from 0 by name.
        for (String name : new String[]{"北京市", "北京市", "东城区"}) {
            ShadowLooper.idleMainLooper();
            // Has no upper bound: it runs until a row's name matches.
            for (int i = 0; ; i++) {
                View area = row(areas, i);
                if (name.equals(((TextView) area.findViewById(com.pelraria.walkmonkey.R.id.name)).getText().toString())) {
                    click(area);
                    break;
                }
            }
        }
        // After the district is picked, the dialog closes and rd shows the three names joined by
        // spaces.
        assertFalse(picker.isShowing());
        assertEquals("北京市 北京市 东城区", text(edit, R.id.rd));

        // Saving a stored address (id 42) posts to /order/edit_info with the new region and
        // address.
        tap(edit, R.id.ih);
        TestServer.waitFor(edit::isFinishing);
        Request sent = server.last("/order/edit_info");
        assertEquals("42", sent.param("id"));
        assertEquals("北京市 北京市 东城区", sent.param("region"));
        assertEquals("长安街2号", sent.param("address"));
        assertEquals("已申请兑换", toast());
    }

    @Test
    public void addressRejectsMissingFieldAndBadPhone() throws Exception {
        AdressEditActivity edit = address(null);
        // With no stored address the form posts to /order/exchange; the baseline proves that
        // refused saves send nothing.
        int before = server.requests("/order/exchange").size();
        ((EditText) edit.findViewById(R.id.ep)).setText("李四");
        // With only a name filled, the empty phone is reported first.
        tap(edit, R.id.ih);
        assertEquals("手机号不能为空", toast());
        ((EditText) edit.findViewById(R.id.eq)).setText("12345");
        ((TextView) edit.findViewById(R.id.rd)).setText("北京市 北京市 东城区");
        ((EditText) edit.findViewById(R.id.em)).setText("长安街2号");
        // A five-digit phone fails the format check even with region and address filled.
        tap(edit, R.id.ih);
        assertEquals("请输入正确的手机号", toast());
        assertEquals(before, server.requests("/order/exchange").size());

        ((EditText) edit.findViewById(R.id.eq)).setText("13900139000");
        // A valid 11-digit phone lets the exchange through: the screen finishes and the order page
        // opens.
        tap(edit, R.id.ih);
        TestServer.waitFor(edit::isFinishing);
        assertEquals("已申请兑换", toast());
        assertEquals(ApiUrls.myOrderPageUrl, next(edit).getStringExtra(NoTitleH5Activity.EXTRA_URL));
    }

    @Test
    public void warmSplashShowsTheAdOnReturnAndClosesWhenItEnds() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<EmailDetailActivity> page = Robolectric.buildActivity(EmailDetailActivity.class).setup();
        // No splash is started on the first start.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Going to the background and back makes the application start WarmSplashActivity.
        page.pause().stop();
        page.restart().resume();
        Intent warm = shadowOf(app).getNextStartedActivity();
        assertEquals(WarmSplashActivity.class.getName(), warm.getComponent().getClassName());

        WarmSplashActivity splash = Robolectric.buildActivity(WarmSplashActivity.class, warm).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of content, the ad container, must hold views.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildCount() > 0);
        // Back is ignored while the ad shows.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        // After 5 s of looper time the splash closes itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }
}
