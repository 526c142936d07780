/*
 * Handles an incoming wake-up intent inside onCreate and finishes at once, showing nothing itself.
 * The intent always goes to ShareInstallHelper first. Only if it carries data and its scheme
 * equals string resource i3 is the app's launch activity started, with "isShare" set to true.
 */
package com.pelraria.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.busniess.welcome.util.ShareInstallHelper;

public class ShareInstallWakeUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.prepare(this);
        handleWakeUpIntent(getIntent(), this);
        // finish is called unconditionally, so the activity leaves the back stack whether or not
        // anything was launched.
        finish();
    }

    private void handleWakeUpIntent(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        ShareInstallHelper.handleInstallIntent(getApplicationContext(), intent);
        String scheme = intent.getScheme();
        if (intent.getData() == null) {
            return;
        }
        // Calling equals on the resource string means a null scheme simply yields false.
        if (context.getString(R.string.i3).equals(scheme)) {
            Intent hubIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            hubIntent.putExtra("isShare", true);
            context.startActivity(hubIntent);
        }
    }
}
