/*
 * Robolectric tests of WelcomeActivity, the splash screen. With an account saved, it routes to the
 * game screen. Without one, it routes to the login screen. It asks for permissions with request
 * code 1000 for the base set and 1002 for location. A denial shows a prompt and opens the app's
 * settings. When the game is already running, a push url is forwarded to the game. Each test
 * starts from reset statics and no saved account, and reads results from the shadow activity's
 * queue of started intents.
 */
package com.welvilia.qmxtg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.busniess.xxl.activity.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /**
     * BASE is the set asked for with code 1000; ALL adds both location permissions, so granting
     * ALL lets the routing tests pass the permission steps.
     */
    private static final String[] BASE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] ALL = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Runs both before and after each test, so a test neither inherits nor leaves behind a saved
     * account or the static flags that TestServer.reset clears.
     */
    @Before
    @After
    public void noAccount() {
        TestServer.reset();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).updateAccount(null, null);
    }

    /**
     * Reads the text through the R.id.msg TextView in the toast's view, so it depends on the app's
     * own toast layout; gives null when no toast was shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.msg)).getText().toString();
    }

    /**
     * Idles the main looper first so navigation posted by the splash has run;
     * getNextStartedActivity removes the intent it returns, so each call sees the next one or
     * null.
     */
    private static String next(ActivityController<WelcomeActivity> welcome) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // J02: with an account saved, the splash asks for the base permissions and opens the game screen
    @Test
    public void savedAccountOpensGameScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A login token and the online flag are set so the splash treats this as a saved,
        // logged-in account.
        AccountInfo account = new AccountInfo(new HashMap<>(), true, 0);
        account.setLoginToken("lt42");
        account.setOnLine(true);
        AccountManager.getInstance(app).updateAccount(account, null);
        shadowOf(app).grantPermissions(ALL);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(AppActivity.class.getName(), next(welcome));
        // After handing off to the game screen the splash finishes itself.
        assertTrue(welcome.get().isFinishing());
        welcome.destroy();
    }

    // J02: no account -> login screen, waiting for a login event; logout (6) while not logged in -> coin reward
    @Test
    public void noAccountOpensLoginScreenThenCoinReward() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ALL);
        // The value 66 stored here must come back as the "coins" extra of the reward screen below.
        ConfigPreferences.putInt("LoginCoinsConfig", 66);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginPigActivity.class.getName(), next(welcome));
        // Without an account the splash stays open to wait for a login event on AppEventBus.
        assertFalse(welcome.get().isFinishing());
        // Event 6 is the logout event; with no one logged in, the splash answers by starting the
        // login screen for a result, carrying the configured coins.
        AppEventBus.getInstance().post(6);
        Intent reward = shadowOf(welcome.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginPigActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(66, reward.getIntExtra("coins", 0));
        welcome.destroy();
    }

    // J02 rules: request 1000; phone state granted -> device info kept; any denial -> denied prompt, flow stops
    @Test
    public void deniedPermissionShowsPromptAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Nothing was granted, so setup asks for the base permissions with code 1000.
        assertEquals(1000, shadowOf(welcome.get()).getLastRequestedPermission().requestCode);
        // Clears intents started so far, so the checks below see only what the permission result
        // causes.
        shadowOf(welcome.get()).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Phone state is granted here, so the device id set on the shadow TelephonyManager should
        // be stored under "imei" although storage is denied.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000042");
        welcome.get().onRequestPermissionsResult(1000, BASE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("860000000000042", ConfigPreferences.getString("imei", ""));
        // Any denial shows this prompt and opens the app's details in system settings.
        assertEquals("请在设置中允许所需权限后再使用", toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(welcome.get()).getNextStartedActivity().getAction());
        // The settings intent was taken by the line above; nothing else may follow, because the
        // flow stops after a denial.
        assertNull(next(welcome));
        // an interrupted request (no results) grants nothing either
        welcome.get().onRequestPermissionsResult(1000, new String[0], new int[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(welcome.get()).getNextStartedActivity().getAction());
        welcome.destroy();
    }

    // J02 rules: the location prompt (1002) comes at most once a day, and the flow goes on after it
    @Test
    public void locationAskedAtMostOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the base permissions are granted, so the splash goes on to ask for location with
        // code 1002.
        shadowOf(app).grantPermissions(BASE);
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(1002, shadowOf(first.get()).getLastRequestedPermission().requestCode);
        // Denying location does not stop the flow; with no account it goes on to the login screen.
        first.get().onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LoginPigActivity.class.getName(), next(first));
        first.destroy();
        ActivityController<WelcomeActivity> second = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A second splash in the same day asks for no permission at all, yet still routes to
        // login.
        assertNull(shadowOf(second.get()).getLastRequestedPermission());
        assertEquals(LoginPigActivity.class.getName(), next(second));
        second.destroy();
    }

    // J02 / J04: with the game running, the splash hands the url to the game's registPush and closes
    @Test
    public void gameRunningForwardsUrlToGame() {
        // The game screen is set up first so the splash finds a running game instead of routing by
        // account.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.registPushCallback(4242);
        // CALLS is cleared after registering callback 4242, so only calls caused by the splash are
        // counted.
        Cocos2dxLuaJavaBridge.CALLS.clear();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("url", "https://h5.example/p42");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup();
        assertTrue(welcome.get().isFinishing());
        // The forward reaches the game through the main looper; advancing the clock 200 ms lets it
        // run before the check.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Exactly one Lua call is expected, to callback 4242 with the url from the push intent.
        assertEquals("[4242:https://h5.example/p42]", Cocos2dxLuaJavaBridge.CALLS.toString());
        welcome.destroy();
        // The game screen is taken through its full teardown so it does not outlive this test.
        game.pause().stop().destroy();
    }
}
