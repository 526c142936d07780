/*
 * Base activity that most screens extend. It sets up the status bar and immersive flags, manages
 * one lazily created loading dialog, and reports page resume and pause to XMLogAgent under
 * getPageName(). It records usage on resume and on each touch-up, picks enter and exit animations
 * from customTransition, and forwards one pending permission result. It also pins the font scale
 * and trims Glide memory. Through SwipeBackBySystemActivity it inherits swipe-to-finish.
 * ActivityHelper registration in onCreate pairs with unregistration in both finish and onDestroy.
 */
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

import com.bumptech.glide.Glide;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.analytics.page.PageNameResolver;
import com.pelraria.business.app.transition.TransitionHelper;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.busniess.app.lifecycle.ActivityTrackerHelper;
import com.pelraria.busniess.app.usage.UsageTracker;
import com.pelraria.business.common.toast.impl.WindowToast;
import com.pelraria.business.common.view.dialog.ProgressDialog;
import com.pelraria.business.common.view.dialog.ProgressDialogFactory;
import com.pelraria.busniess.permission.PermissionManager;
import com.pelraria.busniess.permission.PermissionResultAction;
import com.pelraria.business.indulge.LoadingDialogHost;
import com.pelraria.lib.common.utils.StatusBarUtil;
import com.xm.xmlog.XMLogAgent;

public class BaseActivity extends SwipeBackBySystemActivity implements LoadingCapable, LoadingDialogHost {
    protected Activity activity;
    protected Context context;
    public boolean isRedirecting;
    public boolean customTransition = false;
    public boolean statisticsEnabled = true;
    /**
     * 当前Activity是否处于Resume状态
     */
    public boolean isForeground;
    private ProgressDialog loadingDialog;
    private PermissionResultAction permissionAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isStatusBarDark defaults to true in SwipeBackBySystemActivity, and it is applied before
        // super.onCreate.
        if(isStatusBarDark()){
            StatusBarUtil.setLightStatusBar(this,true);
        }
        super.onCreate(savedInstanceState);
        // Only API 12 to 18 take this branch; API 11 and below set no flags at all.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
           // Lays content out behind the status and navigation bars and hides both; with
           // IMMERSIVE_STICKY, a swipe shows the bars only for a moment before they hide again.
           int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                   | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
        // Subclasses use these aliases of this.
        activity = this;
        context = this;
        // Undone by ActivityHelper.unregister in finish and again in onDestroy.
        ActivityHelper.register(this);
    }

    /**
     * Works only when customTransition is set. It hides the first child of the content view until
     * the TransitionHelper callback shows it again, so setContentView must have run first, or
     * getChildAt(0) is null.
     */
    protected void hideContentUntilReady() {
        if (customTransition) {
            final ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            final View targetView = contentView.getChildAt(0);
            targetView.setVisibility(View.GONE);
            TransitionHelper helper = new TransitionHelper(this);
            helper.show(new TransitionHelper.TransitionCallback() {
                @Override
                public void call() {
                    targetView.setVisibility(View.VISIBLE);
                }
            });
            // Clearing the flag means the next startActivity or finish uses the default
            // animations.
            customTransition = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses may set statisticsEnabled to false to stop usage recording, both here and in
        // dispatchTouchEvent.
        if (statisticsEnabled) {
            UsageTracker.recordActivity();
        }
        isForeground = true;
        // onPause reports the same getPageName() value, so resume and pause events pair up.
        XMLogAgent.onResume(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        XMLogAgent.onPause(getPageName());
    }

    public void showNonCancelableLoading() {
        showLoadingDialog(false);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * Does nothing once isDestroy() is true. The dialog is made on first use and reused after
     * that. Cancelable is updated on every call, even while the dialog is showing, and show runs
     * only when the dialog is hidden, so repeated calls do not stack dialogs.
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (isDestroy()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogFactory.createProgressDialog(this);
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
        // The reference is cleared only after a dismiss, so the next show builds a new dialog; a
        // dialog that exists but is hidden is kept.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // When customTransition is set, this uses the a0/a1 pair and clears the flag, so only one
        // launch gets it.
        if (customTransition) {
            overridePendingTransition(R.anim.a0, R.anim.a1);
            customTransition = false;
        } else {
            overridePendingTransition(R.anim.z, R.anim.a1);
        }
    }

    /**
     * trackClose and unregister run here and again in onDestroy.
     */
    @Override
    public void finish() {
        WindowToast.dismissAll();
        ActivityTrackerHelper.trackClose(this);
        ActivityHelper.unregister(this);
        super.finish();
        // The flag is not cleared here, so a custom transition still in effect also picks the a0
        // exit animation.
        if (customTransition) {
            overridePendingTransition(R.anim.a0, R.anim.a0);
        } else {
            overridePendingTransition(R.anim.y, R.anim.a2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed directly rather than through dismissLoadingDialog, which would return early
        // because isDestroy() is already true here.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ActivityTrackerHelper.trackClose(this);
        ActivityHelper.unregister(this);
    }

    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            // Any fontScale other than 1 is reset, so the system font-size setting does not resize
            // text; a fontScale of 1.3 gives an update to 1.0. setToDefaults resets every field of
            // newConfig, so the whole configuration is replaced, not only fontScale.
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
        // requestCode is not checked, so the next permission result of any kind goes to the
        // pending action, which is then cleared so it handles only one result.
        if (permissionAction != null) {
            PermissionManager.getInstance().handleResult(grantResults, permissionAction);
            permissionAction = null;
        }
    }

    protected String getPageName() {
        // Passes both this activity and its simple class name, for example "BaseActivity".
        return PageNameResolver.resolve(this, getClass().getSimpleName());
    }

    @Override
    public void setPermissionsResultAction(PermissionResultAction action) {
        permissionAction = action;
    }

    @Override
    public boolean isDestroy() {
        // && binds tighter than ||, so this reads as finishing OR (API 17 or higher AND
        // destroyed); isDestroyed exists only from API 17.
        return isFinishing() || Build.VERSION.SDK_INT >= 17 && isDestroyed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, Glide's memory cache is cleared completely; every level,
        // including that one, is then passed to trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get((Context) this).clearMemory();
        }
        Glide.get((Context) this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get((Context) this).clearMemory();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Counts one usage record per finger lift; the super call below also runs the swipe-back
        // check.
        if (ev.getAction() == MotionEvent.ACTION_UP) { //触摸事件被点击
            if (statisticsEnabled) {
                UsageTracker.recordActivity();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 子类返回 true 时屏蔽返回键
     */
    protected boolean shouldBlockBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Subclasses return true from shouldBlockBack to swallow the back key completely.
        if (shouldBlockBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
