/*
 * Layout that inflates an ad card into itself and forwards lifecycle events to it. The NewsAdCard
 * exists only when the view's context is an Activity; without it, setMessage, detaching and focus
 * changes do nothing.
 */
package com.pelraria.common.view.widget.dialog.settlement;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.stetho.common.LogUtil;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.xxl.view.NewsAdCard;

public class SettleAdLayout extends LinearLayout {
    private NewsAdCard adView;

    public SettleAdLayout(Context context) {
        // Chains to the three-argument constructor with no attributes and default style 0.
        this(context, null, 0);
    }

    public SettleAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setMessage(String message) {
        if (adView != null && !TextUtils.isEmpty(message)) {
            // Null or empty messages are ignored, so the card loads only for non-empty text.
            adView.loadAd(message);
        }
    }

    private void initView() {
        // With this as root, the inflated layout is attached to this view and the call returns
        // this view, which the card then receives.
        View adLayout = LayoutInflater.from(getContext()).inflate(R.layout.d5, this);
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            adView = new NewsAdCard((Activity) context, adLayout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtil.i("rick SettleAdLayout onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (adView != null) {
            adView.hideDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (adView != null) {
            adView.setVisibleState(hasWindowFocus);
        }
    }
}
