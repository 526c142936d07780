package com.welvilia.qmxtg;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.busniess.login.LoginCallbacks;
import com.pelraria.busniess.login.model.SmsLoginModel;
import com.pelraria.busniess.xxl.activity.AppActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** J24-J30: the game host's settlement, shop, lottery, red packets, match, messages and reward dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameRewardsTest {
    private static final String PHONE = "13800138024";
    private ActivityController<AppActivity> game;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void logInAndOpenGame() {
        Application app = RuntimeEnvironment.getApplication();
        final boolean[] done = new boolean[1];
        final SmsLoginModel[] model = new SmsLoginModel[1];
        model[0] = new SmsLoginModel(app, new LoginCallbacks.LoginViewListener() {
            @Override
            public void onSmsCodeSent() {
                model[0].registerBySms(PHONE, TestServer.get().smsCode(PHONE), "", "0");
            }

            @Override
            public void onSuccess(String msg) {
                done[0] = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                fail(code + " " + msg);
            }
        });
        model[0].sendSmsCode(PHONE, "login");
        TestServer.waitFor(() -> done[0]);
        assertTrue(AppCommonParams.isLoggedIn());
        game = Robolectric.buildActivity(AppActivity.class).setup();
        Cocos2dxLuaJavaBridge.CALLS.clear();
    }

    @After
    public void closeGame() {
        game.pause().stop().destroy();
    }

    /** What Lua function funcId got, once it got it. */
    private static JSONObject lua(int funcId) throws Exception {
        try {
        // answers reach Lua 100 ms after the HTTP answer (AppActivity.doFuncWithGame)
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return answer(funcId) != null;
        });
        } catch (AssertionError e) {
            for (stub.server.Request r : TestServer.get().requests()) System.out.println("REQ " + r);
            System.out.println("CALLS " + Cocos2dxLuaJavaBridge.CALLS + " toast " + ShadowToast.getTextOfLatestToast());
            throw e;
        }
        return new JSONObject(answer(funcId));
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

    /** Advances the clock past the ad layer's 500 ms load throttle. */
    private static void nextAd() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Waits for a new reward dialog and taps the view id on it. */
    private static Dialog tapOnDialog(Dialog before, int id) {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        return d;
    }

    @Test
    public void settlementAndGifts() throws Exception {
        AppActivity.settle("{\"lv\":1,\"star\":3,\"score\":900,\"goods\":0,\"is_success\":1,\"step_num\":12,\"is_challenge\":0}", 1);
        JSONObject settle = lua(1);
        System.out.println("SETTLE " + settle);
        nextAd();
        AppActivity.settleAdv(2);
        System.out.println("ADV " + lua(2));
        AppActivity.getStarBaoxiang(3);
        System.out.println("STAR " + lua(3));
        nextAd();
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.getStarBaoxiangMore(4);
        tapOnDialog(before, com.welvilia.qmxtg.R.id.ah);
        System.out.println("STARMORE " + lua(4));
        AppActivity.getDailyGift(5, false);
        System.out.println("GIFT " + lua(5));
        nextAd();
        AppActivity.getDailyGift(6, true);
        System.out.println("GIFTV " + lua(6));
        AppActivity.getSurprisedTicket(7, false);
        System.out.println("SUR " + lua(7));
        nextAd();
        AppActivity.getSurprisedTicket(8, true);
        System.out.println("SURV " + lua(8));
        nextAd();
        AppActivity.getSurprisedTicketMore(9);
        System.out.println("SURM " + lua(9));
        nextAd();
        AppActivity.addAdView(0.05f, 0.5f);
        TestServer.waitFor(() -> true);
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        View strip = decor.getChildAt(decor.getChildCount() - 1);
        System.out.println("STRIP " + strip);
        AppActivity.removeAdView();
        TestServer.waitFor(() -> true);
        System.out.println("STRIP2 " + decor.getChildAt(decor.getChildCount() - 1));
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.pelraria.business.R.id.msg)).getText().toString();
    }

    @Test
    public void shopX() throws Exception {
        AppActivity.getShopNetData(11);
        System.out.println("SHOP " + lua(11));
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.buyItem(12, 1, "2", 0);
        tapOnDialog(before, R.id.ah);
        System.out.println("BUY " + lua(12));
        nextAd();
        before = ShadowDialog.getLatestDialog();
        AppActivity.buyItem(13, 3, "3", 1);
        tapOnDialog(before, R.id.ah);
        System.out.println("BUYV " + lua(13) + " " + TestServer.get().last("/shop/buy_prop"));
    }

    @Test
    public void lotteryX() throws Exception {
        AppActivity.lotteryIndex(21);
        System.out.println("LIDX " + lua(21));
        nextAd();
        AppActivity.lotteryTurn(22, 23);
        TestServer.waitFor(() -> toast() != null);
        System.out.println("LTURN toast " + toast() + " " + TestServer.get().last("/lottery/turn"));
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.lotteryDouble(24);
        tapOnDialog(before, R.id.ah);
        System.out.println("LDBL " + lua(24));
        nextAd();
        before = ShadowDialog.getLatestDialog();
        AppActivity.lotteryFree(25);
        Dialog d = tapOnDialog(before, R.id.ad);
        System.out.println("LFREE " + lua(25) + " dbl=" + d.findViewById(R.id.af).getVisibility() + " rw=" + d.findViewById(R.id.ah).getVisibility());
    }

    @Test
    public void hongbaoX() throws Exception {
        nextAd();
        AppActivity.openHongBao(31, "s1");
        System.out.println("HB " + lua(31));
        nextAd();
        AppActivity.openTianjianghongyun(32, 5);
        System.out.println("HBSKY " + lua(32));
        AppActivity.hongBaoBeforehand(33);
        System.out.println("HBBEF " + lua(33));
    }

    @Test
    public void matchX() throws Exception {
        AppActivity.matchIndex(41);
        System.out.println("M1 " + lua(41));
        AppActivity.matchPopup(42, "1");
        System.out.println("M2 " + lua(42));
        AppActivity.matchStart(43);
        System.out.println("M3 " + lua(43));
        AppActivity.matchSettle(44, "1", 1200);
        System.out.println("M4 " + lua(44));
        AppActivity.matchRank(45, 1, 5);
        System.out.println("M5 " + lua(45));
        AppActivity.matchReward(46, "1");
        System.out.println("M6 " + lua(46));
        AppActivity.matchGiftBag(47);
        System.out.println("M7 " + lua(47));
        AppActivity.matchCallBack(48, "1");
        System.out.println("M8 " + lua(48));
    }

    @Test
    public void messagesX() throws Exception {
        AppActivity.postMessage("{\"method\":\"getLogParameter\"}", 51);
        System.out.println("LOGP " + lua(51));
        AppActivity.postMessage("{\"method\":\"nativeRequest_v2\",\"params\":{\"url\":\"" + TestServer.get().baseUrl()
                + "/match/index\",\"method\":\"post\",\"encrypt\":true,\"needDecrypt\":true,\"data\":{}}}", 52);
        System.out.println("NREQ " + lua(52));
        AppActivity.postMessage("{\"method\":\"goToViewLogin\"}", 53);
        ShadowLooper.idleMainLooper();
        System.out.println("LOGIN " + org.robolectric.Shadows.shadowOf(game.get()).getNextStartedActivity());
        AppActivity.userInfo(54);
        lua(54);
        AppActivity.withdraw(55);
        System.out.println("WD " + org.robolectric.Shadows.shadowOf(game.get()).getNextStartedActivity());
        AppActivity.userCenter(56);
        ShadowLooper.idleMainLooper();
        System.out.println("UC " + org.robolectric.Shadows.shadowOf(game.get()).getNextStartedActivity());
        game.pause().resume();
        System.out.println("FANG " + lua(56));
    }

    @Test
    public void dialogsX() throws Exception {
        nextAd();
        Dialog before = ShadowDialog.getLatestDialog();
        AppActivity.revive(1, "s", 61);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("REVIVE " + d.getClass() + " " + d.isShowing());
        nextAd();
        d.findViewById(R.id.af).performClick();
        System.out.println("REVIVE2 " + lua(61));
        nextAd();
        Dialog b2 = ShadowDialog.getLatestDialog();
        AppActivity.finishTaskGetReward(62, 1, 1);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != b2);
        d = ShadowDialog.getLatestDialog();
        System.out.println("TASK " + d.getClass() + " " + ((android.widget.TextView) d.findViewById(R.id.qe)).getText() + " ad=" + ((android.widget.TextView) d.findViewById(R.id.a6)).getText());
        nextAd();
        d.findViewById(R.id.af).performClick();
        System.out.println("TASK2 " + lua(62));
        nextAd();
        AppActivity.finishTaskGetReward(63, 2, 1);
        TestServer.waitFor(() -> toast() != null);
        System.out.println("TASK3 " + toast());
    }
}
