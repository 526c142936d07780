package com.welvilia.qmxtg;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.busniess.xxl.activity.UserCenterActivity;
import com.pelraria.common.view.widget.dialog.settlement.CountSettleDialog;
import com.pelraria.common.view.widget.dialog.settlement.RewardSettleDialog;
import com.pelraria.common.view.widget.dialog.settlement.SettleAdLayout;

import java.time.Duration;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;

/** J24-J30: the game host's settlement, shop, lottery, red packets, match, messages and reward dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameRewardsTest {
    private static final String PHONE = "13800138024";
    private static AppServer server;
    private ActivityController<AppActivity> game;

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    @Before
    public void logInAndOpenGame() {
        TestServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.logIn(PHONE);
        assertTrue(AppCommonParams.isLoggedIn());
        game = Robolectric.buildActivity(AppActivity.class).setup();
        Cocos2dxLuaJavaBridge.CALLS.clear();
        // the ad loaders drop a request within 500 ms of their last one (0 at first), counted on Robolectric's clock
        // that starts near 0: start an hour on, as a phone's clock is
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @After
    public void closeGame() {
        game.pause().stop().destroy();
    }

    /** What Lua function funcId got (answers reach Lua 100 ms after they are ready). */
    private static String lua(int funcId) {
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return answer(funcId) != null;
        });
        return answer(funcId);
    }

    /** Lua's answer as JSON: its "data" when the code is 0. */
    private static JSONObject data(int funcId) throws Exception {
        JSONObject o = new JSONObject(lua(funcId));
        assertEquals(o.toString(), 0, o.getInt("code"));
        return o.getJSONObject("data");
    }

    private static String answer(int funcId) {
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            for (Cocos2dxLuaJavaBridge.LuaCall c : Cocos2dxLuaJavaBridge.CALLS) {
                if (c.functionId == funcId) {
                    return c.value;
                }
            }
        }
        return null;
    }

    /** Advances the clock past the ad layer's throttles (feed ads 500 ms, a scene's reward video 2 s). */
    private static void nextAd() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    /** Waits for a reward dialog other than the one before (with its ad loaded). */
    private static Dialog dialogAfter(Dialog before) {
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the one button the new reward dialog shows: "reward" (R.id.ah) or "double" (R.id.af). */
    private static Dialog tap(Dialog before, int id) {
        Dialog d = dialogAfter(before);
        assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        d.findViewById(id).performClick();
        return d;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pelraria.business.R.id.msg)).getText().toString();
    }

    /** J24: a level's settlement, its video double, the star chest, the daily gift and the surprise red packet, each way. */
    @Test
    public void settlementAndGifts() throws Exception {
        AppActivity.settle("{\"lv\":1,\"star\":3,\"score\":900,\"goods\":0,\"is_success\":1,\"step_num\":12,\"is_challenge\":0}", 1);
        JSONObject settle = data(1);
        assertEquals(3, settle.getInt("star"));
        assertEquals("900", server.last("/settle/index").param("score"));
        AppActivity.settleAdv(2);
        assertEquals(settle.getInt("gold"), data(2).getInt("gold"));
        AppActivity.getStarBaoxiang(3);
        assertEquals(2, data(3).getJSONArray("prop").getJSONObject(0).getInt("id"));
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.getStarBaoxiangMore(4);
        assertTrue(tap(before, R.id.ah) instanceof RewardSettleDialog);
        assertNotNull(data(4));
        AppActivity.getDailyGift(5, false);
        assertEquals(4, data(5).getJSONArray("prop").getJSONObject(0).getInt("id"));
        AppActivity.getDailyGift(6, true);
        assertEquals(4, data(6).getJSONArray("prop").getJSONObject(0).getInt("id"));
        AppActivity.getSurprisedTicket(7, false);
        assertEquals(5, data(7).getInt("ticket"));
        nextAd();
        AppActivity.getSurprisedTicket(8, true);
        assertEquals(5, data(8).getInt("ticket"));
        nextAd();
        AppActivity.getSurprisedTicketMore(9);
        assertEquals(15, data(9).getInt("ticket"));
        AppActivity.addAdView(0.05f, 0.5f);
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        // the strip shows its ad: the ad's title replaces the layout's placeholder
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View strip = decor.getChildAt(decor.getChildCount() - 1);
            return strip instanceof SettleAdLayout && !"话题".equals(((TextView) strip.findViewById(R.id.a6)).getText().toString());
        });
        AppActivity.removeAdView();
        ShadowLooper.idleMainLooper();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof SettleAdLayout);
    }

    /** J25: the shop page, a prop bought with gold and one paid with a reward video; each shows the reward first. */
    @Test
    public void shop() throws Exception {
        AppActivity.getShopNetData(11);
        assertEquals(7, data(11).getJSONArray("list").length());
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.buyItem(12, 1, "2", 0);
        before = tap(before, R.id.ah);
        assertEquals(2, data(12).getJSONArray("prop").getJSONObject(0).getInt("id"));
        AppActivity.buyItem(13, 3, "3", 1);
        tap(before, R.id.ah);
        JSONObject paid = data(13);
        assertEquals(3, paid.getJSONArray("prop").getJSONObject(0).getInt("id"));
        assertEquals("3", server.last("/shop/buy_prop").param("type"));
    }

    /**
     * J26: the lottery page; a draw (its dialog scene is one PigDialogHelper no longer knows, so the
     * player gets the "not supported" toast and Lua waits); the double; a free draw after a video.
     */
    @Test
    public void lottery() throws Exception {
        AppActivity.lotteryIndex(21);
        assertEquals(8, data(21).getJSONArray("list").length());
        ShadowToast.reset();
        AppActivity.lotteryTurn(22, 23);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("广告位不支持", toast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(answer(22));
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.lotteryDouble(24);
        before = tap(before, R.id.ah);
        assertNotNull(data(24));
        AppActivity.lotteryFree(25);
        Dialog free = dialogAfter(before);
        assertEquals(View.VISIBLE, free.findViewById(R.id.af).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.ah).getVisibility());
        free.findViewById(R.id.ad).performClick();
        assertEquals(1, data(25).getInt("is_double"));
        assertNotNull(server.last("/lottery/free_turn"));
    }

    /** J27: a red packet after a video (to /hongbao/rob with the stage), the sky-fall packet for a level, the early packet. */
    @Test
    public void redPackets() throws Exception {
        AppActivity.openHongBao(31, "s7");
        assertEquals("s7", data(31).getString("stage"));
        AppActivity.openTianjianghongyun(32, 5);
        assertEquals(5, data(32).getInt("lv"));
        AppActivity.hongBaoBeforehand(33);
        assertEquals(3, data(33).getInt("ticket"));
    }

    /** J28: the match from its page to its reward, with the score and the rank page as the game sends them. */
    @Test
    public void match() throws Exception {
        AppActivity.matchIndex(41);
        int stage = data(41).getInt("stage");
        AppActivity.matchPopup(42, "" + stage);
        assertEquals("" + stage, data(42).getString("stage"));
        AppActivity.matchStart(43);
        assertEquals(stage, data(43).getInt("challenge_id"));
        AppActivity.matchCallBack(44, "" + stage);
        assertNotNull(data(44));
        AppActivity.matchSettle(45, "" + stage, 1200);
        assertEquals(1200, data(45).getInt("score"));
        AppActivity.matchRank(46, 1, 5);
        JSONObject rank = data(46);
        assertEquals(5, rank.getJSONArray("list").length());
        assertTrue(rank.getJSONObject("my").getInt("score") >= 1200);
        AppActivity.matchReward(47, "" + stage);
        assertEquals("" + stage, data(47).getString("stage"));
        AppActivity.matchGiftBag(48);
        assertEquals(5, data(48).getJSONArray("prop").getJSONObject(0).getInt("id"));
    }

    /**
     * J29: the game's postMessage calls answered back to Lua; login, the withdraw page and the user
     * centre opened from the game, whose return is told to Lua. (openUrl / urlCallBack with an H5
     * page: H5BridgeTest.pageAnswersGame.)
     */
    @Test
    public void gameMessages() throws Exception {
        AppActivity.postMessage("{\"method\":\"getLogParameter\"}", 51);
        assertEquals(AccountManager.getInstance(game.get()).getLoginToken(), new JSONObject(lua(51)).getString("login_token"));
        AppActivity.postMessage("{\"method\":\"nativeRequest_v2\",\"params\":{\"url\":\"" + server.baseUrl()
                + "/match/index\",\"method\":\"post\",\"encrypt\":true,\"needDecrypt\":true,\"data\":{}}}", 52);
        assertEquals(1, data(52).getInt("open"));
        AppActivity.postMessage("{\"method\":\"goToViewLogin\"}", 53);
        assertEquals(LoginPigActivity.class.getName(), Shadows.shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
        AppActivity.userInfo(54);
        String cashUrl = data(54).getString("cash_url");
        AppActivity.withdraw(55);
        assertEquals(cashUrl, Shadows.shadowOf(game.get()).getNextStartedActivity().getStringExtra(NoTitleH5Activity.EXTRA_URL));
        AppActivity.userCenter(56);
        ShadowLooper.idleMainLooper();
        assertEquals(UserCenterActivity.class.getName(), Shadows.shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
        game.pause().stop().start().resume();
        assertEquals("1", lua(56));
    }

    /**
     * J30: the revive scene in CountSettleDialog and a task reward in RewardSettleDialog, each with a
     * feed ad; the double button plays the scene's reward video; a scene PigDialogHelper does not
     * support only toasts.
     */
    @Test
    public void rewardDialogs() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.revive(1, "s", 61);
        Dialog revive = dialogAfter(before);
        assertTrue(revive instanceof CountSettleDialog);
        assertEquals(View.VISIBLE, revive.findViewById(R.id.a5).getVisibility());
        revive.findViewById(R.id.af).performClick();
        JSONObject step = new JSONObject(lua(61));
        assertEquals(1, step.getInt("stepType"));
        assertEquals("1", server.last("/checkpoint/add_step").param("type"));
        nextAd();
        AppActivity.finishTaskGetReward(62, 1, 1);
        Dialog task = dialogAfter(revive);
        assertTrue(task instanceof RewardSettleDialog);
        assertEquals("翻倍获取", ((TextView) task.findViewById(R.id.qe)).getText().toString());
        assertEquals(View.VISIBLE, task.findViewById(R.id.a6).getVisibility());
        int doubles = server.requests("/task/double_task").size();
        assertEquals(View.VISIBLE, task.findViewById(R.id.af).getVisibility());
        task.findViewById(R.id.af).performClick();
        assertNotNull(data(62));
        TestServer.waitFor(() -> server.requests("/task/double_task").size() > doubles);
        ShadowToast.reset();
        AppActivity.finishTaskGetReward(63, 2, 1);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("广告位不支持", toast());
        assertSame(task, ShadowDialog.getLatestDialog());
    }

    /**
     * Harmless mistakes and refusals: a settlement the game sends garbled fails at once; a server
     * refusal (an unknown prop) goes to Lua as it is, without a reward dialog; a second tap on a
     * video gift within the ad layer's 2 s is answered as a failed gift.
     */
    @Test
    public void mistakesAndRefusals() throws Exception {
        AppActivity.settle("{lv:", 71);
        JSONObject settle = new JSONObject(lua(71));
        assertEquals(-1, settle.getInt("code"));
        assertEquals("结算失败", settle.getString("message"));
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.buyItem(72, 1, "99", 0);
        assertEquals("道具不存在", new JSONObject(lua(72)).getString("message"));
        assertSame(before, ShadowDialog.getLatestDialog());
        AppActivity.getDailyGift(73, true);
        AppActivity.getDailyGift(73, true);
        assertEquals("每日礼包领取失败", new JSONObject(lua(73)).getString("message"));
    }
}
