/*
 * Calls AppActivity's static entry points the way Lua does, each with a function id, and reads the
 * answers from Cocos2dxLuaJavaBridge.CALLS filtered by that id. Before each test the shared server
 * is reset, a fresh phone logs in and the game activity is set up; after each test the activity is
 * torn down. Helpers step the main looper in 100 ms slices until an answer or a visible dialog
 * button appears. The server's recorded requests are then checked for what was actually sent.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.xxl.activity.AppActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.AppServer;
import stub.server.Request;

/** The game host: each static method of AppActivity called as Lua calls it, the answer read as Lua gets it. */
@RunWith(RobolectricTestRunner.class)
public class GameHostTest {
    /**
     * Counts logins across the class so each test logs in a different phone; %04d keeps the suffix
     * at four digits, so the third test gets suffix 0003.
     */
    private static int accounts;
    private static AppServer server;
    private ActivityController<AppActivity> game;

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    /** Logs a new phone in through the SMS login model (as the login screen does), then the engine opens the game. */
    @Before
    public void logInAndOpenGame() throws Exception {
        TestServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        final String phone = String.format("1390000%04d", ++accounts);
        TestServer.logIn(phone);
        assertTrue(AppCommonParams.isLoggedIn());
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // CALLS is cleared only after setup, so answers the activity sent while starting are not
        // mistaken for answers to the test's own ids.
        Cocos2dxLuaJavaBridge.CALLS.clear();
    }

    @After
    public void closeGame() throws Exception {
        game.pause().stop().destroy();
    }

