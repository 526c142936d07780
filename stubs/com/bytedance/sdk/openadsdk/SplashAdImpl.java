// Stand-in detail of the TT ad SDK: a splash ad built from a slot. Its view shows the ad with a
// skip button; once on screen it reports the show and counts down SHOW_MILLIS, then reports the
// time over. A tap on the ad reports a click, the skip button a skip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class SplashAdImpl implements TTSplashAd {
    static final long SHOW_MILLIS = 5000;

    private final FrameLayout view;
    private final int interactionType = TTAdSdk.interactionType;
    private AdInteractionListener listener;
    private boolean finished;

    SplashAdImpl(Context context, AdInfo info) {
        view = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setText(info.i);
        content.setGravity(Gravity.CENTER);
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !finished) {
                    listener.onAdClicked(v, interactionType);
                }
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !finished) {
                    finished = true;
                    listener.onAdSkip();
                }
            }
        });
        OnScreen.then(view, this::show);
    }

    private void show() {
        if (listener != null) {
            listener.onAdShow(view, interactionType);
        }
        AdNativeImpl.MAIN.postDelayed(() -> {
            if (listener != null && !finished) {
                finished = true;
                listener.onAdTimeOver();
            }
        }, SHOW_MILLIS);
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
