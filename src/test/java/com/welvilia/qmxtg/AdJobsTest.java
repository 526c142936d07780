/*
 * Robolectric tests of the ad flows, run against a local test server. They cover reward videos by
 * scene (SDK sources, own VAST ads, errors and early close), pop-up reward dialogs with own and
 * alliance ads, report requests, download and install tracking, feed ad source choice and caching,
 * and strategies fetched by polling. Most tests write a per-position strategy into
 * ConfigPreferences under cash_strategy_<position>, start a flow, and then use TestServer.waitFor
 * until the expected callback, view text or server request appears before asserting. The server is
 * shared by the whole class and reset before and after every test, so the order of tests does not
 * matter.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.shadow.bean.TTDrawFeedAdNews;
import android.support.shadow.loader.AdLoader;
import android.support.shadow.loader.AdLoaderFactory;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.rewardvideo.load.ListenerHolder;
import android.support.shadow.rewardvideo.load.RewardLauncher;
import android.support.shadow.rewardvideo.view.activity.RewardVideoAdActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.ots.flavor.gdt.GdtUnifiedAdNews;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.busniess.polling.AdPollingManager;
import com.pelraria.busniess.polling.BasePollingTask;
import com.pelraria.common.view.widget.dialog.PigDialogHelper;
import com.pelraria.common.view.widget.dialog.settlement.SettleAdLayout;
import com.pelraria.common.view.widget.dialog.reward.DialogData;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppServer;
import stub.server.Request;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Shared by the whole class; sent and the assertions read the requests recorded on it.
     */
    private static AppServer server;

    @BeforeClass
    public static void server() {
        server = TestServer.get();
    }

    /** Each test here starts and leaves with fresh ad loaders and reward managers, and no reward video in progress. */
    @Before
    @After
    public void freshAdLoaders() {
        TestServer.reset();
        // ListenerHolder is set through a static method, so a listener left set would carry over
        // into the next test.
        ListenerHolder.setListener(null);
    }

    /** What the ad polling stores for a position: one ad source (AdUtils.mapAdSourceName code) in a mode. */
    private static void strategy(String position, String adtype, String mode) {
        // Writes a single plan entry with weight 100, one ad, interval 0 and tagid
        // t_<position>_<adtype>. E.g. strategy("pophome", "E", "sdk") gives tagid t_pophome_E,
        // which later checks look for as adbatchid.
        ConfigPreferences.putString("cash_strategy_" + position, "{\"onoff\":true,\"interval\":\"0\",\"plan\":[{\"adtype\":\""
                + adtype + "\",\"numbers\":\"1\",\"appid\":\"app\",\"tagid\":\"t_" + position + "_" + adtype
                + "\",\"child_adtype\":\"" + mode + "\",\"weights\":\"100\"}]}");
    }

    /**
     * Starts the reward video for a scene and returns the list that the listener fills
     * asynchronously. In these tests 0 comes with a reward, -1 with a failure and -2 with an early
     * close.
     */
    private static List<Integer> rewardVideo(Activity activity, String scene) {
        List<Integer> results = new ArrayList<>();
        DialogData data = new DialogData();
        data.type = scene;
        data.listener = results::add;
        new RewardLauncher().show(activity, data);
        return results;
    }

    @Test
    public void rewardVideoForSceneAnswersRewarded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No strategy is written first, so the scene is served as it is right after the reset.
        List<Integer> results = rewardVideo(activity, "rewardvideohdtl");
        TestServer.waitFor(() -> !results.isEmpty());
        assertEquals(List.of(0), results);
    }

    @Test
    public void rewardVideoSourcesUnknownSceneAndBackground() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // With source A as an SDK ad, the show report must carry the tagid t_rewardvideomrlb_A as
        // adbatchid.
        strategy("rewardvideomrlb", "A", "sdk");
        List<Integer> gdt = rewardVideo(controller.get(), "rewardvideomrlb");
        TestServer.waitFor(() -> !gdt.isEmpty() && sent("/report/show", "adbatchid", "t_rewardvideomrlb_A"));
        assertEquals(List.of(0), gdt);

        // Scenes that are not reward video scenes, including the empty one, get no callback, only
        // a toast.
        assertTrue(rewardVideo(controller.get(), "popquit").isEmpty());
        assertEquals("广告位不支持", toast());
        // Resetting the toast shadow keeps the second check from passing on the first toast.
        ShadowToast.reset();
        assertTrue(rewardVideo(controller.get(), "").isEmpty());
        assertEquals("广告位不支持", toast());

        strategy("rewardvideomfcj", "E", "sdk");
        // Pausing and stopping the host activity puts it in the background before the next video
        // starts.
        controller.pause().stop();
        List<Integer> results = rewardVideo(controller.get(), "rewardvideomfcj");
        TestServer.waitFor(() -> !results.isEmpty());
        // The 10 s clock jump and the real sleep let time-based handling fire before the result is
        // checked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Thread.sleep(500);
        TestServer.waitFor(() -> true);
        // From the background the video fails with -1, and no show is reported for its tagid.
        assertEquals(List.of(-1), results);
        assertFalse(sent("/report/show", "adbatchid", "t_rewardvideomfcj_E"));
    }

    /** Starts the reward video of a scene served as an own (VAST) ad; returns its player, already preparing the video. */
    private static RewardVideoAdActivity ownRewardVideo(Activity activity, String scene, List<Integer> results) {
        // Source 0 in api mode serves the scene as an own ad.
        strategy(scene, "0", "api");
        DialogData data = new DialogData();
        data.type = scene;
        data.listener = results::add;
        new RewardLauncher().show(activity, data);
        // The launcher starts the player asynchronously, so the test waits for the started intent
        // before taking it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), intent.getComponent().getClassName());
        // Building the player from the captured intent runs its lifecycle up to resumed.
        return Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup().get();
    }

    @Test
    public void ownVastRewardVideoPlaysAndRewards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        RewardVideoAdActivity player = ownRewardVideo(activity, "rewardvideolqbx", results);
        VideoView video = find(player.getWindow().getDecorView(), VideoView.class);
        // Calling the shadow's listeners fakes preparation and completion, and the 16 s clock jump
        // in between stands for the play time.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Completion must leave the end card dialog showing.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        // the end card's download: the APK is fetched, the button follows it, the download is reported
        TextView cta = card.findViewById(R.id.og);
        TestServer.waitFor(() -> "立即下载".equals(cta.getText().toString()));
        card.findViewById(R.id.i6).performClick();
        // After the click, the button must change to the install text once the APK under /apk/ has
        // been fetched and a download report with Status 1 for the tagid has arrived.
        TestServer.waitFor(() -> "立即安装".equals(cta.getText().toString())
                && server.requests().stream().anyMatch(r -> r.path.matches("/apk/t_rewardvideolqbx.*\\.apk"))
                && server.requests("/report/download").stream().anyMatch(r -> r.param("id", "").startsWith("t_rewardvideolqbx")
                && "1".equals(r.param("Status", ""))));
        // Clicking this view must finish the player and send the impression, start, complete and
        // close VAST events together with a result of 0.
        card.findViewById(R.id.fv).performClick();
        TestServer.waitFor(() -> !results.isEmpty() && sent("/report/vast", "e", "impression") && sent("/report/vast", "e", "start")
                && sent("/report/vast", "e", "complete") && sent("/report/vast", "e", "close"));
        assertEquals(List.of(0), results);
        assertTrue(player.isFinishing());
    }

    @Test
    public void ownRewardVideoErrorsAndEarlyClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> failed = new ArrayList<>();
        RewardVideoAdActivity player = ownRewardVideo(activity, "rewardvideodjlq", failed);
        VideoView video = find(player.getWindow().getDecorView(), VideoView.class);
        // Three playback errors in a row. The first two error dialogs must show one string and the
        // third a different one, and each dialog is dismissed by a click.
        for (int i = 1; i <= 3; i++) {
            shadowOf(video).getOnErrorListener().onError(null, 1, 0);
            Dialog error = ShadowDialog.getLatestDialog();
            assertEquals(player.getString(i < 3 ? R.string.cu : R.string.cl), ((TextView) error.findViewById(R.id.p0)).getText().toString());
            error.findViewById(R.id.i6).performClick();
        }
        // After the third error the result is -1 and a VAST error event is reported.
        TestServer.waitFor(() -> !failed.isEmpty() && sent("/report/vast", "e", "error"));
        assertEquals(List.of(-1), failed);

        List<Integer> closed = new ArrayList<>();
        player = ownRewardVideo(activity, "rewardvideoqhb", closed);
        video = find(player.getWindow().getDecorView(), VideoView.class);
        // The video is prepared and 16 s pass without completion before the close path is taken.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        ViewGroup root = (ViewGroup) video.getParent();
        // The last child of the video's parent is clicked, then a view in the dialog that appears,
        // and the result must be -2.
        root.getChildAt(root.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p9).performClick();
        TestServer.waitFor(() -> !closed.isEmpty());
        assertEquals(List.of(-2), closed);
    }

    /** The reward dialog of a pop-up position, showing the own (DSP) ad the server stand-in serves for it. */
    private static Dialog popupWithOwnAd(Activity activity, String position) {
        // A strategy set earlier in the test is kept, e.g. source 1 in allianceAdClickFillsMacros;
        // only a missing one gets source 0 in api mode.
        if (ConfigPreferences.getString("cash_strategy_" + position, null) == null) {
            strategy(position, "0", "api");
        }
        // The clock moves one second before each dialog, so consecutive loads happen at distinct
        // times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        DialogData data = new DialogData();
        data.type = position;
        new PigDialogHelper().showRewardDialog(activity, data);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedAdShownInRewardDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = popupWithOwnAd(activity, "popoverjs");
        // The test server titles its own ad "广告 " followed by the upper-cased position.
        assertEquals("广告 POPOVERJS", ((TextView) dialog.findViewById(R.id.a6)).getText().toString());
        assertEquals("立即体验", ((TextView) dialog.findViewById(R.id.a_)).getText().toString());
    }

    @Test
    public void ownAdReportsReachServer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = popupWithOwnAd(activity, "popcheckin");
        // The show and in-view reports arrive on their own once the dialog is up; the click report
        // needs the click.
        TestServer.waitFor(() -> sent("/report/show", "slotidval", "POPCHECKIN") && sent("/report/inview", "slotidval", "POPCHECKIN"));
        dialog.findViewById(R.id.a5).performClick();
        TestServer.waitFor(() -> sent("/report/click", "slotidval", "POPCHECKIN"));
    }

    @Test
    public void allianceAdClickFillsMacros() {
        strategy("popcheckin", "1", "api");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View ad = popupWithOwnAd(activity, "popcheckin").findViewById(R.id.a5);
        // Down and up at (12, 34) come before the click, and the click report must carry those
        // coordinates as dx and dy.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 34, 0));
        ad.performClick();
        TestServer.waitFor(() -> sent("/report/click", "dx", "12"));
        assertEquals("34", server.last("/report/click").param("dy"));
    }

    @Test
    public void ownAdDownloadInstallReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = popupWithOwnAd(activity, "poptask");
        TextView button = dialog.findViewById(R.id.m2);
        TestServer.waitFor(() -> "立即下载".equals(button.getText().toString()));
        button.performClick();
        TestServer.waitFor(() -> "立即安装".equals(button.getText().toString()));
        // The install is started from the application, so the started activity is looked up on the
        // application's shadow.
        TestServer.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A package-added broadcast for the ad's package must produce a download report with
        // Status 3 for slot POPTASK.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad.t_poptask_0_1")));
        TestServer.waitFor(() -> server.requests("/report/download").stream().anyMatch(r -> "3".equals(r.param("Status", ""))
                && "POPTASK".equals(r.param("slotidval", ""))));
        // the settlement strip's card loads new ads (download, page, download of an installed app): its button follows the latest
        TestServer.install("com.example.ad.t_poptgjs_0_3");
        strategy("poptgjs", "0", "api");
        SettleAdLayout strip = new SettleAdLayout(activity);
        // Three loads one second apart. Each waits until slot APOPTGJS has i show reports, so the
        // button is checked only after the third ad.
        for (int i = 1; i <= 3; i++) {
            int shown = i;
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            strip.setMessage("poptgjs");
            TestServer.waitFor(() -> server.requests("/report/show").stream().filter(r -> "APOPTGJS".equals(r.param("slotidval", ""))).count() == shown);
        }
        TestServer.waitFor(() -> "打开应用".equals(((TextView) strip.findViewById(R.id.m2)).getText().toString()));
    }

    @Test
    public void ownAdClickOpensPageOrInstalledApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = popupWithOwnAd(activity, "popquit");
        // Clicking the ad opens an H5 page whose URL is an APK link on the local server.
        dialog.findViewById(R.id.a5).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoTitleH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(NoTitleH5Activity.EXTRA_URL).matches("http://127.0.0.1:\\d+/apk/POPQUIT-\\d+\\.apk"));

        // Once the ad's package is registered as installed, clicking the button shows a toast
        // instead of opening a page.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.ad.t_popquit_0_1";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
        dialog.findViewById(R.id.m2).performClick();
        assertTrue(toast(), toast().endsWith("已经安装，正在跳转到 APP..."));
    }

    /**
     * Loads one feed ad for the tag through its news loader. The filter records and accepts every
     * candidate, and the first one is returned once any has arrived.
     */
    private static NewsEntity loadFeedAd(String tag) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        List<NewsEntity> got = new ArrayList<>();
        AdLoaderFactory.getNewsLoader(tag).load(1, new AdSlotInfo(tag, tag, "", "", tag.toUpperCase(), 125, 0),
                new AdLoader.AdFilter<NewsEntity>() {
                    @Override
                    public boolean filter(NewsEntity e) {
                        got.add(e);
                        return true;
                    }
                });
        TestServer.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void feedAdSourcesWeightsFilterAndCache() {
        // Source K must yield a TT draw feed ad, A a GDT unified ad, and 1 in api mode an own ad
        // titled after the position.
        strategy("poptgjs", "K", "sdk");
        assertTrue(loadFeedAd("poptgjs") instanceof TTDrawFeedAdNews);
        strategy("poptgjs", "A", "sdk");
        assertTrue(loadFeedAd("poptgjs") instanceof GdtUnifiedAdNews);
        strategy("poptgjs", "1", "api");
        assertEquals("广告 POPTGJS", loadFeedAd("poptgjs").getTopic());

        // two own ads for one request: the second is cached and served from the cache next
        ConfigPreferences.putString("cash_strategy_popmrrwjl", "{\"onoff\":true,\"plan\":[{\"adtype\":\"0\",\"numbers\":\"2\","
                + "\"tagid\":\"t_popmrrwjl_2\",\"child_adtype\":\"api\",\"weights\":\"100\"}]}");
        // numbers 2 asks for two ads in one request, so the second load must return a different
        // object marked as coming from the queue.
        NewsEntity first = loadFeedAd("popmrrwjl");
        NewsEntity second = loadFeedAd("popmrrwjl");
        assertNotSame(first, second);
        assertTrue(second.isFromQueue());

        // a source this build can't serve is dropped, a zero weight is never picked
        ConfigPreferences.putString("cash_strategy_popcjjl", "{\"onoff\":true,\"plan\":["
                + "{\"adtype\":\"I\",\"child_adtype\":\"sdk\",\"weights\":\"100\"},"
                + "{\"adtype\":\"E\",\"child_adtype\":\"sdk\",\"weights\":\"100\"},"
                + "{\"adtype\":\"A\",\"child_adtype\":\"sdk\",\"weights\":\"0\"}]}");
        List<String> picked = new ArrayList<>();
        // calc returns the positions chosen from the plan; only E's channel, toutiaosdk, may
        // remain.
        for (Object p : AdLoaderFactory.getNewsLoader("popcjjl").getStrategy().calc(false, false)) {
            picked.add(((AdPosition) p).channel);
        }
        assertEquals(List.of("toutiaosdk"), picked);
    }

    @Test
    public void feedAdOffFallsBackToDownloadPromo() {
        // The strategy is switched off and the plan is empty.
        ConfigPreferences.putString("cash_strategy_poprevive", "{\"onoff\":false,\"plan\":[]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogData data = new DialogData();
        data.type = "poprevive";
        new PigDialogHelper().showRewardDialog(activity, data);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fallback image must be one of four drawables, and the button must read the download
        // text.
        int image = shadowOf(((ImageView) dialog.findViewById(R.id.a8)).getDrawable()).getCreatedFromResId();
        assertTrue(List.of(R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4).contains(image));
        assertEquals("立即下载", ((TextView) dialog.findViewById(R.id.m2)).getText().toString());
    }

    @Test
    public void sdkFeedAdReportsStatisticsAndDownloadProgress() {
        strategy("pophome", "E", "sdk");
        // interactionType is a static field, so it is set to 4 for this test only and put back to
        // 3 in finally for the tests that follow.
        TTAdSdk.interactionType = 4;
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Dialog dialog = popupWithOwnAd(activity, "pophome");
            assertTrue(((TextView) dialog.findViewById(R.id.a6)).getText().toString().startsWith("t_pophome_E #"));
            dialog.findViewById(R.id.a5).performClick();
        } finally {
            TTAdSdk.interactionType = 3;
        }
        // The SDK ad must report launch, finish, show and click with its tagid, plus a download
        // report with followpath 1001.
        TestServer.waitFor(() -> sent("/report/launch", "adbatchid", "t_pophome_E") && sent("/report/finish", "adbatchid", "t_pophome_E")
                && sent("/report/show", "adbatchid", "t_pophome_E") && sent("/report/click", "adbatchid", "t_pophome_E")
                && sent("/report/download", "followpath", "1001"));
    }

    @Test
    public void adStrategiesFromPollingAndTagInfoOnForeground() throws Exception {
        // the last ad poll was long ago (its clock is the real one), so coming to the foreground polls
        Field lastPoll = BasePollingTask.class.getDeclaredField("lastFinishTime");
        // The field is private, so reflection is used to zero it on the polling manager.
        lastPoll.setAccessible(true);
        lastPoll.setLong(AdPollingManager.getInstance(), 0);
        // Starting an activity brings the app to the foreground, which triggers the poll.
        Robolectric.buildActivity(Activity.class).setup();
        TestServer.waitFor(() -> ConfigPreferences.getString("cash_strategy_pophome", null) != null
                && ConfigPreferences.getString("ad_tag_info", null) != null);
        List<String> sources = new ArrayList<>();
        for (AdPosition p : AdLoaderFactory.getNewsLoader("pophome").getStrategy().adPositions) {
            sources.add(p.channel + "/" + p.mode + "/" + p.positionId);
        }
        // The polled strategy for pophome must list the GDT, TT and own sources in this order,
        // each as channel/mode/position id.
        assertEquals(List.of("gdtsdk/sdk/pophome_A", "toutiaosdk/sdk/pophome_E", "dsp2/api/pophome_0"), sources);
        assertTrue(ConfigPreferences.getString("ad_tag_info", null).contains("\"tags\":[\"game\"]"));
    }

    /** Whether the server stand-in got a request on the path with the parameter's value. */
    private static boolean sent(String path, String key, String value) {
        // A missing parameter reads as "", which never equals the non-empty values passed here.
        for (Request r : server.requests(path)) {
            if (value.equals(r.param(key, ""))) {
                return true;
            }
        }
        return false;
    }

    private static String toast() {
        // The toast uses its own view, so the text is read from that view's msg text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pelraria.business.R.id.msg)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or
     * null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