    /** What Lua function funcId got so far. */
    private static List<String> answers(int funcId) {
        List<String> list = new ArrayList<>();
        // The loop holds CALLS's monitor and copies matching values in recorded order, so callers
        // can read the result after the lock is released.
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            for (Cocos2dxLuaJavaBridge.LuaCall c : Cocos2dxLuaJavaBridge.CALLS) {
                if (c.functionId == funcId) {
                    list.add(c.value);
                }
            }
        }
        return list;
    }

    /** Waits for the first answer of funcId (answers reach Lua 100 ms after the request's callback). */
    private static JSONObject lua(int funcId) throws Exception {
        // Each poll advances the looper 100 ms so posted answers come due; only the first answer
        // is parsed, so a later answer to the same id must be read through answers.
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !answers(funcId).isEmpty();
        });
        return new JSONObject(answers(funcId).get(0));
    }

    /** Waits for the reward dialog the game shows (an unverified player also gets the real-name prompt) and taps one of its buttons. */
    /** Taps the view in the showing dialog, once a player can see it; answers that dialog. */
    private static Dialog tapInDialog(int viewId) {
        // Single-element arrays let the lambda hand back what it finds, because a lambda can only
        // capture effectively final locals.
        View[] button = new View[1];
        Dialog[] dialog = new Dialog[1];
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Every shown dialog is scanned and the last match wins; a dismissed dialog, or a view
            // that exists but is not shown, is passed over.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.findViewById(viewId);
                if (d.isShowing() && v != null && v.isShown()) {
                    button[0] = v;
                    dialog[0] = d;
                }
            }
            return button[0] != null;
        });
        // The click is made without idling the looper, so its effects show up only at the next lua
        // call or looper step.
        button[0].performClick();
        return dialog[0];
    }

    private static boolean received(String path, String key, String value) {
        // Calling equals on value means a request that lacks the parameter, so that param returns
        // null, simply does not match.
        return server.requests(path).stream().anyMatch(r -> value.equals(r.param(key)));
    }

    /** The ad layer sends one ad request per slot each 2 s. */
    private static void nextVideo() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void gameScreenLife() throws Exception {
        AppActivity activity = game.get();
        View frame = (View) activity.getGLSurfaceView().getParent();
        // The GL view's parent frame is INVISIBLE at first and VISIBLE only after
        // removeBackground, so both states are checked.
        assertEquals(View.INVISIBLE, frame.getVisibility());
        AppActivity.showProgress(100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.ij)).getProgress());
        assertEquals(" 100% ", ((TextView) activity.findViewById(R.id.pr)).getText().toString());
        AppActivity.removeBackground();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.ij));
        assertEquals(View.VISIBLE, frame.getVisibility());

        // answers while paused wait for the resume, then "resume" tells the game
        AppActivity.resume(10);
        AppActivity.setVolume(false, true);
        game.pause();
        AppActivity.getVolume(11);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getVolume was called while paused, so even 1 s of looper time yields no answer; lua(11)
        // below sees it only after game.resume.
        assertTrue(answers(11).isEmpty());
        game.resume();
        JSONObject volume = lua(11);
        assertFalse(volume.getBoolean("gameVolume"));
        assertTrue(volume.getBoolean("backVolume"));
        // resume(10) was registered before the pause and is answered "1" only once the activity
        // resumes.
        assertEquals("1", answers(10).get(0));

        AppActivity.showVibrator();
        assertEquals(30, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // logging out ends the game: exitGame is answered and the login screen opens
        AppActivity.exitGame(12);
        // Logging out through AccountManager, not through any AppActivity method, is what ends the
        // game here; idling the looper lets the finish and the login start happen.
        AccountManager.getInstance(activity).logout();
        ShadowLooper.idleMainLooper();
        assertEquals("1", answers(12).get(0));
        assertTrue(activity.isFinishing());
        // The login screen's intent is read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPigActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountAndHall() throws Exception {
        AppActivity.userInfo(1);
        JSONObject user = lua(1).getJSONObject("data");
        assertEquals(AccountManager.getInstance(game.get()).getAccid(), user.getString("accid"));
        AppActivity.updateHall(2, 1);
        assertEquals(1, lua(2).getJSONObject("data").getInt("jump_source"));
        AppActivity.updateLayer(3, 2);
        assertEquals(21, lua(3).getJSONObject("data").getInt("start_lv"));
        AppActivity.getNextZeroPointNet(4);
        assertTrue(lua(4).getJSONObject("data").getLong("next_zero_time") > 0);
        AppActivity.GetBagNetData(5);
        assertEquals(7, lua(5).getJSONObject("data").getJSONArray("prop").length());

        // back from the withdraw page (the user's cash_url): gold and balance are pushed to updateGC
        AppActivity.updateGC(6);
        AppActivity.withdraw(7);
        Intent page = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(user.getString("cash_url"), page.getStringExtra(NoTitleH5Activity.EXTRA_URL));
        // A pause and resume stands for returning from the withdraw page; updateGC(6), registered
        // earlier, is answered only then, with isAdd false.
        game.pause().resume();
        JSONObject pushed = lua(6);
        assertEquals(user.getInt("gold"), pushed.getInt("gold"));
        assertFalse(pushed.getBoolean("isAdd"));
        assertEquals("1", answers(7).get(0));
    }

    @Test
    public void energy() throws Exception {
        AppActivity.updatePower(1);
        assertEquals(5, lua(1).getJSONObject("data").getInt("energy_max"));
        AppActivity.GetPowerNetData(2);
        assertEquals(100, lua(2).getJSONObject("data").getInt("price"));
        AppActivity.UsePowerNet(3, 1);
        assertEquals(0, lua(3).getInt("code"));
        assertEquals("1", server.last("/energy/use_energy_prop").param("propid"));
        // both watch a reward video first, and each answers its own callback
        AppActivity.powerNotLimit(4);
        assertTrue(lua(4).getJSONObject("data").getInt("infinite_time") > 0);
        nextVideo();
        AppActivity.SeeVideoGetPowerNet(5);
        assertEquals(0, lua(5).getInt("code"));
        assertNotNull(server.last("/energy/adv_energy"));
        // A single answer for id 4 shows that SeeVideoGetPowerNet's video did not answer
        // powerNotLimit's callback a second time.
        assertEquals(1, answers(4).size());
    }

    @Test
    public void chaptersAndLevels() throws Exception {
        AppActivity.chapterList(1);
        assertEquals(10, lua(1).getJSONObject("data").getJSONArray("list").length());
        AppActivity.GetPassNetData(2, 1);
        assertEquals(1, lua(2).getJSONObject("data").getInt("unlock"));
        AppActivity.GetPassStartNetData(3, 1, "0");
        assertEquals(1, lua(3).getJSONObject("data").getInt("challenge_id"));
        AppActivity.gameUseProp(4, 4);
        assertEquals(4, lua(4).getJSONObject("data").getInt("prop_id"));
        AppActivity.refreshGameProp(5, 1);
        assertEquals(1, lua(5).getJSONObject("data").getInt("lv"));
        // out of steps: the revive dialog offers the step prop
        AppActivity.revive(1, "", 6);
        Dialog revive = tapInDialog(R.id.ah);
        assertEquals("增加5步", ((TextView) revive.findViewById(R.id.q3)).getText().toString());
        JSONObject revived = lua(6);
        assertEquals(0, revived.getInt("result"));
        assertEquals(5, revived.getInt("step"));
        assertEquals(2, revived.getInt("stepType"));
        // the step props are used up while the revive dialog is open: the server refuses the steps
        // and the game hears that the revive was given up
        AppActivity.revive(1, "", 7);
        // Waiting until the latest dialog differs from the first revive dialog makes sure the
        // second one is up before the props are used.
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() != revive;
        });
        int funcId = 8;
        // For each of props 6 and 7, gameUseProp is repeated with a fresh id until the answer's
        // code is nonzero; lua(funcId++) reads and advances in one step, so two successes on prop
        // 6 use ids 8 and 9, the failure uses 10, and prop 7 starts at 11.
        for (int prop = 6; prop <= 7; prop++) {
            do {
                AppActivity.gameUseProp(prop, funcId);
            } while (lua(funcId++).getInt("code") == 0);
        }
        tapInDialog(R.id.ah);
        // result 1 here, against 0 for the first revive, is how the refused steps show up.
        assertEquals(1, lua(7).getInt("result"));
    }

    @Test
    public void gameConfigAndLogs() throws Exception {
        AppActivity.getGameConfig(1, "{\"lv\":\"3\"}");
        assertEquals("3", lua(1).getJSONObject("data").getString("lv"));
        AppActivity.getGameBonus(2, "2");
        assertEquals(20, lua(2).getJSONObject("data").getInt("gold"));
        // a log the game could not write as JSON is not sent
        int sent = server.requests("/gamefunction_logs/xiaotg/fightmatch").size();
        AppActivity.gameLogsFight(3, "{broken");
        AppActivity.gameLogsFight(4, "{\"sessionsid\":\"s9\",\"gamescore\":\"900\",\"ranknow\":\"1\"}");
        assertEquals("s9", lua(4).getJSONObject("data").getString("sessionsid"));
        assertEquals(sent + 1, server.requests("/gamefunction_logs/xiaotg/fightmatch").size());
        assertTrue(answers(3).isEmpty());
        AppActivity.gameRanking(5, "1", "s9");
        assertEquals("900", lua(5).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("gamescore"));

        AppActivity.uploadGameData("{\"lv\":\"7\"}");
        AppActivity.uploadNormalGameData("{\"step\":\"12\"}");
        AppActivity.uploadDot("game_start", "hall", "lv", "7", "click", "1");
        // These calls return nothing to Lua, so the test waits until the server has recorded each
        // request with the expected parameter.
        TestServer.waitFor(() -> received("/gamefunction_logs/xiaotg/userround", "lv", "7")
                && received("/gamefunction_logs/xiaotg/gamedetail", "step", "12")
                && received("/apppubliclogs/activity", "event_name", "game_start"));
    }

    @Test
    public void rankings() throws Exception {
        AppActivity.rankLv(1, 1, 10);
        assertEquals(10, lua(1).getJSONObject("data").getJSONArray("list").length());
        AppActivity.rankStar(2, 2, 5);
        assertEquals(6, lua(2).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("rank"));
        AppActivity.rankScore(3, 12, 2, 3);
        JSONObject answer = lua(3);
        // rankScore's request shows its last three arguments travelling as lv, page_num and
        // page_size.
        Request score = server.last("/rank/challenge_score");
        assertEquals("12", score.param("lv"));
        assertEquals("2", score.param("page_num"));
        assertEquals("3", score.param("page_size"));
        assertEquals(12, answer.getJSONObject("data").getInt("lv"));
        AppActivity.rankStep(4, 8, 1, 4);
        JSONObject step = lua(4).getJSONObject("data");
        assertEquals(8, step.getInt("lv"));
        assertEquals(4, step.getJSONArray("list").length());
        AppActivity.rankLvStar(5, 1, 3);
        assertEquals(3, lua(5).getJSONObject("data").getJSONArray("star_list").length());
    }

    @Test
    public void tasks() throws Exception {
        AppActivity.GetRiTaskNetData(1);
        assertEquals(3, lua(1).getJSONObject("data").getJSONArray("list").length());
        AppActivity.GetZhouTaskNetData(2);
        assertEquals(2, lua(2).getJSONObject("data").getJSONArray("list").length());
        // the reward dialog; doubling it plays a video and pushes the doubled reward to updateGC
        AppActivity.updateGC(9);
        AppActivity.finishTaskGetReward(3, 1, 1);
        tapInDialog(R.id.af);
        assertEquals(20, lua(3).getJSONObject("data").getInt("gold"));
        // The updateGC push carries the same 20 gold as the task answer, with isAdd true, unlike
        // the false pushed after withdraw.
        JSONObject doubled = lua(9);
        assertEquals(20, doubled.getInt("gold"));
        assertTrue(doubled.getBoolean("isAdd"));
        // the more reward comes after a video, shown in a dialog
        nextVideo();
        AppActivity.finishTaskGetMoreReward(4, 1, 2);
        tapInDialog(R.id.ah);
        assertEquals(30, lua(4).getJSONObject("data").getInt("gold"));
    }

    @Test
    public void signIn() throws Exception {
        AppActivity.GetSignNetData(1);
        assertEquals(7, lua(1).getJSONObject("data").getJSONArray("list").length());
        AppActivity.SignTodayData(2);
        tapInDialog(R.id.ah);
        assertEquals(1, lua(2).getJSONObject("data").getInt("is_sign"));
        AppActivity.SignDoubleLingqu(3);
        assertEquals(0, lua(3).getInt("code"));
        AppActivity.SignBuqian(4, "2026-12-14");
        assertEquals("2026-12-14", lua(4).getJSONObject("data").getString("date"));
        nextVideo();
        AppActivity.GetAllBuqianData(5);
        assertTrue(lua(5).getJSONObject("data").has("supplement_days"));
        // One answer for id 4 shows that GetAllBuqianData's video did not answer SignBuqian's
        // callback again.
        assertEquals(1, answers(4).size());
        AppActivity.setSignViewHadShow(6);
        assertEquals(0, lua(6).getInt("code"));
    }

    @Test
    public void expiredLoginTellsUserAndLogsInAgain() throws Exception {
        // a second call of a kind in flight is dropped; the one answer goes to the latest callback
        AppActivity.GetBagNetData(1);
        AppActivity.GetBagNetData(2);
        lua(2);
        assertTrue(answers(1).isEmpty());
        // Counting only requests that carry the current login token shows that a single packet
        // request went out for both calls.
        assertEquals(1, server.requests("/user_info/packet").stream()
                .filter(r -> r.param("lt").equals(AppCommonParams.getLoginToken())).count());

        String token = AppCommonParams.getLoginToken();
        // Once the token is expired on the server, the test expects a loginwithtoken request
        // carrying that same token.
        server.expireLogin(token);
        AppActivity.userInfo(3);
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return received("/login/main_login/loginwithtoken", "lt", token);
        });
        assertEquals("登录已失效，请重新登录", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.pelraria.business.R.id.msg)).getText().toString());
        // The userInfo call that met the expired login gets no answer at all.
        assertTrue(answers(3).isEmpty());
    }

    @Test
    public void reviveWithoutNetworkByVideoOrGivenUp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is saved before it is cleared and restored after the offline call, so
        // the rest of the test has a network again.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity.revive(1, "", 1);
        // Offline, revive answers -1 at once, without waiting for any dialog tap.
        assertEquals(-1, lua(1).getInt("result"));
        shadowOf(cm).setActiveNetworkInfo(network);

        AppActivity.revive(1, "", 2);
        tapInDialog(R.id.af);
        assertEquals(1, lua(2).getInt("stepType"));
        nextVideo();
        AppActivity.revive(1, "", 3);
        tapInDialog(R.id.ad);
        assertEquals(1, lua(3).getInt("result"));
    }

    @Test
    public void claimedTaskIsAnsweredWithoutDialog() throws Exception {
        AppActivity.finishTaskGetReward(1, 3, 9);
        tapInDialog(R.id.ad);
        assertEquals(0, lua(1).getInt("code"));
        // The dialog from the first claim is kept, so the test can show that the already-claimed
        // second call opens no new one.
        Dialog first = ShadowDialog.getLatestDialog();
        AppActivity.finishTaskGetReward(2, 3, 9);
        assertEquals("奖励已领取", lua(2).getString("message"));
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
