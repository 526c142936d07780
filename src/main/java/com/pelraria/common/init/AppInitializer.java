/*
 * Runs app startup in a fixed order. It stores the application and its context in AppHolder with
 * both status flags cleared, then copies three resource strings into ConfigStrings. Only after
 * that does it call AppInitHelper.init and AccountInitializer.init with the application context.
 */
package com.pelraria.common.init;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.welvilia.qmxtg.R;
import com.pelraria.business.AppHolder;
import com.pelraria.business.ConfigStrings;
import com.pelraria.business.app.account.manager.AccountInitializer;
import com.pelraria.business.app.config.AppInitHelper;

public class AppInitializer {

    public static void initApp(Application application) {
        Context applicationContext = application.getApplicationContext();

        initSdks(application, applicationContext);

        initStrings(applicationContext);
        AppInitHelper.init(applicationContext, false);

        AccountInitializer.init(applicationContext);
    }

    private static void initSdks(Application application, Context appContext) {
        // Both flags are reset to false on every call, so calling initApp again clears any values
        // set since the last call.
        AppHolder.setInitialized(false);
        AppHolder.setInBackground(false);
        AppHolder.setApplication(application);
        AppHolder.setContext(appContext);
    }

    private static void initStrings(Context appContext) {
        Resources res = appContext.getResources();
        // getString throws Resources.NotFoundException if an id is missing, and that aborts the
        // rest of initApp.
        ConfigStrings.setPrimary(res.getString(R.string.bt));
        ConfigStrings.setTertiary(res.getString(R.string.km));
        ConfigStrings.setSecondary(res.getString(R.string.bk));
    }
}
