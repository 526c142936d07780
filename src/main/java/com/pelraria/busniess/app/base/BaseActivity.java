package com.pelraria.busniess.app.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.g;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.analytics.page.PageNameResolver;
import com.pelraria.busniess.app.transition.TransitionHelper;
import com.pelraria.busniess.app.lifecycle.ActivityTracker;
import com.pelraria.busniess.app.lifecycle.ActivityTrackerHelper;
import com.pelraria.busniess.app.usage.UsageTracker;
import com.pelraria.busniess.common.toast.manager.ToastManager;
import com.pelraria.busniess.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.common.view.dialog.LoadingDialogFactory;
import com.pelraria.busniess.permission.PermissionManager;
import com.pelraria.busniess.permission.PermissionResultAction;
import com.pelraria.busniess.indulge.AntiAddictionListener;
import com.pelraria.lib.common.utils.StatusBarUtil;
import com.xm.xmlog.XMLogAgent;

/**
 * Base screen that adds immersive window flags, loading dialog handling, usage and page tracking,
 * fixed font scale and one-shot custom transitions.
 */
public class BaseActivity extends SwipeBackBySystemActivity implements LoadingCapable, AntiAddictionListener {
    protected Activity activity;
    public boolean customTransition = false;
    public boolean statisticsEnabled = true;
    /**
     * 当前Activity是否处于Resume状态
     */
    public boolean resumed;
    private LoadingDialog loadingDialog;
    private PermissionResultAction permissionAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar style is in place before any content is
        // created.
        if(isStatusBarDark()){
            StatusBarUtil.setLightStatusBar(this,true);
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
           int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                   | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        activity = this;
        ActivityTracker.register(this);
    }

    /**
     * Takes child 0 of the content view, so it must run after setContentView, and only while
     * customTransition is set.
     */
    protected void hideContentUntilReady() {
        if (customTransition) {
            final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            final View targetView = contentView.getChildAt(0);
            targetView.setVisibility(View.GONE);
            TransitionHelper helper = new TransitionHelper(this);
            helper.startTransition(new TransitionHelper.TransitionCallback() {
                @Override
                public void call() {
                    targetView.setVisibility(View.VISIBLE);
                }
            });
            // Cleared so the transition runs once. Later startActivity and finish calls use the
            // default animations.
            customTransition = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statisticsEnabled) {
            UsageTracker.recordActivity();
        }
        resumed = true;
        XMLogAgent.onResume(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        XMLogAgent.onPause(getPageName());
    }

    public void showNonCancelableLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // Showing a dialog on a finishing or destroyed window is skipped.
        if (isDestroy()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isDestroy()) {
            return;
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropped after dismissing, so the next show builds a fresh dialog. Cancelable is set
            // again on every show.
            loadingDialog = null;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (customTransition) {
            overridePendingTransition(R.anim.a0, R.anim.a1);
            // customTransition is used up by the first startActivity. finish does not clear it.
            customTransition = false;
        } else {
            overridePendingTransition(R.anim.z, R.anim.a1);
        }
    }

    /**
     * finish and onDestroy both run trackClose and unregister, so a finished activity runs them
     * twice. Both calls must tolerate a repeat.
     */
    @Override
    public void finish() {
        ToastManager.cancelAll();
        ActivityTrackerHelper.trackClose(this);
        ActivityTracker.unregister(this);
        super.finish();
        if (customTransition) {
            overridePendingTransition(R.anim.a0, R.anim.a0);
        } else {
            overridePendingTransition(R.anim.y, R.anim.a2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        ActivityTrackerHelper.trackClose(this);
        ActivityTracker.unregister(this);
    }

    /**
     * Forces fontScale back to 1 so the system font size does not resize layouts. setToDefaults
     * resets every configuration field, not only fontScale.
     */
    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();//设置默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getResources();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionAction != null) {
            PermissionManager.getInstance().handleResult(grantResults, permissionAction);
            // The action is used once. Later results are ignored until a new action is set.
            permissionAction = null;
        }
    }

    protected String getPageName() {
        return PageNameResolver.resolve(this, getClass().getSimpleName());
    }

    @Override
    public void setPermissionsResultAction(PermissionResultAction action) {
        permissionAction = action;
    }

    @Override
    public boolean isDestroy() {
        // isDestroyed exists only from API 17. Older versions rely on isFinishing alone.
        return isFinishing() || Build.VERSION.SDK_INT >= 17 && isDestroyed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            g.a((Context) this).h();
        }
        g.a((Context) this).a(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        g.a((Context) this).h();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger lift counts as user activity, just as onResume does.
        if (ev.getAction() == MotionEvent.ACTION_UP) { //触摸事件被点击
            if (statisticsEnabled) {
                UsageTracker.recordActivity();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
