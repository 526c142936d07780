/*
 * Shows a full-screen splash whose view and timing come from a SplashPresenter, and closes itself
 * when the presenter reports the splash is finished. The activity forwards its resume, pause and
 * destroy callbacks to the presenter. It consumes back-key releases and leaves the ad callbacks
 * empty.
 */
package com.pelraria.busniess.welcome.exposure;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelraria.busniess.app.base.BaseActivity;

public class WarmSplashActivity extends BaseActivity implements SplashPresenter.SplashView {

    private SplashPresenter splashPresenter;

    @Override
    protected boolean shouldBlockBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flag are set before super.onCreate and before
        // any content view, because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setSystemUiMode(false);

        // The presenter supplies the root view, so it must exist before setContentView, and
        // start() runs only once that view is attached.
        this.splashPresenter = new SplashPresenter(WarmSplashActivity.this, this, 1);
        setContentView(this.splashPresenter.getContentView(), new ViewGroup.LayoutParams(-1, -1));
        this.splashPresenter.start();
    }

    /**
     * With false, as called here, the status bar is hidden and layout extends beneath it;
     * immersive-sticky lets the bars show briefly on a swipe and hide again.
     */
    private void setSystemUiMode(boolean showStatusBar) {
        if (showStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onResume() {
        if (this.splashPresenter != null) {
            this.splashPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.splashPresenter != null) {
            this.splashPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.splashPresenter != null) {
            this.splashPresenter.onDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onSplashFinish() {
        if (isDestroy()) {
            return;
        }
        finish();
    }
}
