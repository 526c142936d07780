/*
 * Runs the start-up flow as a printed walkthrough with no assertions: it grants runtime
 * permissions, launches WelcomeActivity and follows the intent that activity starts. When no
 * account is stored, it drives the login screen's SMS dialog, reads the code back from the test
 * server, and then follows what the login screen starts. Each hop is printed, and an AppActivity
 * target is the only one finally opened.
 */
package com.welvilia.qmxtg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.welcome.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stub.server.AppServer;

/**
 * The README's start example (not part of `mvn test`): starts the server stand-in, the manifest's
 * Application and the launcher activity, and prints where the start-up flow lands.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void start() throws Exception {
        AppServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server stand-in: " + server.baseUrl());
        System.out.println("application: " + app.getClass().getName());
        // The grants come before WelcomeActivity is built, so its setup already sees these
        // permissions as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("launcher: " + welcome.getClass().getName());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("splash -> " + name(next));
        // Login runs only when the splash started something and no account is stored; with an
        // account, next still holds the splash's intent and goes straight to the game check.
        if (next != null && !AccountManager.getInstance(app).hasAccount()) {
            Activity login = start(next);
            click(login.findViewById(R.id.ga));
            Dialog dialog = ShadowDialog.getLatestDialog();
            String phone = "13800138000";
            ((EditText) dialog.findViewById(R.id.dn)).setText(phone);
            click(dialog.findViewById(R.id.p7));
            // The code reaches the server asynchronously, so the server is polled until it holds
            // one for this phone before the code is typed in.
            TestServer.waitFor(() -> server.smsCode(phone) != null);
            System.out.println("SMS code sent to " + phone + ": " + server.smsCode(phone));
            ((EditText) dialog.findViewById(R.id.dl)).setText(server.smsCode(phone));
            click(dialog.findViewById(R.id.bf));
            TestServer.waitFor(() -> AccountManager.getInstance(app).isLogin());
            System.out.println("logged in: " + AccountManager.getInstance(app).getLoginToken() + ", login screen finishing: " + login.isFinishing());
            // next now follows the login screen, so the check below opens what login started
            // rather than the splash's target.
            next = shadowOf(login).getNextStartedActivity();
            System.out.println("login screen -> " + name(next));
        }
        if (next != null && next.getComponent().getClassName().endsWith("AppActivity")) {
            Activity game = start(next);
            System.out.println("game screen: " + game.getClass().getName() + " (Cocos stand-in), finishing=" + game.isFinishing());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Resolving the component by name and passing the intent to buildActivity lets the new
        // activity see the intent's extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View view) {
        // Every click moves Robolectric's clock on 1 s, so two clicks in a row are never at the
        // same instant; idling the main looper afterwards runs what the click posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String name(Intent intent) {
        return intent == null || intent.getComponent() == null ? "(nothing)" : intent.getComponent().getClassName();
    }
}
