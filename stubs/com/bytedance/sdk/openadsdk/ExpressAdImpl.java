// Stand-in detail of the TT ad SDK: an express (SDK-rendered) ad built from a slot. render()
// builds its view at the slot's express size and reports the render; once on screen it reports
// the show, a tap reports a click (a download ad then starts its download), and a tap on the
// close mark reports the dislike ("不感兴趣").
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class ExpressAdImpl implements TTNativeExpressAd {
    /** The ad data, under the field name the app's reflection readers look up. */
    final AdInfo d;
    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private final int interactionType = TTAdSdk.interactionType;
    private int slideIntervalTime;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private FrameLayout view;
    private boolean shown;

    ExpressAdImpl(Context context, AdInfo info, AdSlot slot) {
        this.context = context;
        this.d = info;
        this.widthDp = slot.expressViewWidth;
        this.heightDp = slot.expressViewHeight;
    }

    @Override
    public void setSlideIntervalTime(int intervalTime) {
        // The interval is stored but never read, because this ad has one view and never rotates,
        // while the SDK's carousel switches ads at that interval.
        slideIntervalTime = intervalTime;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
        TextView content = new TextView(context);
        content.setText(d.i);
        content.setGravity(Gravity.CENTER);
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, interactionType);
                }
                Downloads.start(interactionType, downloadListener);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeCallback != null) {
                    // The SDK opens a dialog where the user picks a reason or cancels, but here
                    // the close mark picks the first reason at once, with no dialog.
                    dislikeCallback.onSelected(0, "不感兴趣");
                }
            }
        });
        final View rendered = view;
        OnScreen.then(rendered, () -> {
            if (!shown && listener != null) {
                shown = true;
                listener.onAdShow(rendered, interactionType);
            }
        });
        AdNativeImpl.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && rendered == view) {
                    listener.onRenderSuccess(rendered, widthDp, heightDp);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (view != null) {
            view.removeAllViews();
            view = null;
        }
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) {
            listener.onIdle();
        }
    }
}
