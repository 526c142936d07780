package com.welvilia.qmxtg;

import com.pelraria.busniess.polling.AdFixManager;
import com.pelraria.busniess.polling.AdPollingManager;
import com.pelraria.busniess.polling.QueuePollingManager;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.shadow.loader.AdLoaderFactory;
import android.support.shadow.rewardvideo.manager.AdManagerCache;

import com.pelraria.busniess.welcome.init.AppInitializer;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.lib.common.utils.FastClickUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.pelraria.busniess.login.LoginCallbacks;
import com.pelraria.busniess.login.model.SmsLoginModel;

import stub.server.AppServer;

/** Starts the server stand-in once per JVM and points the app's one host setting at it. */
public final class TestServer {
    private static AppServer server;

    public static synchronized AppServer get() {
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("app.server", server.baseUrl());
        }
        return server;
    }

    /**
     * The app's statics outlive a test while the Application, its looper and clock are new each test: every
     * test starts as a new process would. The tap guards (FastClickUtils' stamp, ButterKnife's debounce) and
     * the ad loaders' and reward managers' request stamps open, FileProvider's roots for this test's files, no game screen holds AppActivity.mThis, push
     * not yet started.
     */
    public static void reset() {
        try {
            for (Field f : new Field[]{AdLoaderFactory.class.getDeclaredField("newsLoaders"),
                    AdLoaderFactory.class.getDeclaredField("loaders"), AdManagerCache.class.getDeclaredField("cache"),
                    android.support.v4.content.FileProvider.class.getDeclaredField("sCache")}) {
                f.setAccessible(true);
                ((Map<?, ?>) f.get(null)).clear();
            }
            // a poll or ad fix still in flight when the last test's Application went away never clears its flag
            QueuePollingManager.getInstance().requesting = false;
            AdPollingManager.getInstance().requesting = false;
            Field fix = AdFixManager.class.getDeclaredField("requesting");
            fix.setAccessible(true);
            fix.setBoolean(AdFixManager.getInstance(), false);
            Field click = FastClickUtils.class.getDeclaredField("lastClickTime");
            click.setAccessible(true);
            click.setLong(null, 0L);
            Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppActivity.mThis = null;
        AppInitializer.pushInitialized = false;
    }

    /** Installs an app (WeChat, QQ) on this phone, signed as WeChat's opensdk checks. */
    public static void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat sends its answer through the opensdk's channel to the app's entry activity: the intent it starts. */
    public static Intent weChatSends(BaseResp resp, String entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.bundle = bundle;
        Shadows.shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** Logs the phone in by SMS through the app's own login model against the server stand-in. */
    public static void logIn(String phone) {
        final boolean[] done = new boolean[1];
        final SmsLoginModel[] model = new SmsLoginModel[1];
        model[0] = new SmsLoginModel(RuntimeEnvironment.getApplication(), new LoginCallbacks.LoginViewListener() {
            @Override
            public void onSmsCodeSent() {
                model[0].registerBySms(phone, get().smsCode(phone), "", "0");
            }

            @Override
            public void onSuccess(String msg) {
                done[0] = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        model[0].sendSmsCode(phone, "login");
        waitFor(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
