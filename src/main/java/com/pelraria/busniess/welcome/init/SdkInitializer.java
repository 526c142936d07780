/*
 * Sets up third-party SDKs in order. It starts the X5 web core with two settings, the
 * share-install and auto-login SDK, Bugly crash reporting and Shumei anti-fraud. It then sets
 * Glide's view tag id, initializes Fresco with the app's image config and starts two ad SDKs. Ad
 * lifecycle callbacks are registered on the application last.
 */
package com.pelraria.busniess.welcome.init;

import android.app.Application;
import android.content.Context;
import android.support.shadow.loader.TTAdInitializer;
import android.support.shadow.utils.AdUtils;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ishumei.smantifraud.SmAntiFraud;
import com.welvilia.qmxtg.R;
import com.qq.e.comm.managers.GDTADManager;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.busniess.welcome.util.ShareInstallHelper;
import com.pelraria.lib.common.image.config.ImageLoaderConfig;
import com.sh.sdk.shareinstall.b_2;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * Third-party SDK setup, called from AppInitializer.init before the base components.
 */
public class SdkInitializer {

    /**
     * Sole public entry; it only delegates to initSdks.
     */
    public static void init(Application app) {
        initSdks(app);
    }

    private static void initSdks(Application app) {
        initTbsX5(app);

        Context context = app.getApplicationContext();

        initShareInstall(context);

        initCrashReport(app);

        initAntiFraud(context);

        try {
            // Glide rejects a tag id set after a request has been made, so this runs early. A
            // thrown exception is printed and setup continues.
            ViewTarget.setTagId(R.id.es);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fresco.initialize(context, ImageLoaderConfig.create(context));

        TTAdInitializer.init(context);
        GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");

        AdUtils.registerLifecycleCallbacks(app);
    }

    private static void initShareInstall(Context context) {
        b_2.a().a(context);
        ShareInstallHelper.checkShareInstall(context);
        // The callback logs success and then registers the install listener with null, or logs the
        // failure message it receives.
        com.sh.sdk.shareinstall.autologin.a_2.a().a(context,
                ShareInstallHelper.buildAutoLoginViewConfig(false),
                ShareInstallHelper.buildAuthViewConfig(context, false),
                ShareInstallHelper.buildAutoLoginDialogConfig(false),
                new com.sh.sdk.shareinstall.autologin.b.a_2() {
                    @Override
                    public void a() {
                        Log.e("dev", "初始化三网SDK成功");
                        ShareInstallHelper.registerInstallListener(null);
                    }

                    @Override
                    public void a(String s) {
                        Log.e("dev", "初始化三网SDK失败" + s);
                    }
                });
    }

    /**
     * Bugly starts with debug mode off. A user id is attached only when someone is logged in, and
     * any exception is caught so startup continues.
     */
    private static void initCrashReport(Application app) {
        try {
            //初始化Bugly和登录信息关联
            CrashReport.initCrashReport(app, app.getString(R.string.cc), false);
            CrashReport.setAppVersion(app, "1.1.3.3");
            if (AccountManager.getInstance(app).isLogin()) {
                CrashReport.setUserId(AccountManager.getInstance(app).getUserId());
            }
        } catch (Exception e) {
        }
    }

    private static void initAntiFraud(Context context) {
        SmAntiFraud.SmOption config = new SmAntiFraud.SmOption();
        // The option takes one value from a string resource and the app channel before the client
        // is created.
        config.d(context.getString(R.string.i6));
        config.e(AppCommonParams.getChannel());
        SmAntiFraud.create(context, config);
    }

    private static void initTbsX5(Application app) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Both settings are passed in before initX5Environment is called.
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean bool) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }
}
