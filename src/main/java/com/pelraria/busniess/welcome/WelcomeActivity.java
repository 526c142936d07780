/*
 * Splash entry screen that gates startup on permissions and login before opening the main H5 page.
 * onCreate either hands a pushed url to an already running AppActivity and closes, or requests
 * base permissions; their completion leads to checkLocationPermission and then
 * checkLoginAndProceed. Without an account when login is required, the activity observes
 * AppEventBus and waits for update to call openHomePage. openHomePage starts services and stops
 * observing. It then either opens the main page and finishes, or shows a coin reward using the
 * bonus stored by onCoinBonus.
 */
package com.pelraria.busniess.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilia.qmxtg.CoinRewardHelper;
import com.pelraria.business.data.collect.DeviceInfoCollector;
import com.pelraria.business.data.collect.PhoneStateCollector;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.permission.PermissionUtils;
import com.pelraria.business.startup.StartupManager;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.busniess.permission.helper.PermissionHelper;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.launcher.LoginLauncher;
import com.pelraria.busniess.login.model.LoginCoinModel;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.nativeh5.cache.PushRegistrar;
import com.pelraria.busniess.welcome.startup.ServiceStarter;
import com.pelraria.busniess.welcome.startup.SplashPreparer;
import com.pelraria.busniess.xxl.activity.AppActivity;

import java.util.Observable;
import java.util.Observer;

public class WelcomeActivity extends BaseActivity implements LoginContract.LoginCoinView, Observer {
    /**
     * Created only when login is not required, so onDestroy detaches it only when it is non-null.
     */
    private LoginCoinModel privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the main activity already exists, this screen forwards the intent's url first and
        // then closes, so the splash and permission flow is skipped.
        if (ActivityHelper.isActivityExist(AppActivity.class.getCanonicalName())) {
            handleIntent(getIntent());
            finish();
            ActivityHelper.removeActivity(this);
            IndulgeManager.getInstance().check();
            return;
        }
        SplashPreparer.prepare(this);
        // The coin bonus is preloaded only when login is not required; onCoinBonus stores the
        // amount for the reward shown in openHomePage.
        if (!AppCommonParams.isLoginRequired()) {
            privacyDialog = new LoginCoinModel(this);
            privacyDialog.loadCoinBonus();
        }
        StartupManager.getInstance().restore(savedInstanceState);
        PermissionHelper.requestBasePermissions(WelcomeActivity.this, new PermissionHelper.PermissionCallback() {

            @Override
            public void onComplete() {
                checkLocationPermission();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Hands a non-empty "url" extra to PushRegistrar as pending and flushes it at once; a null
     * intent or a missing or empty url does nothing.
     */
    private void handleIntent(Intent intent) {
        try {
            if (intent != null) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    PushRegistrar.setPending(url);
                    PushRegistrar.flushPending();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for location at most once per 24 hours, which is 24*60*60*1000 = 86,400,000 ms. The
     * stored time defaults to 0, so the first run always asks. If the last request was 10 hours
     * ago, the request is skipped and the login check runs directly. The time is saved before
     * asking, so a refusal also waits a full day.
     */
    private void checkLocationPermission() {
        long lastRequestTime = ConfigPreferences.getLong("requestLocationPermission", 0L);
        if (System.currentTimeMillis() - lastRequestTime >= 24 * 60 * 60 * 1000) {
            ConfigPreferences.putLong("requestLocationPermission", System.currentTimeMillis());
            PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onComplete() {
                    checkLoginAndProceed();
                }
            });
        } else {
            checkLoginAndProceed();
        }
    }

    /**
     * Does nothing when base permissions are missing, so the flow stops until a later call. With
     * login required and no account, it registers as an observer first, so a login event reaching
     * update opens the home page. The "isShare" extra only suppresses launching the login screen.
     */
    private void checkLoginAndProceed() {
        if (PermissionHelper.hasBasePermissions(this)) {
            if (AppCommonParams.isLoginRequired()) {
                if (AccountManager.getInstance(this).hasAccount()) {
                    openHomePage();
                } else {
                    AppEventBus.getInstance().addObserver(this);
                    if (!getIntent().getBooleanExtra("isShare", false)) {
                        LoginLauncher.launch(this, null);
                    }
                }
            } else {
                openHomePage();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1000, device and phone-state collection run only if READ_PHONE_STATE was
        // granted. Any denial shows the denied notice and halts; otherwise the location step
        // follows. Request 1002 goes straight to the login check.
        if (requestCode == 1000) {
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            DeviceInfoCollector.collect();
                            PhoneStateCollector.collect();
                        }
                        // Stops scanning at the first READ_PHONE_STATE entry, granted or not.
                        break;
                    }
                }
            }

            if (!PermissionUtils.isAllGranted(grantResults)) {
                PermissionHelper.showPermissionDenied(this);
                return;
            }
            checkLocationPermission();
        } else if (requestCode == 1002) {
            checkLoginAndProceed();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Event types 3, 18 and 6 all lead to openHomePage; other types and non-AppEvent arguments
        // are ignored.
        if (arg != null && arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            if (event.getType() == 3 || event.getType() == 18) {
                openHomePage();
            } else if (event.getType() == 6) {
                openHomePage();
            }
        }
    }

    /**
     * Removing the observer keeps later bus events from opening the home page again. Logged-in
     * users get the pending url forwarded before the main page opens. Otherwise a coin reward is
     * shown with the stored LoginCoinsConfig value, which is 0 if onCoinBonus never ran.
     */
    private void openHomePage() {
        ServiceStarter.start(getApplicationContext());
        AppEventBus.getInstance().deleteObserver(this);
        if (AccountManager.getInstance(this).isLogin()) {
            handleIntent(getIntent());
            // On Lollipop and later the main page is opened before finishing; on older versions
            // the activity finishes first and then opens it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isRedirecting = true;
                H5Navigator.openMainPage(this, "", false);
                isRedirecting = true;
                finish();
            } else {
                isRedirecting = true;
                finish();
                isRedirecting = true;
                H5Navigator.openMainPage(this, "", false);
            }
        } else
            CoinRewardHelper.showCoinReward(this, ConfigPreferences.getInt("LoginCoinsConfig", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the removal because openHomePage may never have run, which would leave the bus
        // holding this destroyed activity.
        AppEventBus.getInstance().deleteObserver(this);
        if (privacyDialog != null) {
            privacyDialog.detach();
        }
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onCoinBonus(int coins) {
        ConfigPreferences.putInt("LoginCoinsConfig", coins);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to CoinRewardHelper together with this activity.
        CoinRewardHelper.onActivityResult(this, requestCode, data);
    }
}
