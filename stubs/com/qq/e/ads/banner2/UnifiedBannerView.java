// Stand-in for the GDT ad SDK's banner view. loadAD renders the banner for the placement into
// this view and answers on the main thread; the exposure is reported once it is on screen and a
// tap is reported as a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds = 30;
    private boolean destroyed;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && getChildCount() > 0) {
                    UnifiedBannerView.this.listener.onADClicked();
                }
            }
        });
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!GDTADManager.getInstance().isInitialized() || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(-1, TextUtils.isEmpty(posId) ? "placement id is empty" : "sdk not initialized"));
                    return;
                }
                removeAllViews();
                TextView content = new TextView(getContext());
                content.setText(posId);
                content.setGravity(Gravity.CENTER);
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADReceive();
                if (isAttachedToWindow()) {
                    expose();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            expose();
        }
    }

    private void expose() {
        if (!exposed && !destroyed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
